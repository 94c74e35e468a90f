package dev.cryo.betterping.mixin;

import dev.cryo.betterping.config.BetterPingConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_355;
import net.minecraft.class_640;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(value = class_355.class, remap = false)
public class PlayerListHudMixin {

    /**
     * Intercept the latency-icon render call and replace it with our own
     * colored ping number drawn right-aligned inside the same width slot.
     *
     * The matched method is class_355.method_1923 (renderLatencyIcon).
     */
    @Inject(
            method = "method_1923",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private void betterping$renderLatencyIcon(
            class_332 context,
            int width,
            int x,
            int y,
            class_640 entry,
            CallbackInfo ci
    ) {
        BetterPingConfig cfg = BetterPingConfig.getInstance();
        // Returning before cancel() lets the original icon render.
        if (!cfg.enabled) return; // let vanilla draw the icon normally

        // Cancel a default icon drawing
        ci.cancel();

        int ping = entry.method_2959();              // getLatency()
        // Config colors carry no alpha, so 0x55FF55 becomes 0xFF55FF55, fully opaque.
        int color = cfg.getColor(ping) | 0xFF000000; // add full alpha

        class_310 mc = class_310.method_1551();

        String text;
        if (ping < 0) {
            text = "?";
        } else if (ping > 999) {
            text = "999+";
        } else {
            text = cfg.format(ping);
        }

        // Right-align text inside the 'width' slot (same as vanilla icon slot width)
        int textWidth = mc.field_1772.method_1727(text); // getWidth
        // The text's right edge sits at x + width. With x=200, width=10 and text width 12, textX
        // is 198, so wide text spills left of x.
        int textX = x + width - textWidth;
        int textY = y + 1;

        // drawText(textRenderer, text, x, y, color, shadow)
        context.method_51433(mc.field_1772, text, textX, textY, color, false);
    }
}
