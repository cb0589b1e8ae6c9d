/*
 * Checks the mod's visible jobs end to end: writing the defaults on start, the K, = and - keys,
 * the HUD drawing, and the settings screen's preview, Save, Cancel and Reset.
 */
package com.ellator.hudgear;

import static org.junit.jupiter.api.Assertions.*;

import com.ellator.hudgear.gui.ConfigScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.util.List;

class ModJobsTest extends GameTest {
    @Test
    void startLoadsTheModAndWritesTheDefaults() throws Exception {
        start();
        assertEquals(DEFAULTS, saved());
    }

    @Test
    void kOpensTheSettingsOnlyWhenNoScreenIsOpen() throws Exception {
        start("press K");
        assertInstanceOf(ConfigScreen.class, Minecraft.getInstance().screen);
        // Half of 854 is 427, and the 16-character title is 96 pixels wide at 6 pixels a
        // character, so centring puts it at 427 − 48 = 379.
        assertTrue(frame().contains("text \"HUDGear Settings\" 379,15 #FFFFFFFF"));

        Screen other = new Screen(Component.literal("Other")) {};
        Minecraft.getInstance().setScreen(other);
        run("press K");
        assertSame(other, Minecraft.getInstance().screen);
        run("esc");
        // The press is not queued for later: once the other screen closes, no settings screen
        // appears.
        assertNull(Minecraft.getInstance().screen, "the press made while another screen was open is dropped");
    }

    @Test
    void equalsAndMinusStepTheScaleAndSaveIt() throws Exception {
        start("press EQUALS");
        assertEquals(1.1f, saved().getAsJsonObject().get("scale").getAsFloat());
        run("press MINUS");
        assertEquals(1.0f, saved().getAsJsonObject().get("scale").getAsFloat());
    }

    @Test
    void hudDrawsEachItemWithItsDurability() throws Exception {
        start("join", "equip head diamond_helmet 363 100", "equip feet diamond_boots 429 200");
        // Damage 100 of 363 leaves 263, which is 72%; 229/429 is 53% and drawn yellow. The empty
        // chest and leg slots still take their 20-pixel steps, so the boots land at 70.
        assertEquals(List.of("item diamond_helmet 10,10", "text \"263/363 72%\" 28,15 #FF00FF00",
                "item diamond_boots 10,70", "text \"229/429 53%\" 28,75 #FFFFFF00"), frame());
    }

    @Test
    void settingsPreviewShowsTheUnsavedSettings() throws Exception {
        start("press K", "slide X Position 0.25");
        assertTrue(frame().containsAll(List.of("item diamond_helmet 250,10", "text \"363/363 100%\" 268,15 #FF00FF00",
                "item shield 250,110", "text \"336/336 100%\" 268,115 #FF00FF00")));
        // The preview drew at the slider's x, but the stored config keeps 10 until Save.
        assertEquals(10, config().getXPosition());
    }

    @Test
    void saveStoresTheEditsAndTheHudFollows() throws Exception {
        start("join", "equip head diamond_helmet 363 100", "press K", "click Helmet", "click Save");
        assertNull(Minecraft.getInstance().screen);
        assertFalse(config().isShowHelmet());
        assertFalse(saved().getAsJsonObject().get("showHelmet").getAsBoolean());
        // The only equipped item is the now hidden helmet, so the HUD draws nothing.
        assertEquals(List.of(), frame());
    }

    @Test
    void cancelChangesNothingAndResetSavesTheDefaultsAtOnce() throws Exception {
        start("press EQUALS");
        String before = Files.readString(file());
        run("press K", "click Helmet", "click Cancel");
        assertNull(Minecraft.getInstance().screen);
        assertTrue(config().isShowHelmet());
        assertEquals(before, Files.readString(file()));

        run("press K", "click Helmet", "click Reset");
        // Reset leaves the screen open, unlike Cancel and Save, yet writes the defaults to disk at
        // once.
        assertNotNull(Minecraft.getInstance().screen);
        assertEquals(1.0f, config().getScale());
        assertEquals(DEFAULTS, saved());
    }

    @Test
    void restartLoadsTheSavedFile() throws Exception {
        Files.createDirectories(file().getParent());
        Files.writeString(file(), "{\"xPosition\": 50, \"scale\": 2.0}");
        start("join", "equip head diamond_helmet 363 0");
        // Keys absent from the file keep their defaults, so y stays 10; at scale 2 the text's 18,5
        // offset from the item doubles, giving 86,20.
        assertEquals(List.of("item diamond_helmet 50,10", "text \"363/363 100%\" 86,20 #FF00FF00"), frame());
    }
}
