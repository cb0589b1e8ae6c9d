// Stand-in of the game's class (Minecraft 26.1.1 is not served here): only what HUDGear uses.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    HEAD, CHEST, LEGS, FEET, MAINHAND, OFFHAND
}
