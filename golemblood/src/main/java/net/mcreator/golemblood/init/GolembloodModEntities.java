/*
 * Registers three entity types in a deferred register, each built with MobCategory.MONSTER and its
 * constructor reference. A mod-bus handler then attaches each type's attribute set. That handler
 * calls get() on each RegistryObject, so it depends on GolembloodMod's constructor having attached
 * this register to the mod bus first.
 */
package net.mcreator.golemblood.init;

import net.mcreator.golemblood.GolembloodMod;
import net.mcreator.golemblood.StalkingRefugee;
import net.mcreator.golemblood.entity.FugitiveEntity;
import net.mcreator.golemblood.entity.GolemBloodRemadeEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class GolembloodModEntities {
	public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, GolembloodMod.MODID);
	/**
	 * m_20699_ takes two floats per type: 0.6 and 1.8 here, 0.6 and 1.95 for the refugee, 1.4 and
	 * 2.7 for the golem.
	 */
	public static final RegistryObject<EntityType<FugitiveEntity>> FUGITIVE = register("fugitive",
			EntityType.Builder.<FugitiveEntity>m_20704_(FugitiveEntity::new, MobCategory.MONSTER).m_20699_(0.6f, 1.8f));
	public static final RegistryObject<EntityType<StalkingRefugee.RefugeeEntity>> REFUGEE = register("refugee",
			EntityType.Builder.<StalkingRefugee.RefugeeEntity>m_20704_(StalkingRefugee.RefugeeEntity::new, MobCategory.MONSTER).m_20699_(0.6f, 1.95f));
	public static final RegistryObject<EntityType<GolemBloodRemadeEntity>> GOLEM_BLOOD_REMADE = register("golem_blood_remade",
			EntityType.Builder.<GolemBloodRemadeEntity>m_20704_(GolemBloodRemadeEntity::new, MobCategory.MONSTER).m_20699_(1.4f, 2.7f));

	/**
	 * The builder becomes an EntityType only inside the supplier, when the deferred register
	 * fires, and m_20712_ receives the same registry name. The unchecked cast narrows the result
	 * back to EntityType<T>.
	 */
	private static <T extends Entity> RegistryObject<EntityType<T>> register(String registryname, EntityType.Builder<T> entityTypeBuilder) {
		return REGISTRY.register(registryname, () -> (EntityType<T>) entityTypeBuilder.m_20712_(registryname));
	}

	@SubscribeEvent
	public static void registerAttributes(EntityAttributeCreationEvent event) {
		event.put(FUGITIVE.get(), FugitiveEntity.createAttributes().m_22265_());
		// The refugee's attributes come from StalkingRefugee.RefugeeEntity.m_34328_(), not from a
		// createAttributes method like the other two types.
		event.put(REFUGEE.get(), StalkingRefugee.RefugeeEntity.m_34328_().m_22265_());
		event.put(GOLEM_BLOOD_REMADE.get(), GolemBloodRemadeEntity.createAttributes().m_22265_());
	}
}
