// Stand-in for Minecraft's ServerLevel: land and water from the seed.
package net.minecraft.server.level;

import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.border.*;
import net.minecraft.world.level.levelgen.*;
import net.minecraft.world.level.material.*;

import java.util.*;

public class ServerLevel extends Level {
    final List<ServerPlayer> players = new ArrayList<>();
    private final WorldBorder border = new WorldBorder();
    private final long seed;
    private final boolean noise;

    public ServerLevel(ResourceKey<Level> dimension, long seed, boolean noise) {
        super(dimension);
        this.seed = seed;
        this.noise = noise;
    }

    public void m_6325_(int chunkX, int chunkZ) {
    }

    public int m_6924_(Heightmap.Types type, int x, int z) {
        // Noise columns stand 61 to 81 high from a seeded hash, and other levels return -64,
        // whereas Minecraft runs its terrain generator.
        return noise ? 61 + column(x, z) % 21 : m_141937_();
    }

    public int m_141937_() {
        return -64;
    }

    public WorldBorder m_6857_() {
        return border;
    }

    public BlockState m_8055_(BlockPos pos) {
        int x = pos.m_123341_(), y = pos.m_123342_(), z = pos.m_123343_();
        int height = m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        // Water lies only on the top block of noise columns whose hash is below 21, a quarter of
        // them.
        boolean water = noise && y == height - 1 && column(x, z) < 21;
        return new BlockState(new Material(water), y >= height || y < m_141937_());
    }

    public List<ServerPlayer> m_6907_() {
        return players;
    }

    public BlockPos m_8900_() {
        return new BlockPos(0, m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, 0, 0), 0);
    }

    private int column(int x, int z) {
        return new Random(seed ^ x * 341873128712L ^ z * 132897987541L).nextInt(84);
    }
}
