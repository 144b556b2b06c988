// Stand-in for Minecraft's server (not the real class): a world folder and its overworld.
package net.minecraft.server;

import java.nio.file.Path;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class MinecraftServer {
    private final ServerLevel overworld;

    /** Starts the server on a world; the overworld's saved data lives in dataFolder. */
    public MinecraftServer(Path dataFolder) {
        this.overworld = new ServerLevel(this, new DimensionDataStorage(dataFolder));
    }

    public ServerLevel m_129783_() {
        return overworld;
    }
}
