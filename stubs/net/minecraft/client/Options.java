// Stand-in of the game's class (Minecraft 26.1.1 is not served here): only what HUDGear uses.
package net.minecraft.client;

public class Options {
    /** Set by F1. */
    public boolean hideGui;
}
