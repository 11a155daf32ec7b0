// Stand-in for Minecraft's CommandSourceStack.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.*;
import net.minecraft.network.chat.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;

public record CommandSourceStack(String name, int permission, ServerPlayer player, MinecraftServer server) {
    public boolean m_6761_(int level) {
        return permission >= level;
    }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("A player is required");
        }
        return player;
    }

    public MinecraftServer m_81377_() {
        return server;
    }

    /**
     * Prints the text and ignores tellOperators, whereas Minecraft can also tell operators.
     */
    public void m_81354_(TextComponent message, boolean tellOperators) {
        System.out.println("[" + name + "] " + message);
    }

    public void m_81352_(TextComponent message) {
        System.out.println("[" + name + "] ERROR: " + message);
    }
}
