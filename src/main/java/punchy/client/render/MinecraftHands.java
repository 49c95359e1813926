/*
 * Holds the entry point the mixin calls after each first-person arm is drawn, plus a helper for
 * the normal matrix. renderArmor takes a model from ArmorModels.modelOf, falls back to
 * ArmorModels.base when none is given, and hands the work to ArmorModels.draw. The buffers it
 * passes on are wrapped by ArmorTextures for that player.
 */
package punchy.client.render;

import net.minecraft.class_3879;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_630;
import net.minecraft.class_742;

import punchy.config.PunchyConfig;

/**
 * Where Minecraft's first-person arm drawing hands over to the mod.
 */
public final class MinecraftHands {
    private MinecraftHands() {
    }

    /**
     * Draws the worn chestplate on this first-person arm. The model is the one ArmorModels.modelOf
     * gives; when that is null the plain model is the answer, unless the setting is off or the first
     * layer's texture is missing, in which case the arm is left bare.
     */
    public static void renderArmor(class_742 player, class_630 arm, boolean leftArm, class_4587 poses,
                                   class_4597 buffers, int light, float partialTick) {
        class_3879 model = ArmorModels.modelOf(player, leftArm);
        if (model == null) {
            // The setting and the texture check guard only the fallback. A model from modelOf is
            // drawn even while the setting is off.
            if (!PunchyConfig.renderArmorArmsFP() || ArmorModels.sleeveTextureMissing(player)) {
                return;
            }
            model = ArmorModels.base(leftArm);
        }
        // The wrapper lets an item's own texture replace the material's in the passes it covers;
        // the test shows other passes, such as the glint, passing through unchanged.
        ArmorModels.draw(model, arm, player, leftArm, poses, ArmorTextures.wrap(buffers, player), light,
                partialTick);
    }

    /**
     * Makes the top entry's normal matrix the pose's upper 3x3 with unit-length columns, so that the
     * arm's normals stay unit length whatever scale the pose holds.
     */
    static void fixNormal(class_4587 poses) {
        class_4587.class_4665 entry = poses.method_23760();
        entry.method_23761().normalize3x3(entry.method_23762());
    }
}
