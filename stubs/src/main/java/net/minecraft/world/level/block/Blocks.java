// Stand-in for the game's Blocks: the few vanilla blocks the world and the mod use.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class Blocks {
    public static final Block f_50016_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block STONE = new Block(BlockBehaviour.Properties.m_284310_().m_60913_(1.5f, 6f));
    public static final Block BEDROCK = new Block(BlockBehaviour.Properties.m_284310_().m_60913_(-1f, 3600000f));
    public static final Block OAK_DOOR = new DoorBlock(BlockBehaviour.Properties.m_284310_().m_60913_(3f, 3f));
}
