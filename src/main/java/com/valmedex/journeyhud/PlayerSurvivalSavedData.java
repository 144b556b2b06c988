package com.valmedex.journeyhud;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Survival ticks per player UUID, kept with the world. Ticks of an open session are added when it
 * finishes; open sessions themselves are not saved.
 */
public class PlayerSurvivalSavedData extends SavedData {
    private static final String DATA_NAME = "journeyhud_survival";
    private static final long TICKS_PER_DAY = 24000L;

    private final Map<UUID, Long> storedTicks = new HashMap<>();
    private final Map<UUID, Long> sessionStarts = new HashMap<>();

    /**
     * One record for the whole server, kept in the overworld's data storage, so every dimension
     * shares it.
     */
    public static PlayerSurvivalSavedData get(ServerLevel level) {
        return level.m_7654_().m_129783_().m_8895_()
                .m_164861_(PlayerSurvivalSavedData::load, PlayerSurvivalSavedData::new, DATA_NAME);
    }

    /** Opens a session at dayTime unless one is already open. */
    public void startSession(UUID playerId, long dayTime) {
        sessionStarts.putIfAbsent(playerId, dayTime);
        m_77762_();
    }

    /** Adds the open session's ticks to the stored ones and closes it. */
    public void finishSession(UUID playerId, long dayTime) {
        storedTicks.put(playerId, getCurrentSurvivalTicks(playerId, dayTime));
        sessionStarts.remove(playerId);
        m_77762_();
    }

    /** A death: the count goes back to 0 and the open session ends. */
    public void reset(UUID playerId, long dayTime) {
        storedTicks.put(playerId, 0L);
        sessionStarts.remove(playerId);
        m_77762_();
    }

    /** Stored ticks plus the open session's; a day time that went backwards adds nothing. */
    public long getCurrentSurvivalTicks(UUID playerId, long dayTime) {
        long ticks = storedTicks.getOrDefault(playerId, 0L);
        Long sessionStart = sessionStarts.get(playerId);
        if (sessionStart != null) {
            ticks += Math.max(0L, dayTime - sessionStart);
        }
        return ticks;
    }

    /** The first day is day 1: ticks 0 to 23999 give 1, 24000 gives 2. */
    public static int getDaysFromTicks(long ticks) {
        return (int) (ticks / TICKS_PER_DAY) + 1;
    }

    public static PlayerSurvivalSavedData load(CompoundTag tag) {
        PlayerSurvivalSavedData data = new PlayerSurvivalSavedData();
        ListTag players = tag.m_128437_("Players", 10);
        for (int i = 0; i < players.size(); i++) {
            CompoundTag player = players.m_128728_(i);
            data.storedTicks.put(player.m_128342_("Id"), player.m_128454_("SurvivalTicks"));
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag players = new ListTag();
        storedTicks.forEach((playerId, ticks) -> {
            CompoundTag player = new CompoundTag();
            player.m_128362_("Id", playerId);
            player.m_128356_("SurvivalTicks", ticks);
            players.add(player);
        });
        tag.m_128365_("Players", players);
        return tag;
    }
}
