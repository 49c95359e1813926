// Stand-in for Minecraft's resource manager: the resources the loaded packs hold.
package net.minecraft;

import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class class_3300 {
    private final Set<class_2960> held = ConcurrentHashMap.newKeySet();

    /**
     * Answers only for ids given to add; Minecraft's manager looks ids up in the loaded packs.
     */
    public Optional<class_3298> method_14486(class_2960 id) {
        return held.contains(id) ? Optional.of(new class_3298()) : Optional.empty();
    }

    /** The host's part says a loaded pack holds this resource. */
    public void add(class_2960 id) {
        held.add(id);
    }
}
