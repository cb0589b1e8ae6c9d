// Stand-in of the game's class (Minecraft 26.1.1 is not served here): only what HUDGear uses.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static final int KEY_K = 75;
    public static final int KEY_EQUALS = 61;
    public static final int KEY_MINUS = 45;

    public enum Type {
        KEYSYM
    }
}
