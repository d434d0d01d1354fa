// Stand-in for Forge's RegistryObject: a registered value, filled when registration runs.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private T value;

    RegistryObject(ResourceLocation id) {
        this.id = id;
    }

    void set(T value) {
        this.value = value;
    }

    public ResourceLocation getId() {
        return id;
    }

    @Override
    public T get() {
        if (value == null) {
            // Throws IllegalStateException here; Forge's RegistryObject throws
            // NullPointerException when empty.
            throw new IllegalStateException("Registry object not present: " + id);
        }
        return value;
    }
}
