// Stand-in for Minecraft's ServerPlayer (not the real class): a player on the server, in a level.
package net.minecraft.server.level;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    @Nullable
    private final MinecraftServer server;
    private final ServerLevel level;

    public ServerPlayer(@Nullable MinecraftServer server, ServerLevel level, UUID uuid) {
        super(uuid);
        this.server = server;
        this.level = level;
    }

    public ServerLevel m_284548_() {
        return level;
    }

    @Nullable
    public MinecraftServer m_20194_() {
        return server;
    }
}
