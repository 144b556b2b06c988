// Stand-in for Forge's NetworkEvent (not the real class): only the Context a message handler gets.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

public class NetworkEvent {
    public static class Context {
        private boolean packetHandled;

        /** Runs the work at once: in single player's loopback the receiving thread is this one. */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            return CompletableFuture.runAsync(work, Runnable::run);
        }

        public void setPacketHandled(boolean packetHandled) {
            this.packetHandled = packetHandled;
        }
    }
}
