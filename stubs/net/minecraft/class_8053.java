// Stand-in for Minecraft's armor trim: a pattern in a material.
package net.minecraft;

public record class_8053(class_6880<class_8056> method_48424, String material) {
    /**
     * The armor argument is ignored in this stub, while Minecraft uses it to choose a material's
     * override name.
     */
    public class_2960 method_48436(class_6880<class_1741> armor) {
        class_2960 pattern = method_48424.comp_349().id();
        return new class_2960(pattern.namespace(), "trims/models/armor/" + pattern.path() + "_" + material);
    }
}
