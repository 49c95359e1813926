// Stand-in for Minecraft's sprite.
package net.minecraft;

public record class_1058(class_2960 id) {
    /**
     * Returns the buffer as it is; Minecraft's sprite wraps it so UVs land in the sprite's atlas
     * region.
     */
    public class_4588 method_24108(class_4588 buffer) {
        return buffer;
    }
}
