// Stand-in for Minecraft's WorldBorder.
package net.minecraft.world.level.border;

public class WorldBorder {
    private double centerX;
    private double centerZ;
    private double size = 5.9999968E7;

    public double m_61955_() {
        // These edges are not clamped to the absolute limit, as Minecraft's border edges are.
        return centerX - size / 2;
    }

    public double m_61957_() {
        return centerX + size / 2;
    }

    public double m_61956_() {
        return centerZ - size / 2;
    }

    public double m_61958_() {
        return centerZ + size / 2;
    }

    public void m_61949_(double x, double z) {
        centerX = x;
        centerZ = z;
    }

    public void m_61917_(double size) {
        this.size = size;
    }
}
