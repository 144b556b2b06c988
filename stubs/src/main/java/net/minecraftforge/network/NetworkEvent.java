// Stand-in for Forge's NetworkEvent (not the real class): only the Context a message handler gets.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

public class NetworkEvent {
    public static class Context {
        /** Runs the work at once: in single player's loopback the receiving thread is this one. */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            return CompletableFuture.runAsync(work, Runnable::run);
        }

        /** The loopback sends no reply, so this only takes the handler's word. */
        public void setPacketHandled(boolean packetHandled) {
        }
    }
}
