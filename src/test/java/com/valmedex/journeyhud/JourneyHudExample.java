/*
 * Runs one single-player game through ForgeHost and prints each stage: loading, a HUD frame after
 * days of play, the day line after a death, the settings screen opened with P and edited, the
 * config file that Done writes, and the count that a new server reads back from the saved world
 * data. Each step builds on the state left by the step before it, so the order of the events
 * matters.
 */
package com.valmedex.journeyhud;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

/**
 * The start: plays Forge's part in single player with the stand-in in stubs/ and prints what the
 * mod does. Run with {@code mvn -q test-compile exec:java}.
 */
public class JourneyHudExample {
    public static void main(String[] args) throws Exception {
        Files.createDirectories(Path.of("target"));
        ForgeHost host = new ForgeHost(Files.createTempDirectory(Path.of("target"), "example-"));
        System.out.println("Loaded journeyhud; config in " + host.configDir + ", key mappings: " + host.keyMappings.size());
        host.player.setPos(120, 64, -35);
        host.serverPlayer.setPos(120, 64, -35);

        // The server login opens a survival session at day time 1000, and LoggingIn starts the
        // client's session clock.
        host.setDayTime(1000);
        host.post(new PlayerEvent.PlayerLoggedInEvent(host.serverPlayer));
        host.post(new ClientPlayerNetworkEvent.LoggingIn());

        // 3 * 24000 + 5000 = 77000 ticks survived gives day 4. Day time 78000 is 6000 into its
        // day, so the phase is Day.
        host.setDayTime(1000 + 3 * 24000 + 5000);
        host.level.setGameTime(100);
        host.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        System.out.println("HUD after three days and a quarter:");
        print(host.renderHud());

        // The clone flagged as a death resets the count to 0. The respawn opens a new session at
        // 78000 and syncs, so the day line reads day 1. Game time 120 is 20 ticks on, so the lines
        // are rebuilt.
        host.post(new PlayerEvent.Clone(host.serverPlayer, true));
        host.post(new PlayerEvent.PlayerRespawnEvent(host.serverPlayer));
        host.level.setGameTime(120);
        System.out.println("Day line after death and respawn: " + host.hudTexts().get(0));

        host.pressP();
        System.out.println("P opened: " + host.minecraft.f_91080_.getTitle().getString());
        for (AbstractWidget widget : host.minecraft.f_91080_.getWidgets()) {
            System.out.println("  [" + widget.getMessage().getString() + "]");
        }
        // Each press changes its setting in the config at once.
        host.widget(CycleButton.class, "Coordinates").press();
        host.widget(CycleButton.class, "Position").press();
        System.out.println("Pressed Coordinates and Position: " + host.widget(CycleButton.class, "Coordinates").getMessage().getString()
                + ", " + host.widget(CycleButton.class, "Position").getMessage().getString());
        host.widget(Button.class, "Edit Background Color").press();
        System.out.println("Opened: " + host.minecraft.f_91080_.getTitle().getString());
        // The fifth preset is red.
        host.pressPreset(4);
        host.widget(Button.class, "Done").press();
        System.out.println("Back on: " + host.minecraft.f_91080_.getTitle().getString());
        host.widget(Button.class, "Done").press();
        System.out.println("Settings closed, screen open: " + host.minecraft.f_91080_);
        System.out.println("HUD with the new settings:");
        print(host.renderHud());
        System.out.println("journeyhud-client.toml:");
        System.out.println(host.configFile());

        // The logout stores 108000 - 78000 = 30000 ticks, which is day 2. save() writes the world
        // data, and the new server loads it from the same folder.
        host.setDayTime(1000 + 3 * 24000 + 5000 + 30000);
        host.post(new PlayerEvent.PlayerLoggedOutEvent(host.serverPlayer));
        host.post(new ClientPlayerNetworkEvent.LoggingOut());
        host.server.m_129783_().m_8895_().save();
        MinecraftServer restarted = new MinecraftServer(host.worldData);
        // The loaded record has stored ticks and no open session, so the day time passed here adds
        // nothing.
        long ticks = PlayerSurvivalSavedData.get(restarted.m_129783_()).getCurrentSurvivalTicks(host.serverPlayer.m_20148_(), 0);
        System.out.println("Saved after logout: " + ticks + " survival ticks, day " + PlayerSurvivalSavedData.getDaysFromTicks(ticks));
    }

    private static void print(GuiGraphics graphics) {
        for (GuiGraphics.Draw draw : graphics.draws) {
            String what = draw.text() == null ? "fill to (" + draw.x2() + ", " + draw.y2() + ")" : "\"" + draw.text() + "\"";
            System.out.printf("  %s at (%d, %d) colour %08X, scale %.2f%s%n", what, draw.x(), draw.y(), draw.color(), draw.scale(), draw.shadow() ? ", shadow" : "");
        }
    }
}
