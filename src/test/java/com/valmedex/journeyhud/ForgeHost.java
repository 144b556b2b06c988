package com.valmedex.journeyhud;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoadingContext;

/**
 * Plays Forge's and the game's part for the example and the tests, through the stand-in in stubs/:
 * single player, with the mod loaded on the client, a server with an overworld and one player, and
 * a client showing a level at 854x480.
 */
class ForgeHost {
    static final int KEY_P = 80;

    final Path configDir;
    final Path worldData;
    final ModLoadingContext mod;
    final List<KeyMapping> keyMappings;
    final MinecraftServer server;
    final ServerPlayer serverPlayer;
    final Window window = new Window(854, 480);
    final Minecraft minecraft = new Minecraft(window);
    final ClientLevel level = new ClientLevel();
    final LocalPlayer player;

    ForgeHost(Path dir) throws ReflectiveOperationException, IOException {
        configDir = dir.resolve("config");
        worldData = dir.resolve("world/data");
        // Each host is a new game: the mod's client state starts as in a new JVM.
        ClientSurvivalData.reset();
        ClientSessionInfoData.reset();
        JourneyHudRenderer.invalidateCache();
        mod = ModLoadingContext.load(JourneyHudMod.class, Dist.CLIENT, configDir);
        RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
        mod.getModEventBus().post(keys);
        keyMappings = keys.getKeyMappings();

        server = new MinecraftServer(worldData);
        UUID playerId = UUID.nameUUIDFromBytes("Alex".getBytes());
        serverPlayer = new ServerPlayer(server, server.m_129783_(), playerId);
        player = new LocalPlayer(playerId);
        minecraft.f_91073_ = level;
        minecraft.f_91074_ = player;
    }

    void post(Event event) {
        MinecraftForge.EVENT_BUS.post(event);
    }

    /** Moves the server's overworld and the client's level to the same day time. */
    void setDayTime(long dayTime) {
        server.m_129783_().setDayTime(dayTime);
        level.setDayTime(dayTime);
    }

    /** One frame: the hotbar overlay has been drawn, so the HUD draws after it. */
    GuiGraphics renderHud() {
        GuiGraphics graphics = new GuiGraphics();
        post(new RenderGuiOverlayEvent.Post(window, graphics, VanillaGuiOverlay.HOTBAR.type()));
        return graphics;
    }

    List<String> hudTexts() {
        return renderHud().draws.stream().map(GuiGraphics.Draw::text).filter(text -> text != null).toList();
    }

    /** The HUD's lines once the game time has moved on by ticks. */
    List<String> hudTextsAfter(long ticks) {
        level.setGameTime(level.m_46467_() + ticks);
        return hudTexts();
    }

    /** The P key goes down, then a client tick starts. */
    void pressP() {
        keyMappings.forEach(keyMapping -> keyMapping.press(KEY_P));
        post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
    }

    /** The open screen's widget whose label starts with labelStart. */
    <T extends AbstractWidget> T widget(Class<T> type, String labelStart) {
        return minecraft.f_91080_.getWidgets().stream()
                .filter(widget -> type.isInstance(widget) && widget.getMessage().getString().startsWith(labelStart))
                .map(type::cast).findFirst().orElseThrow(() -> new AssertionError("No widget " + labelStart));
    }

    /** Presses the colour picker's preset at index, in reading order. */
    void pressPreset(int index) {
        minecraft.f_91080_.getWidgets().stream().filter(widget -> widget.getMessage().getString().isEmpty())
                .map(Button.class::cast).skip(index).findFirst().orElseThrow().press();
    }

    String configFile() throws IOException {
        return Files.readString(configDir.resolve("journeyhud-client.toml"));
    }
}
