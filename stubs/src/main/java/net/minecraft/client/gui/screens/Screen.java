// Stand-in for Minecraft's Screen (not the real class): a titled list of widgets.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component f_96539_;
    @Nullable
    protected Minecraft f_96541_;
    protected Font f_96547_;
    public int f_96543_;
    public int f_96544_;
    private final List<AbstractWidget> widgets = new ArrayList<>();

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    /** Called by Minecraft.m_91152_ when the screen opens at the window's GUI-scaled size. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        m_169413_();
        m_7856_();
    }

    public Component getTitle() {
        return f_96539_;
    }

    /** Host: the widgets now on the screen. */
    public List<AbstractWidget> getWidgets() {
        return List.copyOf(widgets);
    }

    protected void m_7856_() {
    }

    protected <T extends AbstractWidget> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    protected void m_169413_() {
        widgets.clear();
    }

    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Only labels are drawn, and the mouse and partial tick go unused, where the game passes
        // them to its widgets.
        for (AbstractWidget widget : widgets) {
            widget.render(guiGraphics);
        }
    }

    public void m_280273_(GuiGraphics guiGraphics) {
        // A flat fill even with no level loaded, where the game draws dirt.
        guiGraphics.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010);
    }

    public void m_7379_() {
        f_96541_.m_91152_(null);
    }
}
