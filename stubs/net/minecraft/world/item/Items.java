// Stand-in of the game's items (Minecraft 26.1.1 is not served here): those HUDGear shows, with
// their durabilities in the game.
package net.minecraft.world.item;

public class Items {
    public static final Item DIAMOND_HELMET = new Item("diamond_helmet", 363);
    public static final Item DIAMOND_CHESTPLATE = new Item("diamond_chestplate", 528);
    public static final Item DIAMOND_LEGGINGS = new Item("diamond_leggings", 495);
    public static final Item DIAMOND_BOOTS = new Item("diamond_boots", 429);
    public static final Item DIAMOND_SWORD = new Item("diamond_sword", 1561);
    public static final Item SHIELD = new Item("shield", 336);
}
