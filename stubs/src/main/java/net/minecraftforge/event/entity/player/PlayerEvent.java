// Stand-in for Forge's PlayerEvent (not the real class): a player's login, logout, death clone and
// respawn on the server.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

public class PlayerEvent extends Event {
    private final Player player;

    public PlayerEvent(Player player) {
        this.player = player;
    }

    public Player getEntity() {
        return player;
    }

    public static class PlayerLoggedInEvent extends PlayerEvent {
        public PlayerLoggedInEvent(Player player) {
            super(player);
        }
    }

    public static class PlayerLoggedOutEvent extends PlayerEvent {
        public PlayerLoggedOutEvent(Player player) {
            super(player);
        }
    }

    public static class PlayerRespawnEvent extends PlayerEvent {
        public PlayerRespawnEvent(Player player) {
            super(player);
        }
    }

    /** The new player made from the old one, after a death or on leaving the End. */
    public static class Clone extends PlayerEvent {
        private final boolean wasDeath;

        public Clone(Player newPlayer, boolean wasDeath) {
            super(newPlayer);
            this.wasDeath = wasDeath;
        }

        public boolean isWasDeath() {
            return wasDeath;
        }
    }
}
