// Stand-in of the game's class (Minecraft 26.1.1 is not served here): only what HUDGear uses.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

public class KeyMapping {
    /** Every mapping created since the game started; presses of a key reach each of its mappings. */
    public static final List<KeyMapping> ALL = new ArrayList<>();

    private final int keyCode;
    private int clicks;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
        this.keyCode = keyCode;
        ALL.add(this);
    }

    /** Queues one press of a key, as the game's input handling does. */
    public static void click(int keyCode) {
        for (KeyMapping mapping : ALL) {
            if (mapping.keyCode == keyCode) {
                mapping.clicks++;
            }
        }
    }

    /** True once for each queued press. */
    public boolean consumeClick() {
        if (clicks == 0) {
            return false;
        }
        clicks--;
        return true;
    }

    public enum Category {
        MISC
    }
}
