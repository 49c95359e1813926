// Stand-in for Minecraft's texture render layers: the armor trims atlas.
package net.minecraft;

public final class class_4722 {
    public static final class_2960 field_42071 = new class_2960("minecraft", "textures/atlas/armor_trims.png");

    private class_4722() {
    }

    public static class_1921 method_48480(boolean decal) {
        return new class_1921(decal ? "armor_decal_trims" : "armor_trims", field_42071);
    }
}
