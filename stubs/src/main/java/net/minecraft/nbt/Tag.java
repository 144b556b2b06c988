// Stand-in for Minecraft's NBT Tag (not the real type): written with Java serialization, not as NBT.
package net.minecraft.nbt;

import java.io.Serializable;

public interface Tag extends Serializable {
    /** The type id, as Minecraft numbers them: 9 for a list, 10 for a compound. */
    byte getId();
}
