// Stand-in for Forge's ModLoadingContext (not the real class), and the host's mod loader: load
// constructs a @Mod class as FML does, and keeps what the mod registered for the host to use.
package net.minecraftforge.fml;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.FMLPaths;

public class ModLoadingContext {
    static Dist dist = Dist.CLIENT;
    private static ModLoadingContext current;

    private final String modId;
    private final IEventBus modEventBus = IEventBus.create();
    private final Map<Class<?>, Supplier<?>> extensionPoints = new HashMap<>();

    private ModLoadingContext(String modId) {
        this.modId = modId;
    }

    public static ModLoadingContext get() {
        return current;
    }

    /**
     * Host: starts the game afresh on this side, with configs in configDir and a new Forge event
     * bus, and constructs the mod class with its mod id active. Returns that mod's context.
     */
    public static ModLoadingContext load(Class<?> modClass, Dist side, Path configDir) throws ReflectiveOperationException, IOException {
        dist = side;
        FMLPaths.CONFIGDIR.set(Files.createDirectories(configDir));
        MinecraftForge.EVENT_BUS = IEventBus.create();
        current = new ModLoadingContext(modClass.getAnnotation(Mod.class).value());
        modClass.getConstructor().newInstance();
        return current;
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }

    /** Binds the spec to {@code <config dir>/<modid>-<type>.toml}, loaded when it exists. */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        spec.bind(FMLPaths.CONFIGDIR.get().resolve(modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml"));
    }

    public <T> void registerExtensionPoint(Class<T> point, Supplier<T> extension) {
        extensionPoints.put(point, extension);
    }

    /** Host: the extension the mod registered for this point, such as its Mods-list config screen. */
    public <T> T getExtensionPoint(Class<T> point) {
        return point.cast(extensionPoints.get(point).get());
    }
}
