// Stand-in of the game's font (Minecraft 26.1.1 is not served here): every character is 6 pixels wide.
package net.minecraft.client.gui;

public class Font {
    public int width(String text) {
        return text.length() * 6;
    }
}
