// Stand-in for Minecraft's sprite atlas.
package net.minecraft;

public record class_1059(class_2960 id) {
    /**
     * Gives a sprite for any id; Minecraft's atlas gives its missing sprite for an id it lacks.
     */
    public class_1058 method_4608(class_2960 sprite) {
        return new class_1058(sprite);
    }
}
