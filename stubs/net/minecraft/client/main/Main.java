// Stand-in of the game's start (Minecraft 26.1.1 is not served here). It loads the mods through the
// Fabric Loader stand-in, then reads the player's input from standard input, one command a line,
// and runs one client tick after each line:
//   join                                        a player enters the world, its slots empty
//   equip <slot> <item id> <max damage> <damage> slot: head, chest, legs, feet, mainhand, offhand
//   press <key>                                 K, EQUALS or MINUS: queues one press of that key
//   click <label>                               presses the open screen's button whose label starts with it
//   slide <label> <0..1>                        moves the open screen's slider whose label starts with it
//   esc                                         closes the open screen
//   f1                                          hides or shows the GUI
//   frame                                       draws one frame: the HUD, then the open screen
package net.minecraft.client.main;

import com.mojang.blaze3d.platform.InputConstants;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.Map;

public class Main {
    private static final Map<String, Integer> KEYS = Map.of(
            "K", InputConstants.KEY_K, "EQUALS", InputConstants.KEY_EQUALS, "MINUS", InputConstants.KEY_MINUS);
    private static final Gui GUI = new Gui();
    private static final DeltaTracker DELTA_TRACKER = new DeltaTracker();

    public static void main(String[] args) throws Exception {
        start(args);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            run(line);
        }
    }

    /** Starts a new game: --gameDir DIR, the working directory when not given. */
    public static void start(String... args) throws Exception {
        Path gameDir = Path.of("");
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--gameDir")) {
                gameDir = Path.of(args[i + 1]);
            }
        }
        // Nothing is kept from a game started before in the same process.
        Minecraft client = Minecraft.getInstance();
        client.player = null;
        client.screen = null;
        client.options.hideGui = false;
        KeyMapping.ALL.clear();
        ClientTickEvents.END_CLIENT_TICK.handlers.clear();
        FabricLoader.getInstance().load(gameDir);
    }

    /** Runs one line of input, then one client tick. */
    public static void run(String line) {
        Minecraft client = Minecraft.getInstance();
        String[] words = line.trim().split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        try {
            switch (words[0]) {
                case "join" -> client.player = new Player();
                case "equip" -> {
                    String[] item = rest.split(" ");
                    ItemStack stack = new ItemStack(new Item(item[1], Integer.parseInt(item[2])));
                    stack.setDamageValue(Integer.parseInt(item[3]));
                    client.player.setItemSlot(EquipmentSlot.valueOf(item[0].toUpperCase()), stack);
                }
                case "press" -> KeyMapping.click(KEYS.get(rest));
                case "click" -> ((Button) widget(Button.class, rest)).onPress();
                case "slide" -> {
                    int split = rest.lastIndexOf(' ');
                    ((AbstractSliderButton) widget(AbstractSliderButton.class, rest.substring(0, split)))
                            .setValue(Double.parseDouble(rest.substring(split + 1)));
                }
                case "esc" -> client.screen.onClose();
                case "f1" -> client.options.hideGui = !client.options.hideGui;
                case "frame" -> frame();
                default -> System.out.println("Unknown command: " + line);
            }
        } catch (RuntimeException e) {
            System.out.println("Cannot run \"" + line + "\": " + e);
        }
        for (ClientTickEvents.EndTick handler : ClientTickEvents.END_CLIENT_TICK.handlers) {
            handler.onEndTick(client);
        }
    }

    /** Draws one frame, the HUD then the open screen, and returns what was drawn. */
    public static GuiGraphicsExtractor frame() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        GUI.extractRenderState(graphics, DELTA_TRACKER);
        Minecraft client = Minecraft.getInstance();
        if (client.screen != null) {
            client.screen.extractRenderState(graphics, 0, 0, 0);
        }
        return graphics;
    }

    private static AbstractWidget widget(Class<? extends AbstractWidget> type, String label) {
        if (Minecraft.getInstance().screen != null) {
            for (AbstractWidget widget : Minecraft.getInstance().screen.widgets) {
                if (type.isInstance(widget) && widget.getMessage().getString().startsWith(label)) {
                    return widget;
                }
            }
        }
        throw new IllegalArgumentException("no " + type.getSimpleName() + " labelled \"" + label + "\" is open");
    }
}
