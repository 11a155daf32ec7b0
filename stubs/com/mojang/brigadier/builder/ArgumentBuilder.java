// Stand-in for Brigadier's node builders, which are also the nodes.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.*;
import com.mojang.brigadier.context.*;
import com.mojang.brigadier.exceptions.*;

import java.util.*;
import java.util.function.*;

public class ArgumentBuilder<S> {
    private final String name;
    private final IntegerArgumentType type;
    private final List<ArgumentBuilder<S>> children = new ArrayList<>();
    private Predicate<S> requirement = source -> true;
    private ToIntFunction<CommandContext<S>> command;

    public ArgumentBuilder(String name, IntegerArgumentType type) {
        this.name = name;
        this.type = type;
    }

    public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
        children.add(child);
        return this;
    }

    public ArgumentBuilder<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }

    public ArgumentBuilder<S> executes(ToIntFunction<CommandContext<S>> command) {
        this.command = command;
        return this;
    }

    public int run(Iterator<String> words, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        if (!words.hasNext() && command != null) {
            return command.applyAsInt(new CommandContext<>(source, arguments));
        }
        String word = words.hasNext() ? words.next() : "";
        for (ArgumentBuilder<S> child : children) {
            // The first child whose requirement passes and that is an argument or matches the word
            // wins, with no backtracking. Brigadier prefers a matching literal and compares the
            // parses of all candidates.
            if (child.requirement.test(source) && (child.type != null || child.name.equals(word))) {
                if (child.type != null) {
                    arguments.put(child.name, child.type.parse(word));
                }
                return child.run(words, source, arguments);
            }
        }
        throw new CommandSyntaxException("Unknown or incomplete command");
    }
}
