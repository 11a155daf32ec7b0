/*
 * Sets up the mod and connects it to command registration. The constructor only logs a line, and a
 * nested static handler passes the server's command dispatcher to ResourceWorldCommands each time
 * commands are registered.
 */
package com.elnorix.leafmanager;

import com.mojang.logging.LogUtils;
import com.elnorix.leafmanager.commands.ResourceWorldCommands;

import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

@Mod(LeafManager.MOD_ID)
public class LeafManager {
    public static final String MOD_ID = "leafmanager";
    private static final Logger LOGGER = LogUtils.getLogger();

    public LeafManager() {
        LOGGER.info("Leaf Management Mod loaded!");
    }

    /**
     * Annotated with the mod id so the static handler below is found without being registered by
     * hand; it holds no state.
     */
    @Mod.EventBusSubscriber(modid = MOD_ID)
    public static class ForgeEvents {
        @SubscribeEvent
        public static void onRegisterCommands(RegisterCommandsEvent event) {
            // Every command under the "leaf" root is built inside register, so this is the only
            // link between the mod and its commands.
            ResourceWorldCommands.register(event.getDispatcher());
        }
    }
}
