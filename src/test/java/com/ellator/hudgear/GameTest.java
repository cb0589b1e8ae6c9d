/*
 * Base for the game tests: each test gets its own temporary game directory, start boots a game
 * there and plays commands, and each command runs one client tick. frame, saved and config read
 * back what was drawn, what the file holds and the live settings object.
 */
package com.ellator.hudgear;

import com.ellator.hudgear.config.HUDConfig;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.io.TempDir;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/**
 * Each test starts a new game of the stand-in in its own game directory, which loads the mod from
 * its fabric.mod.json, and plays the game's commands.
 */
abstract class GameTest {
    /**
     * Parsed leniently, so unquoted keys are accepted; JsonElement equality ignores key order, so
     * this can be compared with saved() or with a Gson tree.
     */
    static final JsonElement DEFAULTS = JsonParser.parseString("{enabled: true, xPosition: 10, yPosition: 10,"
            + " scale: 1.0, opacity: 1.0, showPercentage: true, showDurability: true, itemSpacing: 20,"
            + " horizontalLayout: false, percentagePosition: false, percentageXOffset: 0, percentageYOffset: 0,"
            + " showHelmet: true, showChestplate: true, showLeggings: true, showBoots: true, showMainHand: true,"
            + " showOffHand: true}");

    @TempDir
    Path gameDir;

    void start(String... commands) throws Exception {
        Main.start("--gameDir", gameDir.toString());
        run(commands);
    }

    void run(String... commands) {
        for (String command : commands) {
            Main.run(command);
        }
    }

    List<String> frame() {
        return Main.frame().lines;
    }

    Path file() {
        return gameDir.resolve("config/hudgear.json");
    }

    JsonElement saved() throws IOException {
        return JsonParser.parseString(Files.readString(file()));
    }

    HUDConfig config() {
        return HUDGearClient.getConfig();
    }
}
