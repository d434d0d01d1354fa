/*
 * Declares an item with no behaviour of its own; its only setup is the properties passed at
 * construction, including common rarity.
 */
package net.mcreator.golemblood.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class ReinforcedIronIngotItem extends Item {
	public ReinforcedIronIngotItem() {
		super(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON));
	}
}
