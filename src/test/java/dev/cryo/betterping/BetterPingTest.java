/*
 * Runs the stubbed game client in a child JVM for each test, with players given as name=ping
 * arguments and chat lines written to its standard input. It then checks the printed draw calls
 * and the config file written under a temporary folder. start builds the command from the current
 * JVM's java binary and class path, uses the temporary folder as working directory and merges
 * stderr into stdout. run closes the input so the client finishes, then joins all of its output.
 */
package dev.cryo.betterping;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class BetterPingTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set by start and kept so a test can send more input to the same running process after
     * reading part of its output.
     */
    private Process client;

    private BufferedReader start(String input, String... players) throws IOException {
        var command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), "net.fabricmc.loader.impl.launch.knot.KnotClient"));
        Collections.addAll(command, players);
        client = new ProcessBuilder(command).directory(folder.getRoot()).redirectErrorStream(true).start();
        // Flushed but not closed, so the child keeps waiting for further lines until the caller
        // closes the writer.
        client.outputWriter().append(input).flush();
        return client.inputReader();
    }

    private String run(String input, String... players) throws IOException {
        var out = start(input, players);
        // Closing stdin ends the client's read loop, so the process exits and lines() reaches its
        // end.
        client.outputWriter().close();
        return String.join("\n", out.lines().toList());
    }

    private Path config() { return folder.getRoot().toPath().resolve("config/betterping.json"); }

    @Test
    public void playerListDrawsColouredPings() throws IOException {
        // Each expected x puts the text's right end at 200 (x 190 plus width 10), e.g. 200 - 3*6 =
        // 182 for "100" and 194 for "?", while y is 10*row + 1.
        String out = run("tab\n", "A=100", "B=101", "C=201", "D=-1", "E=1000");
        for (String text : List.of("100\" at 182,1 color FF55FF55", "101\" at 182,11 color FFFFFF55",
                "201\" at 182,21 color FFFF5555", "?\" at 194,31 color FFAAAAAA", "999+\" at 176,41 color FFFF5555")) {
            assertTrue(out, out.contains(text));
        }
        assertTrue(Files.readString(config()).contains("\"thresholdGood\": 100"));
    }

    @Test
    public void toggleDrawsVanillaIconAndPersists() throws IOException {
        // The two runs are separate processes, so the toggle from the first must persist for the
        // second to start disabled and draw the vanilla icon before it is toggled back on.
        String out = run("/betterping toggle\ntab\n", "A=42") + run("tab\n/betterping toggle\n", "A=42");
        assertTrue(out, out.matches("(?s).*Disabled\nA\nlatency icon at 190,0.*A\nlatency icon at 190,0\n.*Enabled"));
    }

    @Test
    public void reloadAfterMalformedFile() throws IOException {
        folder.newFolder("config");
        Files.writeString(config(), "{not json");
        var out = start("tab\n/betterping reload\n/betterping toggle\n", "A=42");
        // Skips the name line "A"; the malformed file must still allow the default coloured ping.
        out.readLine();
        assertEquals("text \"42\" at 188,1 color FF55FF55", out.readLine());
        assertTrue(out.readLine().contains("unreadable") && out.readLine().contains("Disabled"));
        // The unreadable file is left as written rather than replaced with defaults.
        assertEquals("{not json", Files.readString(config()));
        Files.writeString(config(), "{\"suffix\": \"ms\", \"thresholdGood\": 40}");
        client.outputWriter().append("/betterping reload\ntab\n").close();
        String rest = out.lines().toList().toString();
        // "42ms" is 4 characters, so x = 200 - 24 = 176, and thresholdGood 40 makes 42 yellow.
        assertTrue(rest, rest.contains("Config reloaded.") && rest.contains("text \"42ms\" at 176,1 color FFFFFF55"));
    }
}
