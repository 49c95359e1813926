// Stand-in for Minecraft's armor material: its layers.
package net.minecraft;

import java.util.List;

public record class_1741(List<class_1741.class_9196> comp_2302) {
    /** One layer; method_56692 says whether it takes the dye. */
    public record class_9196(class_2960 id, boolean method_56692) {
        public class_2960 method_56693(boolean inner) {
            return new class_2960(id.namespace(),
                    "textures/models/armor/" + id.path() + (inner ? "_layer_2.png" : "_layer_1.png"));
        }
    }
}
