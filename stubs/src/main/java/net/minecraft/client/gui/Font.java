// Stand-in for Minecraft's Font (not the real class): every glyph is 6 pixels wide, lines 9 high.
package net.minecraft.client.gui;

public class Font {
    public final int f_92734_ = 9;

    public int m_92895_(String text) {
        return text.length() * 6;
    }
}
