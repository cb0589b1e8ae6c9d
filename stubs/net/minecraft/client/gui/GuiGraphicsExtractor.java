// Stand-in of the game's renderer (Minecraft 26.1.1 is not served here): each draw call is printed
// as one line and kept in lines.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphicsExtractor {
    public final List<String> lines = new ArrayList<>();

    public void item(ItemStack stack, int x, int y) {
        draw("item " + stack.getItem().id + " " + x + "," + y);
    }

    /** Colours are ARGB: a text whose alpha byte is 0 is invisible and is not drawn. */
    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        if (color >>> 24 != 0) {
            draw(String.format("text \"%s\" %d,%d #%08X", text, x, y, color));
        }
    }

    public void centeredText(Font font, Component text, int centerX, int y, int color) {
        String string = text.getString();
        text(font, string, centerX - font.width(string) / 2, y, color, true);
    }

    private void draw(String line) {
        lines.add(line);
        System.out.println(line);
    }
}
