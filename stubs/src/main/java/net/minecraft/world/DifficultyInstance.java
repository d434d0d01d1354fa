// Stand-in for the game's DifficultyInstance: the local difficulty at a spot.
package net.minecraft.world;

public class DifficultyInstance {
}
