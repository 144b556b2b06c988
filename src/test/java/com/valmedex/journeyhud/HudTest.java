/*
 * Checks what the HUD draws when the post event for the hotbar overlay fires, with a new ForgeHost
 * for each test and the client player at 7, 64, -3. The drawn texts come in a fixed order: the day
 * line, the session line, the time-of-day line, then coordinates when they are on. The HUD keeps
 * its lines between frames, so most checks go through hudTextsAfter, which moves game time on far
 * enough for the lines to be rebuilt.
 */
package com.valmedex.journeyhud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.entity.player.PlayerEvent;

/** What the HUD draws after the hotbar, and the session clock. */
class HudTest {
    @TempDir
    Path dir;
    ForgeHost host;
    JourneyHudConfig.Client config = JourneyHudConfig.CLIENT;

    @BeforeEach
    void load() throws Exception {
        host = new ForgeHost(dir);
        host.player.setPos(7, 64, -3);
    }

    @Test
    void drawsTheLinesAfterTheHotbarOnly() {
        host.setDayTime(0);
        host.post(new PlayerEvent.PlayerLoggedInEvent(host.serverPlayer));
        // The count is 27000 ticks since the login at 0. 27000 / 24000 = 1, plus 1, gives day 2.
        // Within the day the time is 3000, which falls between 1000 and 5999, so the phase is
        // Morning.
        host.setDayTime(27000);
        assertEquals(List.of("Survival Day: 2", "Session: 00:00:00", "Time: Morning"), host.hudTexts());

        GuiGraphics chat = new GuiGraphics();
        // Any overlay other than the hotbar, here the chat panel, gets no draws.
        host.post(new RenderGuiOverlayEvent.Post(host.window, chat, VanillaGuiOverlay.CHAT_PANEL.type()));
        assertTrue(chat.draws.isEmpty());
        host.minecraft.f_91066_.f_92062_ = true;
        assertTrue(host.hudTextsAfter(20).isEmpty(), "GUI hidden");
        host.minecraft.f_91066_.f_92062_ = false;
        config.enabled.set(false);
        assertTrue(host.hudTextsAfter(1).isEmpty(), "HUD off, read on the next tick");
        config.enabled.set(true);
        host.minecraft.f_91073_ = null;
        assertTrue(host.hudTexts().isEmpty(), "no level");
    }

    @Test
    void timeOfDayPhasesAtTheirEdges() {
        // Each time is the first or last tick of a phase. -1 is taken as the last tick of the day
        // and shows Dawn. Every read moves game time on by 20, so the lines are rebuilt for each
        // new day time.
        String[] phases = {"Sunrise", "Morning", "Morning", "Day", "Day", "Evening", "Evening", "Night", "Night", "Dawn", "Dawn"};
        long[] times = {999, 1000, 5999, 6000, 11999, 12000, 12999, 13000, 21999, 22000, -1};
        for (int i = 0; i < times.length; i++) {
            host.level.setDayTime(times[i]);
            assertEquals("Time: " + phases[i], host.hudTextsAfter(20).get(2), "day time " + times[i]);
        }
        // The phase edges come from the config: once sunriseEnd is 2000, day time 1000 is still
        // Sunrise.
        config.sunriseEnd.set(2000L);
        host.level.setDayTime(1000);
        assertEquals("Time: Sunrise", host.hudTextsAfter(20).get(2));
    }

    @Test
    void dayTextFormats() {
        // The first three formats give the default day line. "Day %d" and "%d" are used as given.
        // Each case shows day 1 because no session is open.
        String[][] cases = {{"Day: %d", "Survival Day: 1"}, {" ", "Survival Day: 1"}, {"%s %s", "Survival Day: 1"},
                {"Day %d", "Day 1"}, {"%d", "1"}};
        for (String[] formatAndText : cases) {
            config.textFormat.set(formatAndText[0]);
            assertEquals(formatAndText[1], host.hudTextsAfter(20).get(0), formatAndText[0]);
        }
    }

    @Test
    void linesAreRebuiltEvery20TicksOnTimeGoingBackAndOnMovesWithCoordinates() {
        host.level.setGameTime(100);
        host.level.setDayTime(0);
        host.hudTexts();
        // The lines built at game time 100 stay for 19 more ticks. The rebuild at tick 120 is the
        // first to show day time 2000 as Morning.
        host.level.setDayTime(2000);
        assertEquals("Time: Sunrise", host.hudTextsAfter(19).get(2));
        assertEquals("Time: Morning", host.hudTextsAfter(1).get(2));
        host.level.setDayTime(0);
        // Game time going back from 120 to 50 forces a rebuild without the 20-tick wait.
        host.level.setGameTime(50);
        assertEquals("Time: Sunrise", host.hudTexts().get(2), "game time went backwards");

        host.level.setDayTime(2000);
        host.player.setPos(8, 64, -3);
        // With coordinates off, a move of the player does not rebuild the lines, so the change of
        // day time stays hidden.
        assertEquals("Time: Sunrise", host.hudTexts().get(2), "a move with coordinates off");
        config.showCoordinates.set(true);
        // The config change alone does not rebuild the cached lines; invalidateCache makes the
        // coordinates line appear on this frame.
        JourneyHudRenderer.invalidateCache();
        assertEquals("XYZ: 8 / 64 / -3", host.hudTexts().get(3));
        // With coordinates on, a move rebuilds the lines on the same frame, with no game time
        // passing.
        host.player.setPos(9, 70, -3);
        assertEquals("XYZ: 9 / 70 / -3", host.hudTexts().get(3), "a move with coordinates on");
    }

    @Test
    void alignmentOffsetsScaleBackgroundAndOpaqueText() {
        config.showSessionTime.set(false);
        config.showTimeOfDay.set(false);
        config.showCoordinates.set(true);
        config.scale.set(2.0);
        config.offsetX.set(5);
        config.offsetY.set(7);
        config.backgroundColor.set(0x40123456);
        config.textColor.set(0x00FF8800);
        // At scale 2 the screen is 427 x 240; "Survival Day: 1" is 90 wide, "XYZ: 7 / 64 / -3" 96,
        // so the block is 96 x 20. Each row: day x and y, coordinates x and y.
        int[][] expected = {{5, 7, 5, 18}, {332, 7, 326, 18}, {173, 213, 170, 224}};
        JourneyHudConfig.Position[] positions = {JourneyHudConfig.Position.TOP_LEFT, JourneyHudConfig.Position.TOP_RIGHT, JourneyHudConfig.Position.BOTTOM_CENTER};
        for (int i = 0; i < positions.length; i++) {
            config.position.set(positions[i]);
            // The first render builds the lines for the new position; the second render's draw
            // list is the one checked.
            host.hudTextsAfter(20);
            List<GuiGraphics.Draw> draws = host.renderHud().draws;
            GuiGraphics.Draw fill = draws.get(0);
            GuiGraphics.Draw day = draws.get(1);
            GuiGraphics.Draw coordinates = draws.get(2);
            // TOP_RIGHT aligns each line to the right: 427 - 5 - 96 = 326 and 427 - 5 - 90 = 332.
            // BOTTOM_CENTER centres each line and adds offset X: (427 - 96) / 2 + 5 = 170.5, drawn
            // at 170. Its block top is 240 - 7 - 20 = 213.
            assertEquals(List.of(expected[i][0], expected[i][1], expected[i][2], expected[i][3]),
                    List.of(day.x(), day.y(), coordinates.x(), coordinates.y()), positions[i].name());
            // The background reaches 3 beyond the block on every side, from the leftmost line and
            // the top line. For TOP_LEFT that is 2, 4 to 104, 30.
            assertEquals(List.of(coordinates.x() - 3, day.y() - 3, coordinates.x() + 99, day.y() + 23, 0x40123456),
                    List.of(fill.x(), fill.y(), fill.x2(), fill.y2(), fill.color()));
            // The text colour is stored with alpha 0 but drawn opaque, at the configured scale.
            assertEquals(List.of(2.0F, 0xFFFF8800), List.of(day.scale(), day.color()));
        }
        config.showBackground.set(false);
        assertFalse(host.hudTextsAfter(20).isEmpty());
        // Turning the background off removes the fill and leaves the two text draws.
        assertEquals(2, host.renderHud().draws.size(), "no fill without background");
    }

    @Test
    void sessionClockRestartsOnLoginAndLogoutClearsTheSync() throws InterruptedException {
        host.post(new PlayerEvent.PlayerLoggedInEvent(host.serverPlayer));
        host.post(new ClientPlayerNetworkEvent.LoggingIn());
        // The session line counts real seconds: after a 1.1 s sleep it shows one second.
        Thread.sleep(1100);
        assertEquals("Session: 00:00:01", host.hudTextsAfter(20).get(1));
        host.post(new ClientPlayerNetworkEvent.LoggingIn());
        // A second LoggingIn starts the clock again. It still reads zero after 20 more game ticks,
        // so game time does not feed the session clock.
        assertEquals("Session: 00:00:00", host.hudTextsAfter(20).get(1));
        assertTrue(ClientSurvivalData.hasSyncState());
        host.post(new ClientPlayerNetworkEvent.LoggingOut());
        // LoggingIn leaves the synced state in place, and LoggingOut clears it.
        assertFalse(ClientSurvivalData.hasSyncState());
    }
}
