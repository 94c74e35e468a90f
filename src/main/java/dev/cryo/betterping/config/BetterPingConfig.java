/*
 * Holds the mod's settings as one lazily loaded shared instance, kept in a JSON file in the
 * loader's config directory and read and written with Gson. getInstance loads the instance once,
 * reload replaces it, and save writes every non-transient field. A missing file gives defaults and
 * is created at once. A file that fails to parse also gives defaults, but marked unreadable so
 * that saving leaves the broken file untouched. getColor and format turn a latency into a colour
 * and a label, with negative values meaning no data.
 */
package dev.cryo.betterping.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public class BetterPingConfig {

    private static final Path CONFIG_PATH =
            FabricLoader.getInstance().getConfigDir().resolve("betterping.json");

    /**
     * Stays null until the first getInstance or reload call.
     */
    private static BetterPingConfig instance;

    // Toggle the mod on/off
    public boolean enabled    = true;
    public boolean showMs     = true;

    // Colors stored as 0xRRGGBB (no alpha)
    public int colorGood   = 0x55FF55;   // green  — ping <= thresholdGood
    public int colorMedium = 0xFFFF55;   // yellow — ping <= thresholdMedium
    public int colorBad    = 0xFF5555;   // red    — ping > thresholdMedium
    public int colorUnknown = 0xAAAAAA;  // gray   — no data yet

    // Thresholds in ms
    public int thresholdGood   = 100;
    public int thresholdMedium = 200;

    // Optional suffix appended after the number
    public String suffix = "";

    /**
     * Transient, so Gson neither writes nor reads it; only a failed parse in load sets it.
     */
    private transient boolean unreadable;

    private BetterPingConfig() {}

    public static BetterPingConfig getInstance() {
        if (instance == null) instance = load();
        return instance;
    }

    private static BetterPingConfig load() {
        if (!Files.exists(CONFIG_PATH)) {
            BetterPingConfig cfg = new BetterPingConfig();
            // Writes the defaults out so the file exists for editing.
            cfg.save();
            return cfg;
        }
        try (Reader r = new FileReader(CONFIG_PATH.toFile())) {
            BetterPingConfig cfg = new Gson().fromJson(r, BetterPingConfig.class);
            // Gson yields null for an empty file; keys absent from the JSON keep the defaults set
            // by the field initializers.
            return cfg != null ? cfg : new BetterPingConfig();
        } catch (Exception e) {
            // Any read or parse error ends up here, with defaults in memory.
            BetterPingConfig cfg = new BetterPingConfig();
            cfg.unreadable = true;
            return cfg;
        }
    }

    public void save() {
        // Keeps a file the user must repair from being overwritten with defaults.
        if (unreadable) return;
        try (Writer w = new FileWriter(CONFIG_PATH.toFile())) {
            new GsonBuilder().setPrettyPrinting().create().toJson(this, w);
        } catch (Exception e) {
            // A failed write is only printed; the in-memory values stay as they are.
            e.printStackTrace();
        }
    }

    public static boolean reload() {
        // The instance is replaced even when the file is unreadable, so defaults then take effect.
        instance = load();
        return !instance.unreadable;
    }

    /**
     * Given a ping in ms, return the correct color integer.
     */
    public int getColor(int ping) {
        // With thresholds 100 and 200: -1 gives unknown, 100 gives good, 150 gives medium, 201
        // gives bad.
        if (ping < 0)                      return colorUnknown;
        if (ping <= thresholdGood)         return colorGood;
        if (ping <= thresholdMedium)       return colorMedium;
        return colorBad;
    }

    /**
     * Format a ping value for display, e.g. "42ms" or "142".
     */
    public String format(int ping) {
        if (ping < 0) return "?";
        // With suffix "ms", 42 becomes "42ms"; a null or empty suffix gives "42".
        if (suffix != null && !suffix.isEmpty()) return ping + suffix;
        return String.valueOf(ping);
    }
}
