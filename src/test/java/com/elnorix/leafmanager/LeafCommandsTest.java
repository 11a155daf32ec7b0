/*
 * Drives the leaf commands through the stub server over a temporary world folder, with players at
 * permission levels 4, 2 and 0, and checks the returned ints and the printed text. start sends
 * standard output to a buffer and builds the server. run feeds it whole command lines, and arrival
 * builds the expected teleport print. Calling start again rebuilds the server over the same
 * folder, so the new server loads whatever earlier commands wrote there.
 */
package com.elnorix.leafmanager;

import static com.elnorix.leafmanager.commands.ResourceWorldCommands.RESOURCE_WORLD;
import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import net.minecraft.core.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.*;

class LeafCommandsTest {
    @TempDir
    Path world;
    MinecraftServer server;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @BeforeEach
    void start() throws Exception {
        System.setOut(new PrintStream(printed));
        server = new MinecraftServer(world);
        server.addPlayer("Steve", 4);
        server.addPlayer("Mia", 2);
        server.addPlayer("Alex", 0);
    }

    // Each line's int, a space, then what the last line printed.
    String run(String... lines) {
        String results = "";
        for (String line : lines) {
            printed.reset();
            results += server.execute(line);
        }
        // printed is cleared before each line, so only the last command's output follows the
        // joined results, as in "01 Mia -> ...".
        return results + " " + printed;
    }

    String arrival(ServerLevel level, int up) {
        // The stub prints y as a double, so an origin height of 70 with up 1 gives " -> key 0.5
        // 71.0 0.5".
        return " -> " + level.m_46472_() + " 0.5 " + (level.m_8900_().m_123342_() + up) + ".0 0.5\n";
    }

    @Test
    void tpNeedsLevel2AndLandsAboveTheResourceWorldOrigin() {
        assertTrue(run("Alex leaf resource tp", "Mia leaf resource tp").startsWith("01 Mia" + arrival(server.m_129880_(RESOURCE_WORLD), 1)));
    }

    @Test
    void rtpLandsOnLandTenBlocksInsideTheBorderOfTheResourceWorldOnly() {
        assertEquals("0 [Alex] ERROR: You can only use RTP inside the resource world.\n", run("Alex leaf resource rtp"));
        for (int i = 0; i < 20; i++) {
            // After "111 Steve ->" come the level key, then x, y and z at indexes 3 to 6.
            String[] at = run("Server leaf border set 100", "Steve leaf resource tp", "Steve leaf resource rtp").split("[ \n]");
            int x = (int) Math.floor(Double.parseDouble(at[4]));
            int z = (int) Math.floor(Double.parseDouble(at[6]));
            // The block two below the arrival height must be neither air nor liquid.
            var ground = server.m_129880_(RESOURCE_WORLD).m_8055_(new BlockPos(x, (int) Double.parseDouble(at[5]) - 2, z));
            // A radius of 100 less the ten-block margin keeps x and z within 90.
            assertTrue(at[0].equals("111") && Math.max(Math.abs(x), Math.abs(z)) <= 90 && !ground.m_60795_() && !ground.m_60767_().m_76332_());
        }
    }

    @Test
    void resetNeedsLevel4MovesResourceWorldPlayersToSpawnAndWritesTheSeedForTheNextStart() throws Exception {
        // Mia's level 2 is too low, which gives 101. Steve, who is in the resource world, lands at
        // the overworld origin column.
        String reset = run("Steve leaf resource tp", "Mia leaf resource reset", "Server leaf resource reset");
        assertTrue(reset.startsWith("101 Steve" + arrival(server.m_129783_(), 0)
                + "[Steve] The resource world is being reset. You have been moved to spawn.\n"));
        assertTrue(Files.exists(world.resolve("datapacks/leafmanager_resourceworld_seed/pack.mcmeta")));
        start();
        // The greedy match keeps the token after the last "to: " in the reset output.
        assertTrue(printed.toString().contains("resourceworld with seed " + reset.replaceAll("(?s).*to: (\\S+).*", "$1") + "\n"));
    }

    @Test
    void homeTakesAnyoneAboveTheOverworldSpawn() {
        assertTrue(run("Alex leaf home").startsWith("1 Alex" + arrival(server.m_129783_(), 1)));
    }

    @Test
    void borderSetNeedsLevel4AndARadiusFrom100To30000() {
        // Mia lacks level 4, and 99 and 30001 fall outside the range, so only the last line
        // returns 1.
        assertTrue(run("Mia leaf border set 500", "Server leaf border set 99", "Server leaf border set 30001", "Server leaf border set 100")
                .startsWith("0001 "));
        assertEquals(-100, server.m_129880_(RESOURCE_WORLD).m_6857_().m_61956_());
    }

    @Test
    void commandsFailWithoutAPlayerAWritableDatapackGroundOrTheResourceWorld() throws Exception {
        // This file has the same key as the mod's resource world and is read after it, so that
        // level loads without land.
        Files.writeString(Files.createDirectories(world.resolve("datapacks/empty/data/leafmanager/dimension")).resolve("resourceworld.json"), "{}");
        // A plain file where the seed pack folder belongs makes writing the seed fail.
        Files.writeString(world.resolve("datapacks/leafmanager_resourceworld_seed"), "");
        start();
        assertEquals("000 [Server] ERROR: Only players can use this command.\n",
                run("Server leaf resource tp", "Server leaf resource rtp", "Server leaf home"));
        assertEquals("0 [Server] ERROR: Failed to write new resource world seed.\n", run("Server leaf resource reset"));
        assertTrue(run("Steve leaf resource tp").startsWith("1 Steve -> leafmanager:resourceworld 0.5 101.0 0.5\n"));
        assertEquals("0 [Steve] ERROR: Could not find a safe RTP location. Try again.\n", run("Steve leaf resource rtp"));
        server.levels.remove(RESOURCE_WORLD);
        assertEquals("000 [Server] ERROR: Resource world does not exist.\n",
                run("Steve leaf resource tp", "Server leaf resource reset", "Server leaf border set 500"));
    }
}
