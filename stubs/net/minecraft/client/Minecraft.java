// Stand-in of the game's client (Minecraft 26.1.1 is not served here): only what HUDGear uses.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** Null until a player joins a world. */
    public Player player;
    public final Options options = new Options();
    public final Font font = new Font();
    public Screen screen;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** Shows a screen in a window of 854x480; null closes the open one. */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, 854, 480);
        }
    }
}
