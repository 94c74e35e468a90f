/*
 * Registers a client-side betterping command with two subcommands that both work on the shared
 * BetterPingConfig instance. The reload subcommand replaces that instance with a fresh read of the
 * file and reports whether it parsed. The toggle subcommand flips the enabled flag and writes it
 * straight back to disk.
 */
package dev.cryo.betterping;

import dev.cryo.betterping.config.BetterPingConfig;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.minecraft.class_2561;

@Environment(EnvType.CLIENT)
public class BetterPingMod implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) ->
                dispatcher.register(ClientCommandManager.literal("betterping")
                        .then(ClientCommandManager.literal("reload")
                                .executes(ctx -> {
                                    // reload() returns false when the file could not be parsed, so
                                    // defaults are in use; the § codes colour the reply green or
                                    // red.
                                    ctx.getSource().sendFeedback(class_2561.method_43470(BetterPingConfig.reload() ? "§7[BetterPing] §aConfig reloaded." : "§7[BetterPing] §cConfig unreadable, defaults in use."));
                                    // A return of 1 tells the command dispatcher the command
                                    // succeeded.
                                    return 1;
                                })
                        )
                        .then(ClientCommandManager.literal("toggle")
                                .executes(ctx -> {
                                    // The first call here loads the config from disk if nothing
                                    // has loaded it yet.
                                    BetterPingConfig cfg = BetterPingConfig.getInstance();
                                    // The flipped state is saved at once, so a later reload reads
                                    // it back; an unreadable file is left alone.
                                    cfg.enabled = !cfg.enabled;
                                    cfg.save();
                                    // The reply reports the state after the flip.
                                    ctx.getSource().sendFeedback(class_2561.method_43470("§7[BetterPing] " + (cfg.enabled ? "§aEnabled" : "§cDisabled")));
                                    return 1;
                                })
                        )
                )
        );
    }
}
