/*
 * Checks that loading the mod through ForgeHost registers one key mapping, the client config, the
 * channel and both sets of event handlers. It also checks how a config file under the older name
 * worlddayshud-client.toml is taken over.
 */
package com.valmedex.journeyhud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraftforge.event.entity.player.PlayerEvent;

/** Loading the mod, and the legacy config file. */
class LoadTest {
    @TempDir
    Path dir;

    @Test
    void loadRegistersConfigEventsChannelAndKey() throws Exception {
        ForgeHost host = new ForgeHost(dir);
        assertEquals(List.of(JourneyHudKeybinds.OPEN_CONFIG), host.keyMappings);
        assertFalse(Files.exists(host.configDir.resolve("journeyhud-client.toml")), "no legacy file, nothing copied");
        JourneyHudConfig.save();
        // Nothing is on disk until save, which writes the defaults, the day format among them.
        assertTrue(host.configFile().contains("textFormat = \"Survival Day: %d\""));

        host.post(new PlayerEvent.PlayerLoggedInEvent(host.serverPlayer));
        assertTrue(ClientSurvivalData.hasSyncState(), "common events and channel");
        // The default HUD draws its three lines: day, session and time of day.
        assertEquals(3, host.hudTexts().size(), "client events");
    }

    @Test
    void legacyConfigIsCopiedButNeverOverwritesTheNewOne() throws Exception {
        Path configDir = Files.createDirectories(dir.resolve("config"));
        Files.writeString(configDir.resolve("worlddayshud-client.toml"), "[hud]\nshowCoordinates = true\n");
        // With only the older file present, loading copies it, so its showCoordinates = true is
        // read.
        new ForgeHost(dir);
        assertTrue(JourneyHudConfig.CLIENT.showCoordinates.get());

        Files.writeString(configDir.resolve("journeyhud-client.toml"), "[hud]\nshowCoordinates = false\n");
        // Once the new file exists, the older one is not copied over it. The new file's value is
        // read, and its text stays as written.
        new ForgeHost(dir);
        assertFalse(JourneyHudConfig.CLIENT.showCoordinates.get());
        assertEquals("[hud]\nshowCoordinates = false\n", Files.readString(configDir.resolve("journeyhud-client.toml")));
    }
}
