// Stand-in for Minecraft's KeyMapping (not the real class): counts presses of its key.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraftforge.client.settings.IKeyConflictContext;

public class KeyMapping {
    private final int keyCode;
    private int clickCount;

    public KeyMapping(String name, IKeyConflictContext keyConflictContext, InputConstants.Type inputType, int keyCode, String category) {
        this.keyCode = keyCode;
    }

    /** Host: the key keyCode went down; counts a click when this mapping is bound to it. */
    public void press(int pressedKeyCode) {
        if (pressedKeyCode == keyCode) {
            clickCount++;
        }
    }

    /** Consumes one queued click. */
    public boolean m_90859_() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }
}
