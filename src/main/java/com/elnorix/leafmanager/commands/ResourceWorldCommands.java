/*
 * Builds the "leaf" command tree and runs its subcommands against one extra dimension keyed by
 * RESOURCE_WORLD and the overworld spawn. Each handler takes the command source, returns 1 on
 * success or 0 after sending an error message, and looks up the resource world on the server each
 * time rather than caching it. The tp, rtp and home commands move the calling player. The reset
 * command empties the resource world, writes a datapack with a fresh random seed and tells
 * operators to delete the world folder and restart. The border command recenters and resizes that
 * world's border.
 */
package com.elnorix.leafmanager.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Random;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.LevelResource;

public class ResourceWorldCommands {
    /**
     * The id is leafmanager:resourceworld, and writeRandomSeedDatapack writes to the namespace
     * folder and file name that match it.
     */
    public static final ResourceKey<Level> RESOURCE_WORLD =
            ResourceKey.m_135785_(Registry.f_122819_, new ResourceLocation("leafmanager", "resourceworld"));

    /**
     * Shared by every rtp call; reset creates its own Random for the seed instead.
     */
    private static final Random RANDOM = new Random();

    /**
     * Only tp, reset and border set carry requires predicates, so rtp and home run for any source;
     * any source that is not a player is turned away inside those handlers.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("leaf")

            .then(Commands.m_82127_("resource")
                .then(Commands.m_82127_("tp")
                    .requires(source -> source.m_6761_(2))
                    .executes(context -> teleportToResourceWorld(context.getSource()))
                )
                .then(Commands.m_82127_("rtp")
                    .executes(context -> rtp(context.getSource()))
                )
                .then(Commands.m_82127_("reset")
                    .requires(source -> source.m_6761_(4))
                    .executes(context -> resetResourceWorld(context.getSource()))
                )
            )

            .then(Commands.m_82127_("home")
                .executes(context -> home(context.getSource()))
            )

            .then(Commands.m_82127_("border")
                .then(Commands.m_82127_("set")
                    .requires(source -> source.m_6761_(4))
                    .then(Commands.m_82129_("radius", IntegerArgumentType.integer(100, 30000))
                        .executes(context -> setBorder(context.getSource(), IntegerArgumentType.getInteger(context, "radius")))
                    )
                )
            )
        );
    }

    private static int teleportToResourceWorld(CommandSourceStack source) {
        ServerPlayer player;

        try {
            // A source that is not a player throws here, and the catch turns that into an error
            // message and a result of 0.
            player = source.m_81375_();
        } catch (Exception e) {
            source.m_81352_(new TextComponent("Only players can use this command."));
            return 0;
        }

        // Returns null when the dimension is not loaded, and the check below handles that.
        ServerLevel resourceWorld = source.m_81377_().m_129880_(RESOURCE_WORLD);

        if (resourceWorld == null) {
            source.m_81352_(new TextComponent("Resource world does not exist."));
            return 0;
        }

        int x = 0;
        int z = 0;

        // Shifting by 4 turns block coordinates into chunk coordinates, so block 0,0 is chunk 0,0.
        // This is done before the heightmap is read at that column.
        resourceWorld.m_6325_(x >> 4, z >> 4);
        int y = resourceWorld.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);

        // If the height found is at or below the value from m_141937_, the code uses a fixed
        // height of 100 so the player is not placed at the bottom.
        if (y <= resourceWorld.m_141937_()) {
            y = 100;
        }

        // Adding 0.5 centres the player on the block, and y + 1 puts them one block above the
        // height found; yaw and pitch are kept.
        player.m_8999_(
                resourceWorld,
                x + 0.5,
                y + 1,
                z + 0.5,
                player.m_146908_(),
                player.m_146909_()
        );

        source.m_81354_(new TextComponent("Teleported to the resource world."), false);
        return 1;
    }

    private static int rtp(CommandSourceStack source) {
        ServerPlayer player;

        try {
            player = source.m_81375_();
        } catch (Exception e) {
            source.m_81352_(new TextComponent("Only players can use this command."));
            return 0;
        }

        // Players in any other dimension are refused, so the cast to ServerLevel below is only
        // reached in the resource world.
        if (!player.f_19853_.m_46472_().equals(RESOURCE_WORLD)) {
            source.m_81352_(new TextComponent("You can only use RTP inside the resource world."));
            return 0;
        }

        ServerLevel level = (ServerLevel) player.f_19853_;
        WorldBorder border = level.m_6857_();

        // Keep a 10 block margin inside the border
        int minX = (int)Math.ceil(border.m_61955_()) + 10;
        // Example: a border from -500 to 500 gives minX -490 and maxX 490. Floor and ceil keep
        // both limits inside the border when its edges fall between whole blocks.
        int maxX = (int)Math.floor(border.m_61957_()) - 10;
        int minZ = (int)Math.ceil(border.m_61956_()) + 10;
        int maxZ = (int)Math.floor(border.m_61958_()) - 10;

        // Tries up to 40 random columns and stops at the first one that passes the check below.
        for (int i = 0; i < 40; i++) {
            // nextInt excludes its bound, so in the example x falls from -490 to 489. If the
            // border is 20 blocks wide or less, the difference is 0 or less, Math.max makes the
            // bound 1, and x is always minX.
            int x = minX + RANDOM.nextInt(Math.max(1, maxX - minX));
            int z = minZ + RANDOM.nextInt(Math.max(1, maxZ - minZ));

            level.m_6325_(x >> 4, z >> 4);
            int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            BlockPos pos = new BlockPos(x, y, z);

            // Reads the block state under the surface position and accepts the column only when
            // both checks on that state return false; otherwise the loop moves on to the next
            // attempt.
            if (!level.m_8055_(pos.m_7495_()).m_60767_().m_76332_() && !level.m_8055_(pos.m_7495_()).m_60795_()) {
                player.m_8999_(
                        level,
                        x + 0.5,
                        y + 1,
                        z + 0.5,
                        player.m_146908_(),
                        player.m_146909_()
                );

                source.m_81354_(new TextComponent("Randomly teleported inside the resource world border."), false);
                return 1;
            }
        }

        source.m_81352_(new TextComponent("Could not find a safe RTP location. Try again."));
        return 0;
    }

    private static int resetResourceWorld(CommandSourceStack source) {
        ServerLevel resourceWorld = source.m_81377_().m_129880_(RESOURCE_WORLD);
        ServerLevel overworld = source.m_81377_().m_129783_();

        if (resourceWorld == null) {
            source.m_81352_(new TextComponent("Resource world does not exist."));
            return 0;
        }

        // Loops over a copy because each teleport takes a player out of this world, which changes
        // its live player list.
        for (ServerPlayer player : List.copyOf(resourceWorld.m_6907_())) {
            BlockPos spawn = overworld.m_8900_();

            player.m_8999_(
                    overworld,
                    spawn.m_123341_() + 0.5,
                    spawn.m_123342_(),
                    spawn.m_123343_() + 0.5,
                    player.m_146908_(),
                    player.m_146909_()
            );

            player.m_6352_(new TextComponent("The resource world is being reset. You have been moved to spawn."), player.m_142081_());
        }

        // Any long can come out here, negative numbers included, and it is written as a decimal
        // number in the dimension JSON.
        long newSeed = new Random().nextLong();

        try {
            // Players have already been moved by this point, so if the write fails they stay at
            // spawn and no seed is changed.
            writeRandomSeedDatapack(source.m_81377_(), newSeed);
        } catch (IOException e) {
            source.m_81352_(new TextComponent("Failed to write new resource world seed."));
            return 0;
        }

        // Only reached after the datapack has been written.
        source.m_81377_().m_129885_(false, true, true);

        source.m_81354_(new TextComponent("New resource world seed set to: " + newSeed), true);
        // The new seed is not applied here; these messages tell operators the manual steps needed
        // for the dimension to be generated again.
        source.m_81354_(new TextComponent("Stop the server, delete the resourceworld folder, then restart."), true);

        return 1;
    }

    private static int setBorder(CommandSourceStack source, int radius) {
        ServerLevel resourceWorld = source.m_81377_().m_129880_(RESOURCE_WORLD);

        if (resourceWorld == null) {
            source.m_81352_(new TextComponent("Resource world does not exist."));
            return 0;
        }

        WorldBorder border = resourceWorld.m_6857_();

        // Always centres the border on 0,0, the same column that tp lands on.
        border.m_61949_(0.0, 0.0);
        // The size is the full width, so radius 100 gives 200 blocks. The argument type limits
        // radius to 100 to 30000, so the width is at most 60000.
        border.m_61917_(radius * 2.0);

        source.m_81354_(new TextComponent("Resource world border set to radius " + radius + "."), true);
        return 1;
    }

    private static int home(CommandSourceStack source) {
        ServerPlayer player;

        try {
            player = source.m_81375_();
        } catch (Exception e) {
            source.m_81352_(new TextComponent("Only players can use this command."));
            return 0;
        }

        ServerLevel overworld = source.m_81377_().m_129783_();
        BlockPos spawn = overworld.m_8900_();

        // Uses spawn y + 1, and reset moves players to spawn y with no offset.
        player.m_8999_(
                overworld,
                spawn.m_123341_() + 0.5,
                spawn.m_123342_() + 1,
                spawn.m_123343_() + 0.5,
                player.m_146908_(),
                player.m_146909_()
        );

        source.m_81354_(new TextComponent("Returned to the main world spawn."), false);
        return 1;
    }

    /**
     * Writes a datapack into the world's datapacks folder that defines the dimension
     * leafmanager:resourceworld with the given seed. An IOException from any write goes back to
     * resetResourceWorld.
     */
    private static void writeRandomSeedDatapack(MinecraftServer server, long seed) throws IOException {
        Path worldPath = server.m_129843_(LevelResource.f_78182_);
        Path datapackPath = worldPath
                .resolve("datapacks")
                .resolve("leafmanager_resourceworld_seed")
                .resolve("data")
                .resolve("leafmanager")
                .resolve("dimension");

        // Creating the deepest folder also creates the pack root, so pack.mcmeta can be written
        // next without another mkdir.
        Files.createDirectories(datapackPath);

        Path packMeta = worldPath
                .resolve("datapacks")
                .resolve("leafmanager_resourceworld_seed")
                .resolve("pack.mcmeta");

        // writeString replaces an existing file, so running reset again overwrites both files
        // instead of adding to them.
        Files.writeString(packMeta, """
                {
                  "pack": {
                    "pack_format": 9,
                    "description": "LeafManager Resource World Seed Override"
                  }
                }
                """);

        Path dimensionFile = datapackPath.resolve("resourceworld.json");

        // The seed is the only value filled in; the rest of the generator settings are fixed text.
        String json = """
                {
                  "type": "minecraft:overworld",
                  "generator": {
                    "type": "minecraft:noise",
                    "seed": %d,
                    "settings": "minecraft:overworld",
                    "biome_source": {
                      "type": "minecraft:multi_noise",
                      "preset": "minecraft:overworld"
                    }
                  }
                }
                """.formatted(seed);

        Files.writeString(dimensionFile, json);
    }
}
