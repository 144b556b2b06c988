/*
 * Drives the settings UI through ForgeHost: P read at client tick start, cycle buttons and sliders
 * that change JourneyHudConfig.CLIENT at once, and colour pickers for text and background. It also
 * covers the screen factory given to the Mods list. The settings screen writes the file only when
 * Done closes it, and each picker's Done goes back to the screen that opened it. texts renders a
 * screen once and lists its drawn texts unfiltered, so a fill appears as null.
 */
package com.valmedex.journeyhud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.event.TickEvent;

/** The P key, the settings screen, the colour picker and the Mods list. */
class SettingsTest {
    @TempDir
    Path dir;
    JourneyHudConfig.Client config = JourneyHudConfig.CLIENT;

    private static List<String> texts(Screen screen) {
        GuiGraphics graphics = new GuiGraphics();
        screen.m_88315_(graphics, 0, 0, 0);
        return graphics.draws.stream().map(GuiGraphics.Draw::text).toList();
    }

    @Test
    void keyOpensTheSettingsOnlyInGameAtTickStart() throws Exception {
        ForgeHost host = new ForgeHost(dir);
        host.keyMappings.forEach(keyMapping -> keyMapping.press(ForgeHost.KEY_P));
        // A press seen at END opens nothing; the same press is still pending and is taken at
        // START.
        host.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        assertNull(host.minecraft.f_91080_);
        host.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        assertInstanceOf(JourneyHudConfigScreen.class, host.minecraft.f_91080_);

        Screen chat = new Screen(Component.m_237113_("Chat")) { };
        // With another screen open, P leaves that screen in place.
        host.minecraft.m_91152_(chat);
        host.pressP();
        assertSame(chat, host.minecraft.f_91080_);
    }

    @Test
    void settingsChangeTheConfigAtOnceAndDoneSaves() throws Exception {
        ForgeHost host = new ForgeHost(dir);
        host.pressP();
        List<ForgeConfigSpec.BooleanValue> toggles = List.of(config.enabled, config.showSessionTime, config.showTimeOfDay,
                config.showCoordinates, config.showBackground, config.textShadow);
        List<String> labels = List.of("HUD Enabled", "Session Time", "Time Of Day", "Coordinates", "Background", "Text Shadow");
        // Each toggle is pressed twice, so it ends at its loaded value and the later checks start
        // from the defaults.
        for (int i = 0; i < toggles.size(); i++) {
            boolean before = toggles.get(i).get();
            host.widget(CycleButton.class, labels.get(i)).press();
            assertEquals(!before, toggles.get(i).get(), labels.get(i));
            host.widget(CycleButton.class, labels.get(i)).press();
        }
        host.widget(CycleButton.class, "Coordinates").press();
        // The settings screen draws a live HUD preview; the player was never moved, so it stands
        // at 0, 0, 0.
        assertTrue(texts(host.minecraft.f_91080_).contains("XYZ: 0 / 0 / 0"), "live preview");
        host.widget(CycleButton.class, "Position").press();
        // One press from the default position gives TOP_LEFT, and one press of Text Format moves
        // from the default to "Day %d".
        assertEquals(JourneyHudConfig.Position.TOP_LEFT, config.position.get());
        host.widget(CycleButton.class, "Text Format").press();
        assertEquals("Day %d", config.textFormat.get());

        host.widget(AbstractSliderButton.class, "Scale").setValue(0.5);
        assertEquals(5.05, config.scale.get(), 1e-9);
        // A slider just below its top gives 199 rather than 200, so the value is not rounded up;
        // the very top gives 200.
        host.widget(AbstractSliderButton.class, "Offset X").setValue(0.999);
        assertEquals(199, config.offsetX.get());
        host.widget(AbstractSliderButton.class, "Offset Y").setValue(1.0);
        assertEquals(200, config.offsetY.get());
        assertEquals("Offset X: 199", host.widget(AbstractSliderButton.class, "Offset X").getMessage().getString());
        assertFalse(Files.exists(host.configDir.resolve("journeyhud-client.toml")), "written only on Done");

        host.widget(Button.class, "Edit Text Color").press();
        assertEquals("Edit Text Color", host.minecraft.f_91080_.getTitle().getString());
        host.widget(Button.class, "Done").press();
        host.widget(Button.class, "Edit Background Color").press();
        assertEquals("Edit Background Color", host.minecraft.f_91080_.getTitle().getString());
        host.widget(Button.class, "Done").press();
        host.widget(CycleButton.class, "Text Shadow").press();
        // Text Shadow goes from its default, true, to false, and Done then writes every change
        // made above.
        host.widget(Button.class, "Done").press();
        assertNull(host.minecraft.f_91080_, "back to the game");
        String file = host.configFile();
        for (String line : List.of("textShadow = false", "showCoordinates = true", "position = \"TOP_LEFT\"", "textFormat = \"Day %d\"", "offsetY = 200")) {
            assertTrue(file.contains(line), line);
        }
    }

    @Test
    void storedValuesTheSlidersAndFormatButtonDoNotKnow() throws Exception {
        Files.createDirectories(dir.resolve("config"));
        // A scale the slider does not offer and a format the button does not cycle through.
        Files.writeString(dir.resolve("config/journeyhud-client.toml"), "[hud]\nscale = 20.0\ntextFormat = \"Year %d\"\n");
        ForgeHost host = new ForgeHost(dir);
        host.pressP();
        // The slider label shows 1.00 while the file holds 20.0.
        assertEquals("Scale: 1.00", host.widget(AbstractSliderButton.class, "Scale").getMessage().getString());
        assertEquals("Text Format: Survival Day: X", host.widget(CycleButton.class, "Text Format").getMessage().getString());
        assertEquals("Year 1", host.hudTexts().get(0), "a hand-written format stays until the button is cycled");
    }

    @Test
    void colourPickersForTextAndBackground() throws Exception {
        ForgeHost host = new ForgeHost(dir);
        host.pressP();
        host.widget(Button.class, "Edit Text Color").press();
        assertFalse(host.minecraft.f_91080_.getWidgets().stream().map(AbstractWidget::getMessage)
                .anyMatch(label -> label.getString().startsWith("Alpha")), "no alpha for text");
        // Only red drops to 0 and the result is 0x00FFFF, so green and blue stay at 255 and no
        // alpha byte is kept for text.
        host.widget(AbstractSliderButton.class, "Red").setValue(0.0);
        assertEquals(0x00FFFF, config.textColor.get(), "text colour stored without alpha");
        // Preset 4 is pure red. The sliders move to match it, and Done writes it as decimal
        // 16711680.
        host.pressPreset(4);
        assertEquals(0xFF0000, config.textColor.get());
        assertTrue(texts(host.minecraft.f_91080_).contains("Red: 255"), "sliders show the preset");
        host.widget(Button.class, "Done").press();
        assertInstanceOf(JourneyHudConfigScreen.class, host.minecraft.f_91080_);
        assertTrue(host.configFile().contains("textColor = 16711680"));

        host.widget(Button.class, "Edit Background Color").press();
        // Preset 12 is pure blue. For the background it is stored with alpha 0x7F, and the Alpha
        // slider at its top then sets that byte to 0xFF without changing the colour.
        host.pressPreset(12);
        assertEquals(0x7F0000FF, config.backgroundColor.get(), "background preset at alpha 127");
        host.widget(AbstractSliderButton.class, "Alpha").setValue(1.0);
        assertEquals(0xFF0000FF, config.backgroundColor.get());
    }

    @Test
    void modsListOpensTheSettingsAndDoneReturnsToIt() throws Exception {
        ForgeHost host = new ForgeHost(dir);
        Screen mods = new Screen(Component.m_237113_("Mods")) { };
        host.minecraft.m_91152_(mods);
        ConfigScreenHandler.ConfigScreenFactory factory = host.mod.getExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class);
        // The factory builds the settings screen with the Mods screen as its parent, and Done goes
        // back to that parent.
        host.minecraft.m_91152_(factory.screenFunction().apply(host.minecraft, mods));
        assertEquals("Journey HUD Settings", host.minecraft.f_91080_.getTitle().getString());
        host.widget(Button.class, "Done").press();
        assertSame(mods, host.minecraft.f_91080_);
    }
}
