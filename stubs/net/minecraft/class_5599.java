// Stand-in for Minecraft's entity model loader: the player's armor arms, grown by one.
package net.minecraft;

import java.util.List;
import java.util.Map;

public class class_5599 {
    /**
     * Ignores the layer and always builds these two arms; Minecraft looks the layer up and throws
     * when none is registered.
     */
    public class_630 method_32072(class_5601 layer) {
        class_630 right = new class_630(List.of(new float[] {-4, -3, -3, 2, 11, 3}), Map.of());
        right.method_2851(-5, 2, 0);
        class_630 left = new class_630(List.of(new float[] {-2, -3, -3, 4, 11, 3}), Map.of());
        left.method_2851(5, 2, 0);
        return new class_630(List.of(), Map.of("right_arm", right, "left_arm", left));
    }
}
