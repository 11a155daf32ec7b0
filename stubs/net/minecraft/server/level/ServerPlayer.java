// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import net.minecraft.network.chat.*;
import net.minecraft.world.level.*;

import java.util.*;

public class ServerPlayer {
    public Level f_19853_;
    private final String name;

    public ServerPlayer(String name, ServerLevel level) {
        this.name = name;
        f_19853_ = level;
        level.players.add(this);
    }

    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        ((ServerLevel) f_19853_).players.remove(this);
        level.players.add(this);
        f_19853_ = level;
        System.out.println(name + " -> " + level.m_46472_() + " " + x + " " + y + " " + z);
    }

    public float m_146908_() {
        return 0;
    }

    public float m_146909_() {
        return 0;
    }

    public void m_6352_(TextComponent message, UUID sender) {
        System.out.println("[" + name + "] " + message);
    }

    public UUID m_142081_() {
        // Derived from the name here, whereas Minecraft takes it from the player's game profile.
        return UUID.nameUUIDFromBytes(name.getBytes());
    }
}
