/*
 * Client entry point: it loads the settings into a static field, registers key bindings, and logs
 * whether the "sodium" mod is present. It then hooks KeyBindings.handleInput to the end of every
 * client tick. Other code reads and persists that shared settings object through getConfig and
 * saveConfig.
 */
package com.ellator.hudgear;

import com.ellator.hudgear.config.HUDConfig;
import com.ellator.hudgear.input.KeyBindings;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HUDGearClient implements ClientModInitializer {
    public static final String MOD_ID = "hudgear";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Stays null until onInitializeClient runs, so saveConfig called before then fails with a
     * NullPointerException.
     */
    private static HUDConfig config;

    @Override
    public void onInitializeClient() {
        // Load or create config
        config = HUDConfig.load();

        LOGGER.info("HUDGear initializing for Minecraft 26.1.1");

        // Register keybindings
        KeyBindings.register();

        // Check for Sodium compatibility
        boolean hasSodium = FabricLoader.getInstance().isModLoaded("sodium");
        if (hasSodium) {
            LOGGER.info("Sodium detected - using compatible rendering path");
        }

        // Register client tick event for key handling
        ClientTickEvents.END_CLIENT_TICK.register(client -> KeyBindings.handleInput(client));

        LOGGER.info("HUDGear initialized successfully");
    }

    public static HUDConfig getConfig() {
        return config;
    }

    /**
     * Writes the same instance getConfig hands out, so callers change fields on it first and then
     * call this.
     */
    public static void saveConfig() {
        config.save();
    }
}
