/*
 * Hooks the tail of the game HUD's extractRenderState so the equipment HUD is drawn after the
 * vanilla HUD each frame. With require = 0, a missing injection target does not stop the game from
 * loading, and then nothing is drawn.
 */
package com.ellator.hudgear.mixin;

import com.ellator.hudgear.HUDGearClient;
import com.ellator.hudgear.hud.EquipmentHudRenderer;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Gui.class)
public class InGameHudMixin {
    /**
     * This one static renderer is shared by all Gui instances and created lazily on the first
     * enabled frame.
     */
    private static EquipmentHudRenderer hudRenderer;
    private static boolean logged = false;

    @Inject(method = "extractRenderState", at = @At("TAIL"), require = 0)
    private void onRenderHud(GuiGraphicsExtractor context, DeltaTracker deltaTracker, CallbackInfo ci) {
        try {
            if (!logged) {
                HUDGearClient.LOGGER.info("InGameHudMixin onRenderHud called!");
                logged = true;
            }

            // This skips drawing until the config exists and whenever the HUD is disabled, and it
            // also delays creating the renderer.
            if (HUDGearClient.getConfig() == null || !HUDGearClient.getConfig().isEnabled()) return;

            if (hudRenderer == null) {
                hudRenderer = new EquipmentHudRenderer();
                HUDGearClient.LOGGER.info("Created new EquipmentHudRenderer");
            }
            hudRenderer.render(context, deltaTracker);
        } catch (Exception e) {
            // Catching here keeps any exception from escaping into the vanilla HUD render.
            HUDGearClient.LOGGER.error("Error in InGameHudMixin", e);
        }
    }
}
