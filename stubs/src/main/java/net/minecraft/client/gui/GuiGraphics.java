// Stand-in for Minecraft's GuiGraphics (not the real class): renders nothing, and records every text
// and fill drawn so that the host can print or read it.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    /** One draw: a text, or a fill when text is null, in the pose's scale at the time. */
    public record Draw(String text, int x, int y, int x2, int y2, int color, boolean shadow, float scale) {
    }

    public final List<Draw> draws = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    public PoseStack m_280168_() {
        return pose;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        draws.add(new Draw(null, x1, y1, x2, y2, color, false, pose.scale()));
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        int end = x + font.m_92895_(text);
        draws.add(new Draw(text, x, y, end, y + font.f_92734_, color, shadow, pose.scale()));
        return end;
    }

    public void m_280137_(Font font, String text, int centerX, int y, int color) {
        m_280056_(font, text, centerX - font.m_92895_(text) / 2, y, color, true);
    }

    public void m_280653_(Font font, Component text, int centerX, int y, int color) {
        m_280137_(font, text.getString(), centerX, y, color);
    }
}
