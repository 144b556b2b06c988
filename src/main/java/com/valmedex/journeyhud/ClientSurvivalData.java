/*
 * Keeps the last survival tick count and day time the server synced, and extrapolates the day
 * count from the client's current day time between syncs; a day time of -1 means nothing has been
 * synced.
 */
package com.valmedex.journeyhud;

public class ClientSurvivalData {
    private static long syncedSurvivalTicks = 0L;
    private static long syncDayTime = -1L;

    public static void update(long survivalTicks, long dayTime) {
        syncedSurvivalTicks = Math.max(0L, survivalTicks);
        syncDayTime = dayTime;
    }

    public static boolean hasSyncState() {
        return syncDayTime >= 0L;
    }

    public static void reset() {
        syncedSurvivalTicks = 0L;
        syncDayTime = -1L;
    }

    public static int getDayCount(long currentDayTime) {
        long liveSurvivalTicks = syncedSurvivalTicks;
        if (syncDayTime >= 0L) {
            // Example: 30000 synced ticks at day time 50000, read at 56000, gives 36000 ticks; a
            // clock that went backwards adds zero.
            liveSurvivalTicks += Math.max(0L, currentDayTime - syncDayTime);
        }

        return PlayerSurvivalSavedData.getDaysFromTicks(liveSurvivalTicks);
    }
}
