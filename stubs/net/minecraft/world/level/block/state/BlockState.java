// Stand-in for Minecraft's BlockState.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.material.*;

public record BlockState(Material material, boolean air) {
    public Material m_60767_() {
        return material;
    }

    public boolean m_60795_() {
        return air;
    }
}
