/*
 * Declares a second plain item, configured with the same property calls and common rarity as the
 * ingot item.
 */
package net.mcreator.golemblood.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class ReinforcedIronNuggetItem extends Item {
	public ReinforcedIronNuggetItem() {
		super(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON));
	}
}
