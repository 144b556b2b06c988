/*
 * Carries a player's survival ticks and the day time they were computed at from server to client.
 * encode writes the two longs in the order that decode reads them back. handle queues the
 * ClientSurvivalData update as work on the network context, then marks the packet handled.
 */
package com.valmedex.journeyhud;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server to client: the player's survival ticks and the day time they were computed at.
 */
public class SyncSurvivalDataPacket {
    private final long survivalTicks;
    private final long dayTime;

    public SyncSurvivalDataPacket(long survivalTicks, long dayTime) {
        this.survivalTicks = survivalTicks;
        this.dayTime = dayTime;
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeLong(survivalTicks);
        buf.writeLong(dayTime);
    }

    public static SyncSurvivalDataPacket decode(FriendlyByteBuf buf) {
        return new SyncSurvivalDataPacket(buf.readLong(), buf.readLong());
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> ClientSurvivalData.update(survivalTicks, dayTime));
        ctx.get().setPacketHandled(true);
    }
}
