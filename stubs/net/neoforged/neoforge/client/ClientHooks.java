// Stand-in for NeoForge's client hooks: the armor model and texture that the worn item asks for.
package net.neoforged.neoforge.client;

import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1741;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_572;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.common.extensions.IItemExtension;

public final class ClientHooks {
    private ClientHooks() {
    }

    public static class_572<?> getArmorModel(class_1309 entity, class_1799 stack, class_1304 slot,
                                             class_572<?> original) {
        // Checks only whether the item itself implements the interface, whereas NeoForge looks up
        // the extensions registered for the item.
        return stack.method_7909() instanceof IClientItemExtensions item
                ? item.getHumanoidArmorModel(entity, stack, slot, original) : original;
    }

    public static class_2960 getArmorTexture(class_1297 entity, class_1799 stack, class_1741.class_9196 layer,
                                             boolean inner, class_1304 slot) {
        class_2960 own = stack.method_7909() instanceof IItemExtension item
                ? item.getArmorTexture(stack, entity, slot, layer, inner) : null;
        return own != null ? own : layer.method_56693(inner);
    }
}
