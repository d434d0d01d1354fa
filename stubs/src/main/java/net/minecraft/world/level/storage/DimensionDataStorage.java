// Stand-in for the game's DimensionDataStorage: caches saved-data records and writes each dirty
// one to <name>.dat in the world's data folder.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Path dataFolder;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path dataFolder) {
        this.dataFolder = dataFolder;
    }

    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        T data = (T) cache.get(name);
        if (data == null) {
            CompoundTag saved = read(name);
            data = saved != null ? load.apply(saved.getCompound("data")) : create.get();
            cache.put(name, data);
        }
        return data;
    }

    private CompoundTag read(String name) {
        Path file = dataFolder.resolve(name + ".dat");
        if (!Files.exists(file)) {
            return null;
        }
        // Throws when a file can't be read, where the game logs the error and creates a fresh
        // record instead.
        try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(file))) {
            return (CompoundTag) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Could not read " + file, e);
        }
    }

    public void save() {
        try {
            Files.createDirectories(dataFolder);
            for (Map.Entry<String, SavedData> entry : cache.entrySet()) {
                if (entry.getValue().isDirty()) {
                    CompoundTag root = new CompoundTag();
                    root.put("data", entry.getValue().m_7176_(new CompoundTag()));
                    // Writes with Java object serialization, not the game's compressed NBT format,
                    // and adds no data version.
                    try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(dataFolder.resolve(entry.getKey() + ".dat")))) {
                        out.writeObject(root);
                    }
                    entry.getValue().setDirty(false);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
