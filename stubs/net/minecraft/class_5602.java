// Stand-in for Minecraft's entity model layers.
package net.minecraft;

public final class class_5602 {
    public static final class_5601 field_27580 = new class_5601(new class_2960("minecraft", "player"), "outer_armor");

    private class_5602() {
    }
}
