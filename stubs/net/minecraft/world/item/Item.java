// Stand-in of the game's item (Minecraft 26.1.1 is not served here): an id and its durability.
package net.minecraft.world.item;

public class Item {
    public final String id;
    /** 0 for an item without durability. */
    public final int maxDamage;

    public Item(String id, int maxDamage) {
        this.id = id;
        this.maxDamage = maxDamage;
    }
}
