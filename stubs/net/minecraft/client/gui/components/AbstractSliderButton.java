// Stand-in of the game's slider (Minecraft 26.1.1 is not served here): only what HUDGear uses.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    /** The slider's position, 0 to 1. */
    protected double value;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.value = value;
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();

    /** The player dragging the slider to a position. */
    public void setValue(double value) {
        this.value = Math.max(0, Math.min(1, value));
        applyValue();
        updateMessage();
    }
}
