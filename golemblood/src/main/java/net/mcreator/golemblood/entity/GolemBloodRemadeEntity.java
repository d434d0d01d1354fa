/*
 * Hostile GeckoLib mob that runs a block-breaking procedure on every update after its inherited
 * logic. It also gives the base attribute values that GolembloodModEntities registers for the
 * golem_blood_remade type.
 */
package net.mcreator.golemblood.entity;

import net.mcreator.golemblood.procedures.DetectAndBreakBlockProcedureProcedure;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;

public class GolemBloodRemadeEntity extends Monster implements GeoEntity {
	public GolemBloodRemadeEntity(EntityType<GolemBloodRemadeEntity> type, Level world) {
		super(type, world);
	}

	public String getTexture() {
		return "golembloodremade";
	}

	/**
	 * Each call runs the inherited update first, then passes this entity's level and itself to the
	 * procedure. GolemBlockBreakingTest expects one tick to turn the blocks at the golem's feet
	 * and head into air without dropping items.
	 */
	@Override
	public void m_6075_() {
		super.m_6075_();
		DetectAndBreakBlockProcedureProcedure.execute(this.m_9236_(), this);
	}

	/**
	 * Sets the same four attributes as FugitiveEntity with other values: f_22279_ is 0.3 against
	 * the fugitive's 0.6, and f_22277_ is 16 against its 64.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.3);
		builder = builder.m_22268_(Attributes.f_22276_, 100);
		builder = builder.m_22268_(Attributes.f_22281_, 10);
		builder = builder.m_22268_(Attributes.f_22277_, 16);
		return builder;
	}
}
