// Stand-in for Minecraft's CycleButton (not the real class): each press moves to the next value and
// reports it. The label reads "caption: value".
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractWidget {
    private final Component caption;
    private final List<T> values;
    private final Function<T, Component> valueText;
    private final OnValueChange<T> onValueChange;
    private int index;

    private CycleButton(int x, int y, int width, int height, Component caption, Builder<T> builder, OnValueChange<T> onValueChange) {
        super(x, y, width, height, caption);
        this.caption = caption;
        this.values = builder.values;
        this.valueText = builder.valueText;
        this.onValueChange = onValueChange;
        this.index = Math.max(0, values.indexOf(builder.initialValue));
        // With no values this fails with an IndexOutOfBoundsException from values.get(0), where
        // the game's builder throws IllegalStateException.
        updateMessage();
    }

    public static Builder<Boolean> m_168916_(boolean initialValue) {
        return new Builder<Boolean>(value -> Component.m_237113_(value ? "ON" : "OFF")).m_168961_(true, false).m_168948_(initialValue);
    }

    public static <T> Builder<T> m_168894_(Function<T, Component> valueText) {
        return new Builder<>(valueText);
    }

    /** Host: a click, which moves to the next value. */
    public void press() {
        // Always steps forward, where the game's button steps back when Shift is held.
        index = (index + 1) % values.size();
        updateMessage();
        onValueChange.onValueChange(this, values.get(index));
    }

    private void updateMessage() {
        m_93666_(Component.m_237113_(caption.getString() + ": " + valueText.apply(values.get(index)).getString()));
    }

    public interface OnValueChange<T> {
        void onValueChange(CycleButton<T> button, T value);
    }

    public static class Builder<T> {
        private final Function<T, Component> valueText;
        private List<T> values = List.of();
        private T initialValue;

        private Builder(Function<T, Component> valueText) {
            this.valueText = valueText;
        }

        @SafeVarargs
        public final Builder<T> m_168961_(T... values) {
            this.values = List.of(values);
            return this;
        }

        public Builder<T> m_168948_(T initialValue) {
            this.initialValue = initialValue;
            return this;
        }

        public CycleButton<T> m_168936_(int x, int y, int width, int height, Component caption, OnValueChange<T> onValueChange) {
            return new CycleButton<>(x, y, width, height, caption, this, onValueChange);
        }
    }
}
