// Stand-in for Forge's ConfigScreenHandler (not the real class): the Mods-list config screen factory.
package net.minecraftforge.client;

import java.util.function.BiFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class ConfigScreenHandler {
    /** Gives the mod's config screen for the game and the screen it was opened from. */
    public record ConfigScreenFactory(BiFunction<Minecraft, Screen, Screen> screenFunction) {
    }
}
