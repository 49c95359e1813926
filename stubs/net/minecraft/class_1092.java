// Stand-in for Minecraft's baked model manager: its atlases.
package net.minecraft;

public class class_1092 {
    public class_1059 method_24153(class_2960 atlas) {
        return new class_1059(atlas);
    }
}
