/*
 * Defines three key mappings and polls them. K opens the config screen when no other screen is
 * open, and = and - change the HUD scale by 0.1 and save the config after each step. register must
 * run before handleInput, because handleInput dereferences the mappings without a null check.
 */
package com.ellator.hudgear.input;

import com.mojang.blaze3d.platform.InputConstants;
import com.ellator.hudgear.HUDGearClient;
import com.ellator.hudgear.gui.ConfigScreen;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

public class KeyBindings {
    private static KeyMapping openConfigKey;
    private static KeyMapping scaleUpKey;
    private static KeyMapping scaleDownKey;

    public static void register() {
        openConfigKey = new KeyMapping(
                "key.hudgear.toggle_config",
                InputConstants.Type.KEYSYM,
                InputConstants.KEY_K,
                KeyMapping.Category.MISC
        );

        scaleUpKey = new KeyMapping(
                "key.hudgear.scale_up",
                InputConstants.Type.KEYSYM,
                InputConstants.KEY_EQUALS,
                KeyMapping.Category.MISC
        );

        scaleDownKey = new KeyMapping(
                "key.hudgear.scale_down",
                InputConstants.Type.KEYSYM,
                InputConstants.KEY_MINUS,
                KeyMapping.Category.MISC
        );

        HUDGearClient.LOGGER.debug("Keybindings registered");
    }

    public static void handleInput(Minecraft client) {
        // consumeClick is evaluated first, so a K press made while another screen is open is
        // consumed and discarded rather than kept for later.
        if (openConfigKey.consumeClick() && client.screen == null) {
            client.setScreen(new ConfigScreen(null));
        }

        if (scaleUpKey.consumeClick()) {
            // The log line re-reads the scale after setScale, so it reports whatever value the
            // config actually stored.
            HUDGearClient.getConfig().setScale(HUDGearClient.getConfig().getScale() + 0.1f);
            HUDGearClient.saveConfig();
            HUDGearClient.LOGGER.info("Scale increased to " + HUDGearClient.getConfig().getScale());
        }

        if (scaleDownKey.consumeClick()) {
            HUDGearClient.getConfig().setScale(HUDGearClient.getConfig().getScale() - 0.1f);
            HUDGearClient.saveConfig();
            HUDGearClient.LOGGER.info("Scale decreased to " + HUDGearClient.getConfig().getScale());
        }
    }
}
