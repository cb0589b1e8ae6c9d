// Stand-in of the game's class (Minecraft 26.1.1 is not served here): the mod only passes it on.
package net.minecraft.client;

public class DeltaTracker {
}
