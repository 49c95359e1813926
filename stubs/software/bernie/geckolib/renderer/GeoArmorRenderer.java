// Stand-in for GeckoLib's armor renderer: its bones, each drawn as one vertex.
package software.bernie.geckolib.renderer;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5602;
import net.minecraft.class_572;
import org.joml.Vector3f;
import software.bernie.geckolib.cache.object.GeoBone;

public class GeoArmorRenderer extends class_572<class_1309> {
    private final class_2960 texture;
    private final List<GeoBone> bones;
    private Object animatable;

    public GeoArmorRenderer(class_2960 texture, GeoBone... bones) {
        super(class_310.method_1551().method_31974().method_32072(class_5602.field_27580));
        this.texture = texture;
        this.bones = List.of(bones);
    }

    /**
     * Keeps only the item in this stub, while GeckoLib also stores the entity, stack, slot and
     * base model.
     */
    public void prepForRender(class_1297 entity, class_1799 stack, class_1304 slot, class_572<?> base) {
        animatable = stack.method_7909();
    }

    public Object getAnimatable() {
        return animatable;
    }

    public class_2960 getTextureLocation(Object animatable) {
        return texture;
    }

    public class_1921 getRenderType(Object animatable, class_2960 texture, class_4597 buffers, float partialTick) {
        return class_1921.method_25448(texture);
    }

    public GeoBone getRightArmBone() {
        return bone("armorRightArm");
    }

    public GeoBone getLeftArmBone() {
        return bone("armorLeftArm");
    }

    private GeoBone bone(String name) {
        return bones.stream().filter(bone -> bone.name.equals(name)).findFirst().orElse(null);
    }

    public void setAllVisible(boolean visible) {
        bones.forEach(bone -> bone.setHidden(!visible));
    }

    public void setBoneVisible(GeoBone bone, boolean visible) {
        if (bone != null) {
            bone.setHidden(!visible);
        }
    }

    /**
     * Draws each visible bone as one white, untextured vertex, unlike GeckoLib, which renders the
     * model's textured cubes.
     */
    public void defaultRender(class_4587 poses, Object animatable, class_4597 buffers, class_1921 type,
                              class_4588 buffer, float yaw, float partialTick, int light) {
        for (GeoBone bone : bones) {
            if (!bone.isHidden()) {
                Vector3f at = poses.method_23760().method_23761()
                        .transformPosition(new Vector3f(bone.x, bone.y, bone.z).div(16.0f));
                buffer.method_23919(at.x, at.y, at.z, 0xFFFFFFFF, 0, 0, class_4608.field_21444, light, 0, 1, 0);
            }
        }
    }
}
