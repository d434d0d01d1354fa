// Stand-in for Forge's ForgeRegistries, holding the vanilla entries the world and the mod use.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = new ForgeRegistry<>();
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>();
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>();
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new ForgeRegistry<>();

    static {
        // Only these vanilla entries are registered, and ITEMS starts empty, whereas Forge's
        // registries hold every vanilla entry.
        BLOCKS.register(new ResourceLocation("air"), Blocks.f_50016_);
        BLOCKS.register(new ResourceLocation("stone"), Blocks.STONE);
        BLOCKS.register(new ResourceLocation("bedrock"), Blocks.BEDROCK);
        BLOCKS.register(new ResourceLocation("oak_door"), Blocks.OAK_DOOR);
        ENTITY_TYPES.register(new ResourceLocation("zombie"), EntityType.f_20501_);
        ENTITY_TYPES.register(new ResourceLocation("player"), EntityType.PLAYER);
        ENTITY_TYPES.register(new ResourceLocation("boat"), EntityType.BOAT);
        ENTITY_TYPES.register(new ResourceLocation("item"), EntityType.ITEM);
        ENTITY_TYPES.register(new ResourceLocation("falling_block"), EntityType.FALLING_BLOCK);
        SOUND_EVENTS.register(SoundEvents.GENERIC_EXPLODE.getLocation(), SoundEvents.GENERIC_EXPLODE);
    }
}
