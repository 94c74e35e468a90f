// Stand-in for Minecraft's PlayerListHud.
package net.minecraft;

public class class_355 {
    /**
     * Prints instead of drawing the icon.
     */
    public void method_1923(class_332 context, int width, int x, int y, class_640 entry) {
        System.out.println("latency icon at " + x + "," + y);
    }
}
