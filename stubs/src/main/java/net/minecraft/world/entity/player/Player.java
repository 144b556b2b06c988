// Stand-in for Minecraft's Player (not the real class): its UUID and block position.
package net.minecraft.world.entity.player;

import java.util.UUID;

public abstract class Player {
    private final UUID uuid;
    private int blockX;
    private int blockY;
    private int blockZ;

    protected Player(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public int m_146903_() {
        return blockX;
    }

    public int m_146904_() {
        return blockY;
    }

    public int m_146907_() {
        return blockZ;
    }

    /** Host: moves the player to a block. */
    public void setPos(int x, int y, int z) {
        this.blockX = x;
        this.blockY = y;
        this.blockZ = z;
    }
}
