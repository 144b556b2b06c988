// Stand-in for Forge's MinecraftForge (not the real class): holds the game's event bus, which the
// host replaces with a fresh one each time it loads the mods.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    public static IEventBus EVENT_BUS = IEventBus.create();
}
