// Stand-in for Minecraft's client: players from the arguments, chat from standard input.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import java.io.*;
import net.fabricmc.fabric.api.client.command.v2.*;

public class class_310 {
    public final class_327 field_1772 = new class_327();

    /**
     * Builds a new client on every call, unlike Minecraft's getInstance, which returns the one
     * running client.
     */
    public static class_310 method_1551() { return new class_310(); }

    public static void main(String[] args) throws IOException {
        var dispatcher = new CommandDispatcher<FabricClientCommandSource>();
        ClientCommandRegistrationCallback.EVENT.forEach(listener -> listener.register(dispatcher, null));
        class_355 hud = new class_355();
        var in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.startsWith("/")) dispatcher.execute(line.substring(1), message -> System.out.println(message.string()));
            for (int row = 0; line.equals("tab") && row < args.length; row++) {
                String[] player = args[row].split("=");
                System.out.println(player[0]);
                hud.method_1923(new class_332(), 10, 190, 10 * row, new class_640(Integer.parseInt(player[1])));
            }
        }
    }
}
