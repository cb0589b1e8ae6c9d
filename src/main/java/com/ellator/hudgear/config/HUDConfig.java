/*
 * Keeps the HUD's settings in memory and moves them to and from a pretty-printed JSON file in the
 * loader's config directory. load is the entry point: on first run it writes the defaults,
 * otherwise it lets Gson build an instance from the file, and it falls back to fresh defaults on
 * failure. Setters and resetDefaults change only the in-memory object; nothing reaches disk until
 * save, which rewrites the whole file from every field.
 */
package com.ellator.hudgear.config;

import com.ellator.hudgear.HUDGearClient;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import net.fabricmc.loader.api.FabricLoader;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The HUD settings, stored as hudgear.json in the game's config folder. Gson fills the fields by
 * name, so a setting missing from the file keeps the default that the constructor set.
 */
public class HUDConfig {
    /**
     * Shared by load and save; pretty printing puts one setting per line, so the file can be
     * edited by hand.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Gson writes each field under its own Java name, so renaming a field changes its JSON key,
     * and a file saved with the old key silently gets the default for that setting.
     */
    private boolean enabled;
    private int xPosition;
    private int yPosition;
    private float scale;
    private float opacity;
    private boolean showPercentage;
    private boolean showDurability;
    private int itemSpacing;
    private boolean horizontalLayout;
    /**
     * The tests expect false to put the text right of a vertical column or above a horizontal row,
     * and true to put it left of the column or below the row.
     */
    private boolean percentagePosition;
    private int percentageXOffset;
    private int percentageYOffset;
    private boolean showHelmet;
    private boolean showChestplate;
    private boolean showLeggings;
    private boolean showBoots;
    private boolean showMainHand;
    private boolean showOffHand;

    /**
     * Both new and Gson-loaded instances start from resetDefaults, so that method is the one place
     * the defaults live; GameTest.DEFAULTS mirrors it and must change with it.
     */
    public HUDConfig() {
        resetDefaults();
    }

    /**
     * Resets memory only; a caller that wants the defaults on disk must call save afterwards.
     */
    public void resetDefaults() {
        enabled = true;
        xPosition = 10;
        yPosition = 10;
        scale = 1.0f;
        opacity = 1.0f;
        showPercentage = true;
        showDurability = true;
        itemSpacing = 20;
        horizontalLayout = false;
        percentagePosition = false;
        percentageXOffset = 0;
        percentageYOffset = 0;
        showHelmet = true;
        showChestplate = true;
        showLeggings = true;
        showBoots = true;
        showMainHand = true;
        showOffHand = true;
    }

    /**
     * Resolved on every call rather than cached, so it follows whatever config directory the
     * loader reports at that moment.
     */
    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("hudgear.json");
    }

    /**
     * Reads hudgear.json, writing the defaults there when it does not exist yet. A file that
     * cannot be read or parsed is logged and the defaults are used.
     */
    public static HUDConfig load() {
        Path file = file();
        // On first run the defaults are written at once, so the file exists after the first load
        // even if nothing is ever changed.
        if (!Files.exists(file)) {
            HUDConfig config = new HUDConfig();
            config.save();
            return config;
        }
        try (Reader reader = Files.newBufferedReader(file)) {
            // Gson returns null for an empty file, which falls through to the defaults without
            // logging anything.
            HUDConfig config = GSON.fromJson(reader, HUDConfig.class);
            if (config != null) {
                return config;
            }
        } catch (IOException | JsonParseException e) {
            HUDGearClient.LOGGER.error("Could not read " + file + ", using defaults", e);
        }
        // Reached for an empty file or after a logged failure; the unreadable file stays on disk
        // untouched until the next save overwrites it.
        return new HUDConfig();
    }

    public void save() {
        Path file = file();
        try {
            // Creates the config folder if it is absent, for example in a fresh game directory;
            // does nothing if it already exists.
            Files.createDirectories(file.getParent());
            // Replaces the whole file with every field, so a file that held only some keys comes
            // back complete.
            Files.writeString(file, GSON.toJson(this));
        } catch (IOException e) {
            // A failed save is only logged; the caller isn't told, and the in-memory settings stay
            // as they were.
            HUDGearClient.LOGGER.error("Could not save " + file, e);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getXPosition() {
        return xPosition;
    }

    public void setXPosition(int xPosition) {
        this.xPosition = xPosition;
    }

    public int getYPosition() {
        return yPosition;
    }

    public void setYPosition(int yPosition) {
        this.yPosition = yPosition;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public boolean isShowPercentage() {
        return showPercentage;
    }

    public void setShowPercentage(boolean showPercentage) {
        this.showPercentage = showPercentage;
    }

    public boolean isShowDurability() {
        return showDurability;
    }

    public void setShowDurability(boolean showDurability) {
        this.showDurability = showDurability;
    }

    public int getItemSpacing() {
        return itemSpacing;
    }

    public void setItemSpacing(int itemSpacing) {
        this.itemSpacing = itemSpacing;
    }

    public boolean isHorizontalLayout() {
        return horizontalLayout;
    }

    public void setHorizontalLayout(boolean horizontalLayout) {
        this.horizontalLayout = horizontalLayout;
    }

    public boolean isPercentagePosition() {
        return percentagePosition;
    }

    public void setPercentagePosition(boolean percentagePosition) {
        this.percentagePosition = percentagePosition;
    }

    public int getPercentageXOffset() {
        return percentageXOffset;
    }

    public void setPercentageXOffset(int percentageXOffset) {
        this.percentageXOffset = percentageXOffset;
    }

    public int getPercentageYOffset() {
        return percentageYOffset;
    }

    public void setPercentageYOffset(int percentageYOffset) {
        this.percentageYOffset = percentageYOffset;
    }

    public boolean isShowHelmet() {
        return showHelmet;
    }

    public void setShowHelmet(boolean showHelmet) {
        this.showHelmet = showHelmet;
    }

    public boolean isShowChestplate() {
        return showChestplate;
    }

    public void setShowChestplate(boolean showChestplate) {
        this.showChestplate = showChestplate;
    }

    public boolean isShowLeggings() {
        return showLeggings;
    }

    public void setShowLeggings(boolean showLeggings) {
        this.showLeggings = showLeggings;
    }

    public boolean isShowBoots() {
        return showBoots;
    }

    public void setShowBoots(boolean showBoots) {
        this.showBoots = showBoots;
    }

    public boolean isShowMainHand() {
        return showMainHand;
    }

    public void setShowMainHand(boolean showMainHand) {
        this.showMainHand = showMainHand;
    }

    public boolean isShowOffHand() {
        return showOffHand;
    }

    public void setShowOffHand(boolean showOffHand) {
        this.showOffHand = showOffHand;
    }
}
