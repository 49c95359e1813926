/*
 * Hooks the end of class_1007.method_23205 and passes its pose stack, buffers, light, player and
 * arm on to MinecraftHands.renderArmor. The partial tick comes from the client's tick counter.
 */
package punchy.mixin;

import net.minecraft.class_1007;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_630;
import net.minecraft.class_742;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import punchy.client.render.MinecraftHands;

/**
 * Draws the worn chestplate after Minecraft has drawn a first-person arm.
 */
@Mixin(class_1007.class)
abstract class PlayerEntityRendererMixin {
    /**
     * Running at TAIL draws the chestplate after, and so over, the arm and sleeve already drawn.
     * The sleeve part itself is not handed on.
     */
    @Inject(method = "method_23205", at = @At("TAIL"))
    private void punchy$renderArmor(class_4587 poses, class_4597 buffers, int light, class_742 player,
                                    class_630 arm, class_630 sleeve, CallbackInfo info) {
        // The left arm's pivot is on the positive x side.
        MinecraftHands.renderArmor(player, arm, arm.field_3657 > 0, poses, buffers, light,
                class_310.method_1551().method_60646().method_60637(true));
    }
}
