/*
 * Checks PlayerSurvivalSavedData through the server events that ForgeHost posts, and also
 * directly. Login and respawn open a session, logout closes it, and a death clone resets the
 * count. The count is kept across a save and a new MinecraftServer over the same world data, and
 * every dimension shares one record on the overworld's clock. Other checks cover the count synced
 * to the client and time that goes backwards.
 */
package com.valmedex.journeyhud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Path;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.event.entity.player.PlayerEvent;

/** The survival count kept on the server and synced to the client. */
class SurvivalCountTest {
    @TempDir
    Path dir;

    private static long ticks(MinecraftServer server, UUID playerId) {
        // Reads the count at the overworld's day time, the clock that the record uses for players
        // in any dimension.
        return PlayerSurvivalSavedData.get(server.m_129783_()).getCurrentSurvivalTicks(playerId, server.m_129783_().m_46468_());
    }

    @Test
    void loginLogoutRestartDeathAndRespawn() throws Exception {
        ForgeHost host = new ForgeHost(dir);
        UUID id = host.serverPlayer.m_20148_();
        host.setDayTime(1000);
        host.post(new PlayerEvent.PlayerLoggedInEvent(host.serverPlayer));
        host.setDayTime(50000);
        host.post(new PlayerEvent.PlayerLoggedOutEvent(host.serverPlayer));
        host.setDayTime(90000);
        // The session ran from 1000 to 50000, which is 49000 ticks. After logout no session is
        // open, so day time 90000 adds nothing.
        assertEquals(49000, ticks(host.server, id), "logout keeps the session's ticks, offline time adds none");
        assertEquals(0, ticks(host.server, UUID.randomUUID()), "one record per player");
        host.server.m_129783_().m_8895_().save();

        MinecraftServer restarted = new MinecraftServer(host.worldData);
        restarted.m_129783_().setDayTime(90000);
        // The new server reads back the 49000 stored ticks. No session was saved, so none is
        // running.
        assertEquals(49000, ticks(restarted, id));

        // A player in another dimension counts on the overworld's clock, in the same record.
        ServerLevel nether = new ServerLevel(restarted, new DimensionDataStorage(dir.resolve("nether")));
        nether.setDayTime(5);
        ServerPlayer inNether = new ServerPlayer(restarted, nether, id);
        assertSame(PlayerSurvivalSavedData.get(restarted.m_129783_()), PlayerSurvivalSavedData.get(nether));
        // The nether login opens its session at the overworld's 90000, not the nether's 5. At
        // 100000 this gives 49000 + 10000 = 59000.
        host.post(new PlayerEvent.PlayerLoggedInEvent(inNether));
        restarted.m_129783_().setDayTime(100000);
        assertEquals(59000, ticks(restarted, id));

        host.post(new PlayerEvent.Clone(inNether, false));
        assertEquals(59000, ticks(restarted, id), "a clone that is no death keeps the count");
        host.post(new PlayerEvent.Clone(inNether, true));
        assertEquals(0, ticks(restarted, id));
        restarted.m_129783_().setDayTime(101000);
        // The death closed the session. The respawn at 101000 opens a new one, which is 1000 ticks
        // long at 102000.
        host.post(new PlayerEvent.PlayerRespawnEvent(inNether));
        restarted.m_129783_().setDayTime(102000);
        assertEquals(1000, ticks(restarted, id), "respawn opens a new session");
    }

    @Test
    void syncReachesTheClientWhichCountsOn() throws Exception {
        ForgeHost host = new ForgeHost(dir);
        host.setDayTime(0);
        host.post(new PlayerEvent.PlayerLoggedInEvent(host.serverPlayer));
        host.setDayTime(23999);
        host.post(new PlayerEvent.PlayerLoggedOutEvent(host.serverPlayer));

        host.setDayTime(30000);
        // The logout stored 23999 ticks. This login syncs them with day time 30000.
        host.post(new PlayerEvent.PlayerLoggedInEvent(host.serverPlayer));
        assertEquals(1, ClientSurvivalData.getDayCount(30000), "23999 ticks synced: day 1");
        // 23999 + (30001 - 30000) = 24000 ticks, which gives day 2. A day time of 100, before
        // 30000, adds 0.
        assertEquals(2, ClientSurvivalData.getDayCount(30001), "the client counts on from its own day time");
        assertEquals(1, ClientSurvivalData.getDayCount(100), "a day time that went backwards adds nothing");

        host.setDayTime(100000);
        host.post(new PlayerEvent.Clone(host.serverPlayer, true));
        host.post(new PlayerEvent.PlayerRespawnEvent(host.serverPlayer));
        // The synced count after the respawn at 100000 is 0. At 123999 the client adds 23999
        // ticks, which is still day 1.
        assertEquals(1, ClientSurvivalData.getDayCount(123999), "respawn syncs the reset count");
    }

    @Test
    void timeGoingBackwardsAndLogoutWithoutSession() {
        PlayerSurvivalSavedData data = new PlayerSurvivalSavedData();
        UUID id = UUID.randomUUID();
        // Finishing with no open session stores the current count, 0.
        data.finishSession(id, 5000);
        assertEquals(0, data.getCurrentSurvivalTicks(id, 5000), "no open session adds nothing");
        data.startSession(id, 5000);
        data.startSession(id, 6000);
        // putIfAbsent keeps the first start, 5000.
        assertEquals(1000, data.getCurrentSurvivalTicks(id, 6000), "a second start keeps the open session");
        assertEquals(0, data.getCurrentSurvivalTicks(id, 100), "time set back adds nothing");
        // Finishing at 100 stores max(0, 100 - 5000) = 0. The session started at 100 then gives
        // 100 ticks at 200.
        data.finishSession(id, 100);
        data.startSession(id, 100);
        assertEquals(100, data.getCurrentSurvivalTicks(id, 200));
        assertEquals(1, PlayerSurvivalSavedData.getDaysFromTicks(23999));
        assertEquals(2, PlayerSurvivalSavedData.getDaysFromTicks(24000));
    }
}
