// Stand-in for Forge's RegisterEvent, written from the mod's calls; not Forge's code.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.eventbus.api.Event;

/**
 * Posted on the mod bus once for each registry, when its entries are to be created.
 */
public final class RegisterEvent extends Event {
    private final ForgeRegistry<?> registry;

    public RegisterEvent(ForgeRegistry<?> registry) {
        this.registry = registry;
    }

    public ResourceKey<? extends Registry<?>> getRegistryKey() {
        return registry.getRegistryKey();
    }

    @SuppressWarnings("unchecked")
    <T> ForgeRegistry<T> registry() {
        return (ForgeRegistry<T>) registry;
    }
}
