// Stand-in of the game's text (Minecraft 26.1.1 is not served here): only what HUDGear uses.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;

public class Component {
    /** English texts by key, filled from each loaded mod's assets/MOD_ID/lang/en_us.json. */
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String text;
    private final boolean translatable;

    private Component(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public static Component literal(String text) {
        return new Component(text, false);
    }

    public static Component translatable(String key) {
        return new Component(key, true);
    }

    /** A translatable text shows its key where no language file has it. */
    public String getString() {
        return translatable ? LANGUAGE.getOrDefault(text, text) : text;
    }
}
