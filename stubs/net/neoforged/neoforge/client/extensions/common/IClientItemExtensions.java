// Stand-in for NeoForge's client item extensions: an item's own humanoid armor model.
package net.neoforged.neoforge.client.extensions.common;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_572;

public interface IClientItemExtensions {
    default class_572<?> getHumanoidArmorModel(class_1309 entity, class_1799 stack, class_1304 slot,
                                               class_572<?> original) {
        return original;
    }
}
