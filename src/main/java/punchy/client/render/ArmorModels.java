/*
 * Draws the worn chestplate's model over the local player's first-person arm. modelOf picks the
 * model: first the loader's getArmorModel hook, then GeckoLib's render provider, each found once
 * by reflection in search() and kept in static fields. draw then renders that model. A GeckoLib
 * model has only this arm's bones drawn. A humanoid model has its one arm part drawn with each
 * layer, the trim and the glint. Any armor class whose lookup or drawing throws goes into FAILED
 * and is skipped from then on, so its sleeve keeps the plain arm.
 */
package punchy.client.render;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.class_1058;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3879;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_4722;
import net.minecraft.class_5602;
import net.minecraft.class_5603;
import net.minecraft.class_572;
import net.minecraft.class_630;
import net.minecraft.class_742;
import net.minecraft.class_8053;
import net.minecraft.class_918;
import net.minecraft.class_9282;
import net.minecraft.class_9334;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import punchy.config.PunchyConfig;

/**
 * Draws the worn chestplate's own model on the local player's first-person arms. Models come from
 * the loader's armor model hook or from GeckoLib's render provider when either is present; plain
 * humanoid armor models are drawn one arm part at a time.
 */
public final class ArmorModels {
    private static final Logger LOG = LoggerFactory.getLogger("Punchy");

    // The arm's pivot in the humanoid model, in model units.
    private static final float ARM_X = 5.0f;
    private static final float ARM_Y = 2.0f;

    /**
     * Passed with the stack to the tint lookup in drawArmPart as its default value.
     */
    private static final int DEFAULT_DYE = 0xFFA06540;

    // One report per armor class; its sleeve simply keeps the plain arm.
    private static final Set<Class<?>> FAILED = new HashSet<>();

    /**
     * Built once by base() and then reused; each one has only its own side's arm part made
     * visible.
     */
    private static class_572<class_1309> rightBase;
    private static class_572<class_1309> leftBase;

    /**
     * Set on the first search() so the reflective lookup runs only once; the Method fields stay
     * null when the loader class or signature is absent.
     */
    private static boolean searched;
    private static Method loaderHook;
    private static Method loaderTexture;
    /**
     * Chooses between the two getArmorTexture argument orders that search() accepts.
     */
    private static boolean loaderTextureSlotFirst;
    private static Method providerOf;
    private static Method providerRenderer;

    private ArmorModels() {
    }

    /**
     * The model to draw the chestplate with on this arm, or null when the plain model is the
     * right answer: no loader hook or provider gives one, the chestplate is not armor, or asking
     * for it failed.
     */
    public static class_3879 modelOf(class_742 player, boolean leftArm) {
        if (!PunchyConfig.renderArmorArmsFP()) {
            return null;
        }
        class_1799 stack = player.method_6118(class_1304.field_6174);
        // Checks that the item is armor and its slot is the chest slot. Classes in FAILED return
        // null before any reflection, so a failing item is reported once and not retried.
        if (!(stack.method_7909() instanceof class_1738 armor)
                || armor.method_7685() != class_1304.field_6174
                || FAILED.contains(armor.getClass())) {
            return null;
        }
        // The hook and provider fields must be filled before they are read below.
        search();
        class_572<class_1309> base = base(leftArm);
        try {
            // The loader hook is asked first. A result that is the base model itself means the
            // loader offers nothing custom, so the provider is tried next.
            if (loaderHook != null
                    && loaderHook.invoke(null, player, stack, class_1304.field_6174, base)
                    instanceof class_3879 hook && hook != base) {
                return hook;
            }
            if (providerOf == null) {
                return null;
            }
            // A null provider means this stack has no GeckoLib renderer, and the plain arm is
            // kept.
            Object provider = providerOf.invoke(null, stack);
            Object provided = provider == null ? null
                    : providerRenderer.invoke(provider, player, stack, class_1304.field_6174, base);
            if (!(provided instanceof class_3879 geo) || provided == base) {
                return null;
            }
            // Lets the renderer pose itself against the base model for this frame.
            prepare(provided, player, stack, base);
            return geo;
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            failed(armor, e);
            return null;
        }
    }

    /**
     * Renders the armor on this frame's first-person arm. Leaves the pose stack as it found it
     * whatever happens.
     */
    public static void draw(class_3879 model, class_630 arm, class_742 player, boolean leftArm,
                            class_4587 poses, class_4597 buffers, int light, float partialTick) {
        class_1799 stack = player.method_6118(class_1304.field_6174);
        if (!(stack.method_7909() instanceof class_1738 armor)) {
            return;
        }
        // The entry current before the push is kept so the finally block can unwind back to
        // exactly this depth.
        class_4587.class_4665 start = poses.method_23760();
        poses.method_22903();
        try {
            arm.method_22703(poses);
            // Undoes the pivot drawArmPart gives the part. For the right arm, the part sits at
            // (-5, 2, 0) model units and this moves by (5/16, -2/16, 0) = (0.3125, -0.125, 0)
            // blocks, so the part lands on the arm's own origin.
            float side = leftArm ? -ARM_X : ARM_X;
            poses.method_46416(side / 16.0f, -ARM_Y / 16.0f, 0.0f);
            MinecraftHands.fixNormal(poses);
            // For GeckoLib, the render type comes from the model. The buffer is fetched with the
            // stack's glint flag, the same flag drawArmPart tests for its glint pass.
            if (GeoArmorBones.isGeckoLib(model)) {
                // Only the bones of this arm are drawn.
                class_1921 type = GeoArmorBones.renderType(model, buffers, partialTick);
                class_4588 buffer = class_918.method_27952(buffers, type, stack.method_7958());
                GeoArmorBones.only(model, leftArm, () ->
                        GeoArmorBones.render(model, poses, buffers, buffer, partialTick, light));
            } else if (model instanceof class_572<?> vanilla) {
                // Picks the same arm field for each side that base() makes visible.
                drawArmPart(leftArm ? vanilla.field_27433 : vanilla.field_3401, leftArm, armor, stack,
                        player, poses, buffers, light);
            }
        } catch (RuntimeException | LinkageError e) {
            failed(armor, e);
        } finally {
            // Pop whatever was left pushed, also after a throw.
            while (poses.method_23760() != start && !poses.method_22911()) {
                poses.method_22909();
            }
        }
    }

    /**
     * Whether the texture of the worn chestplate's first layer is missing from the loaded
     * resources.
     */
    public static boolean sleeveTextureMissing(class_742 player) {
        class_1799 stack = player.method_6118(class_1304.field_6174);
        if (!PunchyConfig.renderArmorArmsFP() || !(stack.method_7909() instanceof class_1738 armor)) {
            return false;
        }
        // Only the first layer is tested, and an empty layer list counts as not missing.
        List<class_1741.class_9196> layers = armor.method_7686().comp_349().comp_2302();
        return !layers.isEmpty() && !ArmorTextures.exists(layerTexture(player, stack, layers.get(0)));
    }

    /**
     * Draws one arm part of a humanoid armor model with each layer, the trim and the glint. The
     * part is moved to the arm pivot and shown while it draws, then restored.
     */
    private static void drawArmPart(class_630 part, boolean leftArm, class_1738 armor, class_1799 stack,
                                    class_742 player, class_4587 poses, class_4597 buffers, int light) {
        // The part may belong to the cached base or to a loader's model. Its offset and visibility
        // are saved here and restored in the finally block, so the model is not left moved or
        // shown for other renderers.
        class_5603 offset = part.method_32084();
        boolean visible = part.field_3665;
        // The pivot sign is the opposite of draw's translation, so the two cancel. The left arm
        // goes to (5, 2, 0) here and draw moves it by (-5/16, -2/16, 0).
        part.method_2851(leftArm ? ARM_X : -ARM_X, ARM_Y, 0.0f);
        part.method_33425(0.0f, 0.0f, 0.0f);
        part.field_3665 = true;
        try {
            // The tint is computed once for all layers.
            int tint = class_9282.method_57470(stack, DEFAULT_DYE);
            for (class_1741.class_9196 layer : armor.method_7686().comp_349().comp_2302()) {
                class_2960 texture = layerTexture(player, stack, layer);
                // Layers whose texture is missing are skipped.
                if (!ArmorTextures.exists(texture)) {
                    continue;
                }
                // Layers that report true from method_56692 get the stack's tint, and the rest
                // draw with 0xFFFFFFFF.
                part.method_22699(poses, buffers.getBuffer(class_1921.method_25448(texture)), light,
                        class_4608.field_21444, layer.method_56692() ? tint : 0xFFFFFFFF);
            }
            class_8053 trim = stack.method_57824(class_9334.field_49607);
            if (trim != null) {
                // The trim sprite comes from an atlas keyed by the trim and the armor material.
                // Wrapping the buffer with it maps the part's UVs into that sprite.
                class_1058 sprite = class_310.method_1551().method_1554()
                        .method_24153(class_4722.field_42071)
                        .method_4608(trim.method_48436(armor.method_7686()));
                class_4588 buffer = sprite.method_24108(
                        buffers.getBuffer(class_4722.method_48480(trim.method_48424().comp_349().comp_1905())));
                part.method_22699(poses, buffer, light, class_4608.field_21444, 0xFFFFFFFF);
            }
            // The glint is an extra pass over the same part, drawn after the layers and the trim.
            if (stack.method_7958()) {
                part.method_22699(poses, buffers.getBuffer(class_1921.method_27949()), light,
                        class_4608.field_21444, 0xFFFFFFFF);
            }
        } finally {
            part.method_32085(offset);
            part.field_3665 = visible;
        }
    }

    /**
     * Tries three sources in order: the item's own getArmorTexture override, then the loader's
     * static getArmorTexture, then the layer's own texture.
     */
    private static class_2960 layerTexture(class_1297 entity, class_1799 stack, class_1741.class_9196 layer) {
        search();
        if (stack.method_7909() instanceof class_1738 armor) {
            class_2960 own = ArmorTextures.hookTexture(armor, stack, entity, layer);
            if (own != null) {
                return own;
            }
        }
        if (loaderTexture != null) {
            try {
                // The argument order follows the signature shape that search() matched.
                Object answer = loaderTextureSlotFirst
                        ? loaderTexture.invoke(null, entity, stack, class_1304.field_6174, layer, false)
                        : loaderTexture.invoke(null, entity, stack, layer, false, class_1304.field_6174);
                if (answer instanceof class_2960 location) {
                    return location;
                }
            } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                // Clearing the field turns the loader query off for the rest of the session.
                // search() will not set it again because searched is already true.
                loaderTexture = null;
                LOG.warn("Punchy could not ask the loader for an armor texture; sleeves use the material's", e);
            }
        }
        return layer.method_56693(false);
    }

    private static void prepare(Object renderer, class_1297 entity, class_1799 stack, class_572<?> base)
            throws ReflectiveOperationException {
        // The lookup is cached per renderer class, including the empty answer, so getMethods() is
        // scanned only once per class.
        Optional<Method> prepare = PREPARE.computeIfAbsent(renderer.getClass(), type -> {
            for (Method method : type.getMethods()) {
                Class<?>[] types = method.getParameterTypes();
                if (method.getName().equals("prepForRender") && types.length == 4
                        && types[0] == class_1297.class
                        && types[1] == class_1799.class
                        && types[2] == class_1304.class
                        && types[3] == class_572.class) {
                    method.trySetAccessible();
                    return Optional.of(method);
                }
            }
            return Optional.empty();
        });
        if (prepare.isPresent()) {
            prepare.get().invoke(renderer, entity, stack, class_1304.field_6174, base);
        }
    }

    private static final Map<Class<?>, Optional<Method>> PREPARE = new HashMap<>();

    static class_572<class_1309> base(boolean left) {
        class_572<class_1309> base = left ? leftBase : rightBase;
        if (base == null) {
            // The model is built from the baked model layer on first use. All parts are then
            // hidden and only this side's arm part is shown again.
            base = new class_572<>(class_310.method_1551().method_31974().method_32072(class_5602.field_27580));
            base.field_3448 = false;
            base.method_2805(false);
            (left ? base.field_27433 : base.field_3401).field_3665 = true;
            if (left) {
                leftBase = base;
            } else {
                rightBase = base;
            }
        }
        return base;
    }

    private static void search() {
        if (searched) {
            return;
        }
        searched = true;
        // NeoForge's class is tried before Forge's. The first class found ends the loop at the
        // break, even if none of its methods match.
        for (String name : new String[] {"net.neoforged.neoforge.client.ClientHooks",
                "net.minecraftforge.client.ForgeHooksClient"}) {
            Class<?> hooks = find(name);
            if (hooks == null) {
                continue;
            }
            loaderHook = armorMethod(hooks, "getArmorModel", true);
            for (Method method : hooks.getMethods()) {
                Class<?>[] types = method.getParameterTypes();
                // Only static methods with five parameters, starting with entity and stack, are
                // considered.
                if (!method.getName().equals("getArmorTexture") || !Modifier.isStatic(method.getModifiers())
                        || types.length != 5 || types[0] != class_1297.class || types[1] != class_1799.class) {
                    continue;
                }
                // Two argument orders are accepted. If several methods match, the last one seen is
                // kept.
                if (types[2] == class_1741.class_9196.class && types[3] == boolean.class
                        && types[4] == class_1304.class) {
                    loaderTexture = method;
                } else if (types[2] == class_1304.class && types[3] == class_1741.class_9196.class
                        && types[4] == boolean.class) {
                    loaderTexture = method;
                    loaderTextureSlotFirst = true;
                }
            }
            break;
        }
        Class<?> provider = find("software.bernie.geckolib.animatable.client.GeoRenderProvider");
        // Both of and getGeoArmorRenderer are needed. If either is missing, providerOf is left
        // null, and modelOf takes that as no provider.
        if (provider != null) {
            try {
                providerOf = provider.getMethod("of", class_1799.class);
                providerRenderer = armorMethod(provider, "getGeoArmorRenderer", false);
            } catch (NoSuchMethodException | RuntimeException | LinkageError e) {
                providerOf = null;
            }
            if (providerRenderer == null) {
                providerOf = null;
            }
        }
    }

    private static Class<?> find(String name) {
        try {
            // Passing false loads the class without running its static initializers.
            return Class.forName(name, false, ArmorModels.class.getClassLoader());
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    /**
     * Returns the first public method with this exact four-parameter signature and the requested
     * staticness, or null.
     */
    private static Method armorMethod(Class<?> type, String name, boolean isStatic) {
        for (Method method : type.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (method.getName().equals(name) && types.length == 4 && types[0] == class_1309.class
                    && types[1] == class_1799.class && types[2] == class_1304.class
                    && types[3] == class_572.class
                    && Modifier.isStatic(method.getModifiers()) == isStatic) {
                return method;
            }
        }
        return null;
    }

    private static void failed(class_1738 armor, Throwable cause) {
        // add returns true only for a class not yet seen, so each class logs one warning.
        if (FAILED.add(armor.getClass())) {
            LOG.warn("Punchy could not draw the armor model of {} on the first-person arms; its sleeve is "
                    + "left plain", armor.getClass().getName(), cause);
        }
    }
}
