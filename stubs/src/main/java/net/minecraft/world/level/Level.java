// Stand-in for Minecraft's Level (not the real class): only its two clocks, set by the host.
package net.minecraft.world.level;

public abstract class Level {
    private long gameTime;
    private long dayTime;

    public long m_46467_() {
        return gameTime;
    }

    public long m_46468_() {
        return dayTime;
    }

    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }
}
