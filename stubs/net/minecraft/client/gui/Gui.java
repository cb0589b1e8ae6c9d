// Stand-in of the game's HUD (Minecraft 26.1.1 is not served here): it draws none of the game's own
// elements, only what the loaded mixins inject at the end of its pass.
package net.minecraft.client.gui;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.DeltaTracker;

public class Gui {
    public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        FabricLoader.getInstance().runTail(Gui.class, "extractRenderState", graphics, deltaTracker);
    }
}
