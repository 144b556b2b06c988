// Stand-in for Minecraft's ListTag (not the real class): a list of tags.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    @Override
    public byte getId() {
        return 9;
    }

    /** The compound at index i, or an empty one where there is none. */
    public CompoundTag m_128728_(int i) {
        return get(i) instanceof CompoundTag compound ? compound : new CompoundTag();
    }
}
