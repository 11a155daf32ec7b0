// Stand-in for Minecraft's ResourceKey.
package net.minecraft.resources;

import net.minecraft.core.*;

public record ResourceKey<T>(ResourceLocation location) {
    public static <T> ResourceKey<T> m_135785_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        // Drops the registry, whereas Minecraft's keys keep it.
        return new ResourceKey<>(location);
    }

    @Override
    public String toString() {
        return location.toString();
    }
}
