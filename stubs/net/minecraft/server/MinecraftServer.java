// Stand-in for Minecraft's server, which loads the mods as Forge would and runs typed commands.
package net.minecraft.server;

import com.mojang.brigadier.*;
import com.mojang.brigadier.exceptions.*;
import net.minecraft.commands.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.storage.*;
import net.minecraftforge.event.*;
import net.minecraftforge.eventbus.api.*;
import net.minecraftforge.fml.common.*;

import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

public class MinecraftServer {
    private static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(new ResourceLocation("minecraft", "overworld"));
    /**
     * Any folder under datapacks is read as a pack here, even without the pack.mcmeta that
     * Minecraft requires.
     */
    private static final Pattern DIMENSION = Pattern.compile("([^/]+/)?data/([^/]+)/dimension/([^/]+)\\.json");
    private static final Pattern SEED = Pattern.compile("\"seed\":(-?\\d+)");
    private static final List<Method> subscribers = new ArrayList<>();
    private static Map<ResourceKey<Level>, String> modDimensions;

    public final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final Map<String, CommandSourceStack> sources = new HashMap<>();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final Path world;

    // Loads mods once, then levels.
    public MinecraftServer(Path world) throws Exception {
        this.world = world;
        if (modDimensions == null) {
            // The overworld here always has land and seed 0 unless a pack overrides it, whereas
            // Minecraft gives it the world seed.
            modDimensions = new LinkedHashMap<>(Map.of(OVERWORLD, "\"type\":\"minecraft:noise\""));
            for (URL toml : Collections.list(getClass().getClassLoader().getResources("META-INF/mods.toml"))) {
                scan(Path.of(toml.toURI()).getParent().getParent(), modDimensions, true);
            }
        }
        Map<ResourceKey<Level>, String> dimensions = new LinkedHashMap<>(modDimensions);
        if (Files.isDirectory(world.resolve("datapacks"))) {
            scan(world.resolve("datapacks"), dimensions, false);
        }
        for (ResourceKey<Level> key : dimensions.keySet()) {
            Matcher found = SEED.matcher(dimensions.get(key));
            long seed = found.find() ? Long.parseLong(found.group(1)) : 0;
            // Files without the noise type, even unparsable ones such as {}, load here as levels
            // without land, whereas Minecraft refuses invalid dimension files.
            levels.put(key, new ServerLevel(key, seed, dimensions.get(key).contains("\"type\":\"minecraft:noise\"")));
            System.out.println("Loaded level " + key + " with seed " + seed);
        }
        sources.put("Server", new CommandSourceStack("Server", 4, null, this));
        RegisterCommandsEvent event = new RegisterCommandsEvent(dispatcher);
        for (Method subscriber : subscribers) {
            // Subscribers are called directly, as static methods in scan order, instead of through
            // Forge's event bus.
            subscriber.invoke(null, event);
        }
    }

    private static void scan(Path root, Map<ResourceKey<Level>, String> dimensions, boolean mod) throws Exception {
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.sorted().toList()) {
                String name = root.relativize(file).toString();
                Matcher dimension = DIMENSION.matcher(name);
                if (dimension.matches()) {
                    dimensions.put(new ResourceKey<>(new ResourceLocation(dimension.group(2), dimension.group(3))), Files.readString(file).replaceAll("\\s", ""));
                }
                if (mod && name.endsWith(".class")) {
                    Class<?> type = Class.forName(name.replace(".class", "").replace('/', '.'));
                    if (type.isAnnotationPresent(Mod.class)) {
                        type.getConstructor().newInstance();
                    }
                    if (type.isAnnotationPresent(Mod.EventBusSubscriber.class)) {
                        Stream.of(type.getMethods()).filter(method -> method.isAnnotationPresent(SubscribeEvent.class)).forEach(subscribers::add);
                    }
                }
            }
        }
    }

    // WORLD NAME[:LEVEL]..., then "NAME command" lines.
    public static void main(String[] args) throws Exception {
        MinecraftServer server = new MinecraftServer(Path.of(args[0]));
        for (int i = 1; i < args.length; i++) {
            String[] player = (args[i] + ":0").split(":");
            server.addPlayer(player[0], Integer.parseInt(player[1]));
        }
        new BufferedReader(new InputStreamReader(System.in)).lines().forEach(server::execute);
    }

    public void addPlayer(String name, int permission) {
        sources.put(name, new CommandSourceStack(name, permission, new ServerPlayer(name, m_129783_()), this));
    }

    // Runs "NAME command"; Server is the console.
    public int execute(String line) {
        CommandSourceStack source = sources.get(line.split(" ")[0]);
        try {
            return dispatcher.execute(line.substring(line.indexOf(' ') + 1), source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(new TextComponent(e.getMessage()));
            return 0;
        }
    }

    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public ServerLevel m_129783_() {
        return levels.get(OVERWORLD);
    }

    public boolean m_129885_(boolean quiet, boolean flush, boolean force) {
        return true;
    }

    public Path m_129843_(LevelResource resource) {
        return world.resolve(resource.path());
    }
}
