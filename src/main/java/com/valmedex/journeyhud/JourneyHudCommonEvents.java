/*
 * Server-side handlers that keep per-player survival time in PlayerSurvivalSavedData. Login and
 * respawn start a session, logout finishes it, and a death clone resets it; each call is keyed by
 * m_20148_() and stamped with the same day-time source. Login and respawn then push the current
 * tick total and that day time to the client, which extrapolates from them between syncs.
 */
package com.valmedex.journeyhud;

import java.util.Objects;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class JourneyHudCommonEvents {

    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            PlayerSurvivalSavedData savedData = PlayerSurvivalSavedData.get(Objects.requireNonNull(serverPlayer.m_284548_()));
            savedData.startSession(Objects.requireNonNull(serverPlayer.m_20148_()), getCurrentDayTime(serverPlayer));
            syncToClient(serverPlayer, savedData);
        }
    }

    @SubscribeEvent
    public void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            PlayerSurvivalSavedData savedData = PlayerSurvivalSavedData.get(Objects.requireNonNull(serverPlayer.m_284548_()));
            savedData.finishSession(Objects.requireNonNull(serverPlayer.m_20148_()), getCurrentDayTime(serverPlayer));
        }
    }

    @SubscribeEvent
    public void onPlayerClone(PlayerEvent.Clone event) {
        // Clones not caused by death keep their totals; only a death resets the counter.
        if (!event.isWasDeath()) {
            return;
        }

        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            PlayerSurvivalSavedData savedData = PlayerSurvivalSavedData.get(Objects.requireNonNull(serverPlayer.m_284548_()));
            savedData.reset(Objects.requireNonNull(serverPlayer.m_20148_()), getCurrentDayTime(serverPlayer));
        }
    }

    @SubscribeEvent
    public void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            PlayerSurvivalSavedData savedData = PlayerSurvivalSavedData.get(Objects.requireNonNull(serverPlayer.m_284548_()));
            // Starting a fresh session on respawn and then syncing gives the client the count that
            // follows any reset made by the death clone.
            savedData.startSession(Objects.requireNonNull(serverPlayer.m_20148_()), getCurrentDayTime(serverPlayer));
            syncToClient(serverPlayer, savedData);
        }
    }

    private static long getCurrentDayTime(ServerPlayer serverPlayer) {
        MinecraftServer server = serverPlayer.m_20194_();
        // Without a server object, the player's own level time is used instead.
        if (server == null) {
            return serverPlayer.m_284548_().m_46468_();
        }

        // This level does not depend on the player, so players in any dimension are timed on one
        // clock.
        ServerLevel overworld = Objects.requireNonNull(server.m_129783_());
        return overworld.m_46468_();
    }

    private static void syncToClient(ServerPlayer serverPlayer, PlayerSurvivalSavedData savedData) {
        long currentDayTime = getCurrentDayTime(serverPlayer);
        // The tick total is taken at the same day time that is sent with it, so the client's
        // extrapolation starts from a matching pair.
        long survivalTicks = savedData.getCurrentSurvivalTicks(Objects.requireNonNull(serverPlayer.m_20148_()), currentDayTime);
        JourneyHudNetwork.sendToClient(serverPlayer, new SyncSurvivalDataPacket(survivalTicks, currentDayTime));
    }
}
