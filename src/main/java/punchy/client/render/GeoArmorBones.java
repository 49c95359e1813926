/*
 * Drives a GeckoLib armor renderer only through reflection, so no GeckoLib type is named when this
 * code is compiled. isGeckoLib walks the model's class chain looking for the renderer's class
 * name. renderType asks the renderer for its animatable, then that animatable's texture, then the
 * render type for both. only hides every bone, shows the chosen arm bone and runs a draw; render
 * calls defaultRender with the renderer's own animatable. Every call goes through call, which
 * takes the first public method with the right name and argument count.
 */
package punchy.client.render;

import java.lang.reflect.Method;

import net.minecraft.class_1921;
import net.minecraft.class_3879;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

/**
 * GeckoLib's armor renderers, reached by reflection so that the mod runs with or without GeckoLib.
 * A call that fails is thrown as an IllegalStateException.
 */
final class GeoArmorBones {
    private GeoArmorBones() {
    }

    /** Whether the model is one of GeckoLib's armor renderers. */
    static boolean isGeckoLib(class_3879 model) {
        // Walking up the superclasses lets subclasses, such as anonymous ones that override
        // defaultRender, still match. Comparing by name needs no GeckoLib class to be loadable.
        for (Class<?> type = model.getClass(); type != null; type = type.getSuperclass()) {
            if (type.getName().equals("software.bernie.geckolib.renderer.GeoArmorRenderer")) {
                return true;
            }
        }
        return false;
    }

    /** The render type the renderer draws its animatable's texture with. */
    static class_1921 renderType(class_3879 model, class_4597 buffers, float partialTick) {
        Object animatable = call(model, "getAnimatable");
        Object texture = call(model, "getTextureLocation", animatable);
        return (class_1921) call(model, "getRenderType", animatable, texture, buffers, partialTick);
    }

    /** Runs the draw with only this arm's bone shown, and shows every bone again afterwards. */
    static void only(class_3879 model, boolean leftArm, Runnable draw) {
        // Every bone is hidden first and then only the arm bone is made visible, so the draw shows
        // that one bone. The finally shows every bone again even when the draw throws.
        call(model, "setAllVisible", false);
        try {
            // The inner call fetches the bone object, which is passed straight to setBoneVisible.
            call(model, "setBoneVisible", call(model, leftArm ? "getLeftArmBone" : "getRightArmBone"), true);
            draw.run();
        } finally {
            call(model, "setAllVisible", true);
        }
    }

    /**
     * The draw goes through the renderer's own defaultRender into the given buffer. The render
     * type argument is null and the one before the partial tick is 0.0f.
     */
    static void render(class_3879 model, class_4587 poses, class_4597 buffers, class_4588 buffer,
                       float partialTick, int light) {
        call(model, "defaultRender", poses, call(model, "getAnimatable"), buffers, null, buffer, 0.0f,
                partialTick, light);
    }

    private static Object call(Object renderer, String name, Object... args) {
        // getMethods lists public methods only, inherited ones included. The first match by name
        // and count wins, so same-count overloads are not told apart, and argument types are only
        // checked by invoke.
        for (Method method : renderer.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                try {
                    // This lets a public method declared on a non-public class, such as an
                    // anonymous subclass, be invoked. Its result is ignored, and invoke reports
                    // any denial.
                    method.trySetAccessible();
                    return method.invoke(renderer, args);
                } catch (ReflectiveOperationException | IllegalArgumentException e) {
                    throw new IllegalStateException("GeckoLib's " + name + " failed", e);
                }
            }
        }
        throw new IllegalStateException("GeckoLib's renderer has no " + name);
    }
}
