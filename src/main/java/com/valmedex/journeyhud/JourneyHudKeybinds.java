/*
 * Defines one key mapping with default key code 80, limited to the in-game conflict context, and
 * registers it when RegisterKeyMappingsEvent fires; JourneyHudMod attaches register to the mod bus
 * only on the client.
 */
package com.valmedex.journeyhud;

import com.mojang.blaze3d.platform.InputConstants;

import javax.annotation.Nonnull;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;

public class JourneyHudKeybinds {
    @Nonnull
    public static final KeyMapping OPEN_CONFIG = new KeyMapping(
        "key.journeyhud.open_config",
        KeyConflictContext.IN_GAME,
        InputConstants.Type.KEYSYM,
        80, // P
        "key.categories.journeyhud"
    );

    public static void register(RegisterKeyMappingsEvent event) {
        event.register(OPEN_CONFIG);
    }
}
