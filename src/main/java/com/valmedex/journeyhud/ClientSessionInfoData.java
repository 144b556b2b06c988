/*
 * Tracks how long the client's play session has run from a static System.nanoTime start mark,
 * where -1 means no session has started yet.
 */
package com.valmedex.journeyhud;

/**
 * Client-side helper for realtime session elapsed timing.
 */
public class ClientSessionInfoData {
    private static long sessionStartNanos = -1L;

    private ClientSessionInfoData() {
    }

    public static void startSession() {
        sessionStartNanos = System.nanoTime();
    }

    public static void reset() {
        sessionStartNanos = -1L;
    }

    public static long getElapsedMillis() {
        // An unset start begins timing lazily, so the first call reports 0.
        if (sessionStartNanos < 0L) {
            startSession();
            return 0L;
        }
        long elapsedNanos = Math.max(0L, System.nanoTime() - sessionStartNanos);
        return elapsedNanos / 1_000_000L;
    }
}
