/*
 * Builds a settings screen whose widgets write straight into the JourneyHudConfig client values
 * and call JourneyHudRenderer.invalidateCache after each change, so the HUD preview drawn in
 * m_88315_ shows the edit on the next frame. On/off settings use boolean CycleButtons, and
 * position and text format use enum CycleButtons. Scale and offsets use the two nested slider
 * classes, and the color buttons open JourneyHudColorPickerScreen. Leaving through m_7379_ saves
 * the config, clears the renderer cache and returns to the stored previous screen.
 */
package com.valmedex.journeyhud;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraftforge.common.ForgeConfigSpec;

public class JourneyHudConfigScreen extends Screen {
    /**
     * Screen that m_7379_ switches back to; it may be null.
     */
    @Nullable
    private final Screen lastScreen;

    public JourneyHudConfigScreen(@Nullable Screen lastScreen) {
        super(Component.m_237113_("Journey HUD Settings"));
        this.lastScreen = lastScreen;
    }

    @Override
    protected void m_7856_() {
        // Two 150-wide columns sit on either side of f_96543_ / 2 with a 10-unit gap: for f_96543_
        // = 320, x1 = 5 and x2 = 165, so the left column ends at 155 and the right one at 315.
        int x1 = this.f_96543_ / 2 - 155;
        int x2 = this.f_96543_ / 2 + 5;
        int y = 30;

        // Row 1: Enabled & Session Time
        this.m_142416_(CycleButton.m_168916_(JourneyHudConfig.CLIENT.enabled.get())
                .m_168936_(x1, y, 150, 20, Component.m_237113_("HUD Enabled"), 
                (btn, val) -> { JourneyHudConfig.CLIENT.enabled.set(val); JourneyHudRenderer.invalidateCache(); }));
        
        this.m_142416_(CycleButton.m_168916_(JourneyHudConfig.CLIENT.showSessionTime.get())
                .m_168936_(x2, y, 150, 20, Component.m_237113_("Session Time"), 
                (btn, val) -> { JourneyHudConfig.CLIENT.showSessionTime.set(val); JourneyHudRenderer.invalidateCache(); }));
        // Each button is 20 high, so stepping by 24 leaves a 4-unit gap before the next row.
        y += 24;

        // Row 2: Time Of Day & Coordinates
        this.m_142416_(CycleButton.m_168916_(JourneyHudConfig.CLIENT.showTimeOfDay.get())
                .m_168936_(x1, y, 150, 20, Component.m_237113_("Time Of Day"), 
                (btn, val) -> { JourneyHudConfig.CLIENT.showTimeOfDay.set(val); JourneyHudRenderer.invalidateCache(); }));
        
        this.m_142416_(CycleButton.m_168916_(JourneyHudConfig.CLIENT.showCoordinates.get())
                .m_168936_(x2, y, 150, 20, Component.m_237113_("Coordinates"), 
                (btn, val) -> { JourneyHudConfig.CLIENT.showCoordinates.set(val); JourneyHudRenderer.invalidateCache(); }));
        y += 24;

        // Row 3: Background & Text Shadow
        this.m_142416_(CycleButton.m_168916_(JourneyHudConfig.CLIENT.showBackground.get())
                .m_168936_(x1, y, 150, 20, Component.m_237113_("Background"), 
                (btn, val) -> { JourneyHudConfig.CLIENT.showBackground.set(val); JourneyHudRenderer.invalidateCache(); }));
        
        this.m_142416_(CycleButton.m_168916_(JourneyHudConfig.CLIENT.textShadow.get())
                .m_168936_(x2, y, 150, 20, Component.m_237113_("Text Shadow"), 
                (btn, val) -> { JourneyHudConfig.CLIENT.textShadow.set(val); JourneyHudRenderer.invalidateCache(); }));
        y += 24;

        // Row 4: Position & Scale
        this.m_142416_(CycleButton.m_168894_((JourneyHudConfig.Position pos) -> Component.m_237113_(pos.name()))
                .m_168961_(JourneyHudConfig.Position.values())
                .m_168948_(JourneyHudConfig.CLIENT.position.get())
                .m_168936_(x1, y, 150, 20, Component.m_237113_("Position"), 
                (btn, val) -> { JourneyHudConfig.CLIENT.position.set(val); JourneyHudRenderer.invalidateCache(); }));
        
        // Scale is limited to 0.1–10.0 here; a stored value outside that range only puts the thumb
        // at the nearest end and is not rewritten until the slider is moved.
        this.m_142416_(new ConfigDoubleSlider(x2, y, 150, 20, "Scale", JourneyHudConfig.CLIENT.scale, 0.1, 10.0));
        y += 24;

        // Row 5: Offsets
        this.m_142416_(new ConfigIntSlider(x1, y, 150, 20, "Offset X", JourneyHudConfig.CLIENT.offsetX, 0, 200));
        this.m_142416_(new ConfigIntSlider(x2, y, 150, 20, "Offset Y", JourneyHudConfig.CLIENT.offsetY, 0, 200));
        y += 34; // Extra spacing

        // Row 6: Text Format
        this.m_142416_(CycleButton.m_168894_((FormatStyle style) -> Component.m_237113_(style.displayName))
                .m_168961_(FormatStyle.values())
                .m_168948_(FormatStyle.fromFormat(JourneyHudConfig.CLIENT.textFormat.get()))
                .m_168936_(x1, y, 150, 20, Component.m_237113_("Text Format"), 
                (btn, val) -> { JourneyHudConfig.CLIENT.textFormat.set(val.format); JourneyHudRenderer.invalidateCache(); }));
        
        this.m_142416_(Button.m_253074_(Component.m_237113_("Edit Text Color..."), b -> {
            // The button does nothing while f_96541_ is null; otherwise it replaces this screen
            // with the picker, handing it this screen and the config value to edit.
            if (this.f_96541_ != null) {
                this.f_96541_.m_91152_(new JourneyHudColorPickerScreen(this, false, JourneyHudConfig.CLIENT.textColor));
            }
        }).m_252987_(x2, y, 150, 20).m_253136_());
        y += 34;

        // Row 7: Background Color
        this.m_142416_(Button.m_253074_(Component.m_237113_("Edit Background Color..."), b -> {
            if (this.f_96541_ != null) {
                this.f_96541_.m_91152_(new JourneyHudColorPickerScreen(this, true, JourneyHudConfig.CLIENT.backgroundColor));
            }
        }).m_252987_(x1, y, 150, 20).m_253136_());

        y += 30;
        // The Done button goes through m_7379_, so it saves and clears the cache the same way as
        // any other exit.
        this.m_142416_(Button.m_253074_(CommonComponents.f_130655_, b -> this.m_7379_())
                .m_252987_(this.f_96543_ / 2 - 100, y, 200, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 10, 0xFFFFFF);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);

        // Render HUD Preview
        JourneyHudRenderer.refreshForPreview();
        // The preview is drawn after super, so it sits on top of the widgets. refreshForPreview
        // re-reads the config first, so slider changes show even within the same tick. render
        // draws nothing while minecraft.f_91073_ is null.
        JourneyHudRenderer.render(guiGraphics, this.f_96543_, this.f_96544_);
    }

    @Override
    public void m_7379_() {
        JourneyHudConfig.save();
        JourneyHudRenderer.invalidateCache();
        if (this.f_96541_ != null) {
            this.f_96541_.m_91152_(this.lastScreen);
        }
    }

    /**
     * Maps the slider position f_93577_ (0 to 1) linearly onto [min, max] of a DoubleValue, shows
     * it with two decimals and stores it on each m_5697_ call.
     */
    private static class ConfigDoubleSlider extends AbstractSliderButton {
        private final ForgeConfigSpec.DoubleValue configValue;
        private final double min;
        private final double max;
        private final String prefix;

        public ConfigDoubleSlider(int x, int y, int width, int height, String prefix, ForgeConfigSpec.DoubleValue configValue, double min, double max) {
            super(x, y, width, height, Component.m_237119_(), 0.0);
            this.configValue = configValue;
            this.min = min;
            this.max = max;
            this.prefix = prefix;
            
            double val = configValue.get();
            if (val < min) val = min;
            if (val > max) val = max;
            // Requires max > min. Example: a stored 1.0 in 0.1–10.0 gives (1.0 − 0.1) / 9.9 ≈
            // 0.091.
            this.f_93577_ = (val - min) / (max - min);
            // Builds the first label now that prefix, min and max are set; until then the message
            // is the empty component passed to super.
            m_5695_();
        }

        @Override
        protected void m_5695_() {
            m_93666_(Component.m_237113_(prefix + ": " + String.format("%.2f", min + (f_93577_ * (max - min)))));
        }

        @Override
        protected void m_5697_() {
            configValue.set(min + (f_93577_ * (max - min)));
            JourneyHudRenderer.invalidateCache();
        }

    }

    private static class ConfigIntSlider extends AbstractSliderButton {
        private final ForgeConfigSpec.IntValue configValue;
        private final int min;
        private final int max;
        private final String prefix;

        public ConfigIntSlider(int x, int y, int width, int height, String prefix, ForgeConfigSpec.IntValue configValue, int min, int max) {
            super(x, y, width, height, Component.m_237119_(), 0.0);
            this.configValue = configValue;
            this.min = min;
            this.max = max;
            this.prefix = prefix;
            
            int val = configValue.get();
            if (val < min) val = min;
            if (val > max) val = max;
            // The cast to double avoids integer division: 50 in 0–200 gives 0.25, not 0.
            this.f_93577_ = (double)(val - min) / (max - min);
            m_5695_();
        }

        @Override
        protected void m_5695_() {
            // The int cast truncates, so the label and the stored value agree: position 0.999 of
            // 0–200 gives 199, and 200 is reached only at position 1.0.
            m_93666_(Component.m_237113_(prefix + ": " + (int)(min + (f_93577_ * (max - min)))));
        }

        @Override
        protected void m_5697_() {
            configValue.set((int)(min + (f_93577_ * (max - min))));
            JourneyHudRenderer.invalidateCache();
        }

    }

    /**
     * Preset day formats for the Text Format button; format is the pattern stored in config and
     * displayName is the label shown on the button.
     */
    public enum FormatStyle {
        SURVIVAL_DAY("Survival Day: %d", "Survival Day: X"),
        DAY("Day %d", "Day X"),
        ONLY_NUMBER("%d", "X");

        public final String format;
        public final String displayName;

        FormatStyle(String format, String displayName) {
            this.format = format;
            this.displayName = displayName;
        }

        /**
         * A stored pattern that matches no preset shows as SURVIVAL_DAY, and the config keeps that
         * pattern until the button is cycled.
         */
        public static FormatStyle fromFormat(String format) {
            for (FormatStyle style : values()) {
                if (style.format.equals(format)) return style;
            }
            return SURVIVAL_DAY;
        }
    }
}
