/*
 * Client-side event handlers: at the start of each client tick the OPEN_CONFIG key opens the
 * config screen, the HUD is drawn right after the hotbar overlay, and login and logout start and
 * clear the client timing and survival state.
 */
package com.valmedex.journeyhud;

import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class JourneyHudClientEvents {

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // Client ticks fire in two phases, and handling only START checks the key once per tick.
        if (event.phase != TickEvent.Phase.START) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91080_ != null) return; // Don't trigger keybind if a screen is open

        if (JourneyHudKeybinds.OPEN_CONFIG.m_90859_()) {
            JourneyHudRenderer.invalidateCache();
            mc.m_91152_(new JourneyHudConfigScreen(null));
        }
    }

    @SubscribeEvent
    public void onRenderGuiOverlay(RenderGuiOverlayEvent.Post event) {
        // Canceled events and every overlay other than the hotbar are ignored, so the HUD is drawn
        // once per frame on top of the hotbar.
        if (event.isCanceled() || !event.getOverlay().equals(VanillaGuiOverlay.HOTBAR.type())) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91066_.f_92062_ || minecraft.f_91073_ == null) {
            return;
        }

        GuiGraphics guiGraphics = Objects.requireNonNull(event.getGuiGraphics());

        int screenWidth = event.getWindow().m_85445_();
        int screenHeight = event.getWindow().m_85446_();

        JourneyHudRenderer.render(guiGraphics, screenWidth, screenHeight);
    }

    @SubscribeEvent
    public void onClientLogin(ClientPlayerNetworkEvent.LoggingIn event) {
        ClientSessionInfoData.startSession();
    }

    @SubscribeEvent
    public void onClientLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        // Both are cleared here: the session timer restarts on the next login, and survival data
        // stays unsynced until the server sends a new packet.
        ClientSessionInfoData.reset();
        ClientSurvivalData.reset();
    }

}
