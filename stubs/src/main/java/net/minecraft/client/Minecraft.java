// Stand-in for Minecraft's client (not the real class): the open screen, options, level, player and
// font. The newest one constructed is the running game.
package net.minecraft.client;

import javax.annotation.Nullable;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static Minecraft instance;

    @Nullable
    public Screen f_91080_;
    public final Options f_91066_ = new Options();
    @Nullable
    public ClientLevel f_91073_;
    @Nullable
    public LocalPlayer f_91074_;
    public final Font f_91062_ = new Font();
    private final Window window;

    public Minecraft(Window window) {
        this.window = window;
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    /** Opens the screen at the window's GUI-scaled size, or closes the open one for null. */
    public void m_91152_(@Nullable Screen screen) {
        this.f_91080_ = screen;
        if (screen != null) {
            screen.init(this, window.m_85445_(), window.m_85446_());
        }
    }
}
