// Stand-in for Forge's SimpleChannel (not the real class): the loopback of single player. A message
// sent is encoded into a FriendlyByteBuf, decoded and handled on the receiving side at once.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private final ResourceLocation name;
    private final String version;
    private final Predicate<String> clientAcceptedVersions;
    private final Predicate<String> serverAcceptedVersions;
    private final Map<Class<?>, Message<?>> messages = new HashMap<>();

    public SimpleChannel(ResourceLocation name, String version, Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        this.name = name;
        this.version = version;
        this.clientAcceptedVersions = clientAcceptedVersions;
        this.serverAcceptedVersions = serverAcceptedVersions;
    }

    private record Message<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
        // Unlike Forge, no channel is registered, so a duplicate name is not refused.
        messages.put(type, new Message<>(encoder, decoder, handler, direction));
    }

    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        // Both ends run this mod, so each must accept the version the other reports.
        if (!clientAcceptedVersions.test(version) || !serverAcceptedVersions.test(version)) {
            throw new IllegalStateException("Channel " + name + " refused protocol version " + version);
        }
        Message<M> registered = (Message<M>) messages.get(message.getClass());
        if (registered == null || registered.direction().filter(direction -> direction != target.direction()).isPresent()) {
            throw new IllegalStateException("Channel " + name + " cannot send " + message.getClass().getName() + " " + target.direction());
        }
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        registered.encoder().accept(message, buffer);
        NetworkEvent.Context context = new NetworkEvent.Context();
        // The target player is not used, and the message is handled on this thread, where Forge
        // sends it over the connection.
        registered.handler().accept(registered.decoder().apply(buffer), () -> context);
    }
}
