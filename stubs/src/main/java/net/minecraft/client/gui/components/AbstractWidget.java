// Stand-in for Minecraft's AbstractWidget (not the real class): a labelled box on a screen.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void m_93666_(Component message) {
        this.message = message;
    }

    public Component getMessage() {
        return message;
    }

    /** Draws the label centred on the widget. */
    public void render(GuiGraphics guiGraphics) {
        guiGraphics.m_280137_(Minecraft.m_91087_().f_91062_, message.getString(), x + width / 2, y + (height - 8) / 2, 0xFFFFFF);
    }
}
