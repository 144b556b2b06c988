/*
 * Mod entry point, run once when the mod loads. It migrates the legacy client config, registers
 * the client config spec and the config screen factory, sets up the network channel, and registers
 * the common event handler. On the client only, it also registers the client event handler and
 * adds the key mapping listener.
 */
package com.valmedex.journeyhud;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(JourneyHudMod.MOD_ID)
public class JourneyHudMod {
    public static final String MOD_ID = "journeyhud";
    public static final Logger LOGGER = LogManager.getLogger();

    public JourneyHudMod() {
        JourneyHudConfig.migrateLegacyClientConfig();

        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, JourneyHudConfig.CLIENT_SPEC);

        // Register the config screen factory
        ModLoadingContext.get().registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory((mc, screen) -> new JourneyHudConfigScreen(screen)));

        JourneyHudNetwork.register();

        MinecraftForge.EVENT_BUS.register(new JourneyHudCommonEvents());

        // The nested lambda keeps client-only classes out of the server path; client events go on
        // the Forge bus, while key mappings register through a mod bus listener.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            MinecraftForge.EVENT_BUS.register(new JourneyHudClientEvents());

            var modBus = FMLJavaModLoadingContext.get().getModEventBus();
            modBus.addListener(JourneyHudKeybinds::register);
        });

        LOGGER.info("Journey HUD initialized");
    }
}
