/*
 * Screen for editing one colour setting, either the HUD background as ARGB or the text as plain
 * RGB. It offers red, green and blue sliders, an alpha slider for the background only, and sixteen
 * preset swatches. The constructor splits the stored value into the alpha, red, green and blue
 * fields. Every slider move or preset click rewrites those fields, and updateColor writes the
 * packed value straight into the config value. The preview is redrawn each frame from the fields,
 * and the Done button calls m_7379_, which saves the config, drops the renderer cache and returns
 * to the previous screen.
 */
package com.valmedex.journeyhud;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraftforge.common.ForgeConfigSpec;

public class JourneyHudColorPickerScreen extends Screen {
    /**
     * Sixteen RGB values without alpha, laid out as two rows of eight; alpha is added when they
     * are applied or drawn.
     */
    private static final int[] PRESET_COLORS = {
        // Row 1
        0xFFFFFF, 0xC0C0C0, 0x808080, 0x000000,
        0xFF0000, 0x800000, 0xFFFF00, 0x808000,
        // Row 2
        0x00FF00, 0x008000, 0x00FFFF, 0x008080,
        0x0000FF, 0x000080, 0xFF00FF, 0x800080
    };

    @Nullable
    private final Screen lastScreen;
    private final boolean isBackground;
    private final ForgeConfigSpec.IntValue configValue;

    /**
     * The current channels, each 0–255, are the single source for both the preview and the stored
     * value.
     */
    private int alpha;
    private int red;
    private int green;
    private int blue;

    public JourneyHudColorPickerScreen(@Nullable Screen lastScreen, boolean isBackground, ForgeConfigSpec.IntValue configValue) {
        super(Component.m_237113_(isBackground ? "Edit Background Color" : "Edit Text Color"));
        this.lastScreen = lastScreen;
        this.isBackground = isBackground;
        this.configValue = configValue;

        // A text colour from the config never has alpha bits, so without this it would unpack as
        // alpha 0; for example, 0xFFFFFF becomes 0xFFFFFFFF.
        int color = configValue.get();
        if (!isBackground && (color & 0xFF000000) == 0) {
            color |= 0xFF000000; // Ensure text color is opaque if it lacks alpha
        }

        // The mask undoes sign extension: the default background 0x80000000 unpacks to alpha 128
        // with red, green and blue 0.
        this.alpha = (color >> 24) & 0xFF;
        this.red = (color >> 16) & 0xFF;
        this.green = (color >> 8) & 0xFF;
        this.blue = color & 0xFF;
    }

    /**
     * Builds the widgets top to bottom from y 40, 24 pixels per slider, then the preset grid and
     * the Done button; preset clicks rebuild everything by calling this method again.
     */
    @Override
    protected void m_7856_() {
        int x = this.f_96543_ / 2 - 100;
        int y = 40;

        // Sliders
        this.m_142416_(new ColorSlider(x, y, 200, 20, "Red", red, val -> {
            red = val;
            updateColor();
        }));
        y += 24;

        this.m_142416_(new ColorSlider(x, y, 200, 20, "Green", green, val -> {
            green = val;
            updateColor();
        }));
        y += 24;

        this.m_142416_(new ColorSlider(x, y, 200, 20, "Blue", blue, val -> {
            blue = val;
            updateColor();
        }));
        y += 24;

        if (isBackground) {
            this.m_142416_(new ColorSlider(x, y, 200, 20, "Alpha", alpha, val -> {
                alpha = val;
                updateColor();
            }));
            y += 24;
        } else {
            // Text mode has no alpha slider, so alpha is pinned to 255 to keep the preview opaque.
            alpha = 255; // Force alpha for text
        }
        
        // After this step y equals getPresetStartY(), for example 40 + 72 + 34 = 146 for text and
        // 170 for background; the two values must stay in step.
        y += 10 + 24; // Gap before the presets

        // Presets
        int presetCols = 8;
        int presetSize = 20;
        int presetGap = 4;
        // The grid is 8 × 24 = 192 pixels wide, so on a 400-wide screen it starts at x 200 − 96 =
        // 104.
        int px = this.f_96543_ / 2 - (presetCols * (presetSize + presetGap)) / 2;
        int py = getPresetStartY();

        // Column is i % presetCols and row is i / presetCols, so entries 0–7 fill the first row and
        // 8–15 the second.
        for (int i = 0; i < PRESET_COLORS.length; i++) {
            int pc = PRESET_COLORS[i];
            // Example: preset 0xFF0000 in background mode sets red 255, green 0, blue 0 and alpha
            // 127, and stores 0x7FFF0000; the widgets are then cleared and rebuilt so the sliders
            // start from the new values.
            this.m_142416_(Button.m_253074_(Component.m_237119_(), btn -> {
                this.red = (pc >> 16) & 0xFF;
                this.green = (pc >> 8) & 0xFF;
                this.blue = pc & 0xFF;
                if (isBackground) {
                    this.alpha = 127; // 50% opacity for background to be visible
                }
                updateColor();
                m_169413_(); // Repopulate to update slider labels
                m_7856_();
            }).m_252987_(px + (i % presetCols) * (presetSize + presetGap), py + (i / presetCols) * (presetSize + presetGap), presetSize, presetSize)
              .m_253136_());
        }

        // Skips the two preset rows (2 × 24) plus a 14-pixel gap, putting the Done button below
        // the grid.
        y += 14 + (PRESET_COLORS.length / presetCols) * (presetSize + presetGap);

        this.m_142416_(Button.m_253074_(CommonComponents.f_130655_, btn -> this.m_7379_())
                .m_252987_(this.f_96543_ / 2 - 100, y, 200, 20)
                .m_253136_());
    }

    private int getPresetStartY() {
        // Mirrors the y steps in m_7856_; changing one layout without the other misplaces the
        // swatches drawn each frame.
        return 40 + 24 + 24 + 24 + (isBackground ? 24 : 0) + 10 + 24; // Sliders plus the gap before the presets
    }

    private void updateColor() {
        // Example: alpha 128, red 255, green 0 and blue 0 pack to 0x80FF0000.
        int color = (alpha & 0xFF) << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | (blue & 0xFF);
        if (!isBackground) {
            // Dropping the alpha byte keeps the value inside textColor's range of 0–16777215.
            color &= 0xFFFFFF; // Text color is stored as plain RGB
        }
        configValue.set(color);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 10, 0xFFFFFF);

        // Preview box
        int color = (alpha & 0xFF) << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | (blue & 0xFF);
        int boxX = this.f_96543_ / 2 - 100;
        int boxY = this.f_96544_ - 40;
        
        // Comparison background
        guiGraphics.m_280509_(boxX, boxY, boxX + 200, boxY + 20, 0xFF404040);
        
        // Draw actual background if editing background
        if (isBackground) {
            guiGraphics.m_280509_(boxX, boxY, boxX + 200, boxY + 20, color);
            // The saved text colour is forced opaque, matching how the picker treats text colours.
            int previewTextColor = 0xFF000000 | (JourneyHudConfig.CLIENT.textColor.get() & 0xFFFFFF);
            guiGraphics.m_280137_(this.f_96547_, "Preview Text", this.f_96543_ / 2, boxY + 6, previewTextColor);
        } else {
            // Draw actual text if editing text color
            guiGraphics.m_280509_(boxX, boxY, boxX + 200, boxY + 20, JourneyHudConfig.CLIENT.backgroundColor.get());
            guiGraphics.m_280137_(this.f_96547_, "Preview Text", this.f_96543_ / 2, boxY + 6, color);
        }

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);

        // Draw preset colors AFTER super.render so they appear on top of the preset buttons
        int presetCols = 8;
        int presetSize = 20;
        int presetGap = 4;
        int px = this.f_96543_ / 2 - (presetCols * (presetSize + presetGap)) / 2;
        int py = getPresetStartY();

        for (int i = 0; i < PRESET_COLORS.length; i++) {
            int pc = PRESET_COLORS[i];
            // Each swatch is inset 2 pixels inside its 20-pixel button, which leaves the button
            // border visible, and is forced opaque.
            guiGraphics.m_280509_(px + (i % presetCols) * (presetSize + presetGap) + 2, 
                      py + (i / presetCols) * (presetSize + presetGap) + 2, 
                      px + (i % presetCols) * (presetSize + presetGap) + presetSize - 2, 
                      py + (i / presetCols) * (presetSize + presetGap) + presetSize - 2, 
                      0xFF000000 | pc);
        }
    }

    @Override
    public void m_7379_() {
        // The sliders and presets have already set the config value; this persists it and
        // invalidates the renderer cache so the new colour is picked up, then returns to
        // lastScreen, which may be null.
        JourneyHudConfig.save();
        JourneyHudRenderer.invalidateCache();
        if (this.f_96541_ != null) {
            this.f_96541_.m_91152_(this.lastScreen);
        }
    }

    /**
     * Slider whose position, from 0.0 to 1.0, maps to a 0–255 channel; the label and the callback
     * use the same truncation.
     */
    private static class ColorSlider extends AbstractSliderButton {
        private final Consumer<Integer> onChange;
        private final String prefix;

        public ColorSlider(int x, int y, int width, int height, String prefix, int initialValue, Consumer<Integer> onChange) {
            super(x, y, width, height, Component.m_237119_(), initialValue / 255.0D);
            this.prefix = prefix;
            this.onChange = onChange;
            // Sets the label once at construction so it shows the value before any drag.
            this.m_5695_();
        }

        @Override
        protected void m_5695_() {
            // A position of 0.5 shows 127, because the product 127.5 is truncated, not rounded.
            this.m_93666_(Component.m_237113_(prefix + ": " + (int) (this.f_93577_ * 255)));
        }

        @Override
        protected void m_5697_() {
            // Passes the same truncated 0–255 value as the label to the channel lambda, which
            // stores it and calls updateColor.
            onChange.accept((int) (this.f_93577_ * 255));
        }
    }
}
