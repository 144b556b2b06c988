// Stand-in for Minecraft's DimensionDataStorage (not the real class): saved data by name, each in
// <folder>/<name>.dat, read back by a new storage on the same folder.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Path folder;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path folder) {
        this.folder = folder;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, key -> {
            Path file = folder.resolve(key + ".dat");
            if (!Files.exists(file)) {
                return create.get();
            }
            try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(file))) {
                // The stored compound goes straight to load, where the game nests it under a data
                // key.
                return load.apply((CompoundTag) in.readObject());
            } catch (IOException | ClassNotFoundException e) {
                // An unreadable file throws here, where the game logs the error and creates fresh
                // data instead.
                throw new IllegalStateException("Cannot read " + file, e);
            }
        });
    }

    /** Host: a world save, which writes each dirty entry. */
    public void save() throws IOException {
        Files.createDirectories(folder);
        for (Map.Entry<String, SavedData> entry : cache.entrySet()) {
            if (entry.getValue().isDirty()) {
                try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(folder.resolve(entry.getKey() + ".dat")))) {
                    out.writeObject(entry.getValue().m_7176_(new CompoundTag()));
                }
                entry.getValue().setDirty(false);
            }
        }
    }
}
