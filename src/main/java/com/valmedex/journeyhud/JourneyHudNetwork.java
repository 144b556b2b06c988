/*
 * Holds the mod's one SimpleChannel and sends SyncSurvivalDataPacket from the server to a single
 * player; both sides must report the same PROTOCOL_VERSION string, or the equality checks reject
 * the peer.
 */
package com.valmedex.journeyhud;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class JourneyHudNetwork {
    private static final String PROTOCOL_VERSION = "2";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(JourneyHudMod.MOD_ID, "network"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Each call to register takes the next id, so it has to run only once, as JourneyHudMod's
     * constructor does, for the packet to keep id 0.
     */
    private static int messageId = 0;

    public static void register() {
        CHANNEL.registerMessage(messageId++, SyncSurvivalDataPacket.class,
                SyncSurvivalDataPacket::encode,
                SyncSurvivalDataPacket::decode,
                SyncSurvivalDataPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }

    public static void sendToClient(ServerPlayer player, SyncSurvivalDataPacket packet) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }
}
