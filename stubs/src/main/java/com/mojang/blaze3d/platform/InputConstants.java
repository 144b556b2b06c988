// Stand-in for Minecraft's InputConstants (not the real class): only the key types.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type {
        KEYSYM
    }
}
