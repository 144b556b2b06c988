// Stand-in for Forge's RegisterKeyMappingsEvent (not the real class): a mod-bus event that collects
// the key mappings the game then listens to.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    private final List<KeyMapping> keyMappings = new ArrayList<>();

    public void register(KeyMapping keyMapping) {
        keyMappings.add(keyMapping);
    }

    /** Host: the mappings registered, which the game's keyboard presses. */
    public List<KeyMapping> getKeyMappings() {
        return keyMappings;
    }
}
