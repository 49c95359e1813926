// Stand-in for NeoForge's item extension: an item's own armor texture.
package net.neoforged.neoforge.common.extensions;

import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1741;
import net.minecraft.class_1799;
import net.minecraft.class_2960;

public interface IItemExtension {
    default class_2960 getArmorTexture(class_1799 stack, class_1297 entity, class_1304 slot,
                                       class_1741.class_9196 layer, boolean inner) {
        return null;
    }
}
