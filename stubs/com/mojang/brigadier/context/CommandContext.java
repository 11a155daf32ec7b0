// Stand-in for Brigadier's CommandContext.
package com.mojang.brigadier.context;

import java.util.*;

/**
 * Arguments sit in a plain map; Brigadier keeps parsed arguments with their ranges.
 */
public record CommandContext<S>(S source, Map<String, Object> arguments) {
    public S getSource() {
        return source;
    }
}
