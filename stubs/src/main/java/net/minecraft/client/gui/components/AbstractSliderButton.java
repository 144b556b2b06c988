// Stand-in for Minecraft's AbstractSliderButton (not the real class): a slider whose position runs
// from 0 to 1.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    protected double f_93577_;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.f_93577_ = value;
    }

    protected abstract void m_5695_();

    protected abstract void m_5697_();

    /** Host: drags the slider to a position, clamped to 0..1; a change is applied and shown. */
    public void setValue(double value) {
        double previous = f_93577_;
        f_93577_ = Math.max(0.0, Math.min(1.0, value));
        if (previous != f_93577_) {
            m_5697_();
        }
        m_5695_();
    }
}
