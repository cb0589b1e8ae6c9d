/*
 * Pins down the HUD's drawing rules by changing the live config between frames, without saving:
 * colour thresholds, opacity, slot gaps, layout, text placement, and when nothing is drawn.
 */
package com.ellator.hudgear;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.Gson;

import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.util.List;

class RulesTest extends GameTest {
    @Test
    void colourBoundsAreExclusiveAndOpacityIsTheAlphaByte() throws Exception {
        start("join", "equip head helmet 100 34", "equip chest chestplate 100 67");
        // Exactly 66% stays yellow and exactly 33% turns red, so neither bound reaches the higher
        // colour band.
        assertEquals(List.of("item helmet 10,10", "text \"66/100 66%\" 28,15 #FFFFFF00",
                "item chestplate 10,30", "text \"33/100 33%\" 28,35 #FFFF0000"), frame());
        config().setOpacity(0.5f);
        // Opacity 0.5 gives the alpha byte 0x7F, which is 127, the product 127.5 truncated.
        assertEquals("text \"66/100 66%\" 28,15 #7FFFFF00", frame().get(1));
    }

    @Test
    void hiddenSlotsLeaveNoGapAndHorizontalStepsBySpacingTimesScale() throws Exception {
        start("join", "equip head helmet 100 0", "equip chest chestplate 100 0", "equip legs leggings 100 0");
        config().setShowChestplate(false);
        assertEquals(List.of("item helmet 10,10", "item leggings 10,30"), items());
        config().setHorizontalLayout(true);
        config().setScale(1.25f);
        // Scale 1.25 times spacing 20 is a 25-pixel step, so the leggings sit at 35; the hidden
        // chestplate takes no step in either layout.
        assertEquals(List.of("item helmet 10,10", "item leggings 35,10"), items());
    }

    @Test
    void textPlaceFollowsLayoutAndPosition() throws Exception {
        start("join", "equip head diamond_helmet 363 0");
        config().setXPosition(100);
        config().setYPosition(100);
        config().setScale(2);
        config().setPercentageXOffset(1);
        config().setPercentageYOffset(2);
        // vertical right, vertical left, horizontal above, horizontal below
        String[] places = {"137,112", "-7,112", "81,78", "81,142"};
        for (int i = 0; i < places.length; i++) {
            config().setHorizontalLayout(i >= 2);
            config().setPercentagePosition(i % 2 == 1);
            // In the first case 137,112 is 100 + 2×18 + 1 and 100 + 2×5 + 2: the scale-1 text
            // offset doubled, plus the percentage offsets.
            assertEquals("text \"363/363 100%\" " + places[i] + " #FF00FF00", frame().get(1));
        }
    }

    @Test
    void nothingIsDrawnWithoutPlayerWithTheGuiHiddenOrWhenDisabled() throws Exception {
        start();
        assertEquals(List.of(), frame());
        run("join", "equip head diamond_helmet 363 0", "f1");
        assertEquals(List.of(), frame());
        run("f1");
        // One item line and its text line.
        assertEquals(2, frame().size());
        config().setEnabled(false);
        assertEquals(List.of(), frame());
    }

    @Test
    void itemWithoutDurabilityIsSkipped() throws Exception {
        start("join", "equip head stick 0 0", "equip chest chestplate 100 0");
        // The stick has no durability and draws nothing, but its slot still takes its step, so the
        // chestplate stays at 30.
        assertEquals(List.of("item chestplate 10,30", "text \"100/100 100%\" 28,35 #FF00FF00"), frame());
    }

    @Test
    void malformedFileLoadsTheDefaults() throws Exception {
        Files.createDirectories(file().getParent());
        Files.writeString(file(), "{\"scale\": [");
        start();
        assertEquals(DEFAULTS, new Gson().toJsonTree(config()));
    }

    private List<String> items() {
        return frame().stream().filter(line -> line.startsWith("item ")).toList();
    }
}
