// Stand-in for Minecraft's CompoundTag (not the real class): named longs, UUIDs and tags.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Object> entries = new LinkedHashMap<>();

    @Override
    public byte getId() {
        return 10;
    }

    public void m_128365_(String key, Tag value) {
        entries.put(key, value);
    }

    public void m_128356_(String key, long value) {
        entries.put(key, value);
    }

    /** The long under key, or 0 where there is none. */
    public long m_128454_(String key) {
        return entries.get(key) instanceof Long value ? value : 0L;
    }

    public void m_128362_(String key, UUID value) {
        entries.put(key, value);
    }

    public UUID m_128342_(String key) {
        return (UUID) entries.get(key);
    }

    /** The list under key when its elements are of the type id, else an empty list. */
    public ListTag m_128437_(String key, int type) {
        return entries.get(key) instanceof ListTag list && list.stream().allMatch(tag -> tag.getId() == type) ? list : new ListTag();
    }
}
