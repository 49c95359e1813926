package punchy.client.render;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_742;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Asks armor items for their own layer textures through a {@code getArmorTexture} override on the
 * item, and wraps the player's buffer so draws with the material's texture use the item's instead.
 * The loaders' own interface defaults do not count as an override.
 */
public final class ArmorTextures {
    private static final Logger LOG = LoggerFactory.getLogger("Punchy");

    /**
     * An empty Optional covers two cases: the item has no usable hook, or its hook has already
     * failed.
     */
    private static final Map<Class<?>, Optional<Method>> HOOKS = new ConcurrentHashMap<>();

    // Resource lookups are asked every frame, so each answer is kept for a few seconds.
    private record Known(boolean found, long until) {
    }

    private static final Map<class_2960, Known> EXISTS = new ConcurrentHashMap<>();
    /**
     * This is five seconds.
     */
    private static final long EXISTS_NANOS = 5_000_000_000L;

    private ArmorTextures() {
    }

    /**
     * The player's armor buffer, with every layer drawn from the item's own texture rather than the
     * material's. Returned unchanged when the chestplate is not armor, its item has no texture hook
     * or no layer's texture differs.
     */
    public static class_4597 wrap(class_4597 buffers, class_742 entity) {
        if (buffers == null || entity == null) {
            return buffers;
        }
        class_1799 stack = entity.method_6118(class_1304.field_6174);
        if (!(stack.method_7909() instanceof class_1738 armor)) {
            return buffers;
        }
        Method hook = hook(armor.getClass());
        if (hook == null) {
            return buffers;
        }
        List<class_1741.class_9196> layers = armor.method_7686().comp_349().comp_2302();
        // Both arrays are sized to the layer count. Only the first changed slots get filled.
        class_1921[] from = new class_1921[layers.size()];
        class_1921[] to = new class_1921[layers.size()];
        int changed = 0;
        for (class_1741.class_9196 layer : layers) {
            class_2960 own = layer.method_56693(false);
            class_2960 hooked = itemTexture(hook, armor, stack, entity, layer);
            // A null answer, or the same texture as the material's, needs no swap.
            if (hooked != null && !hooked.equals(own)) {
                // Swap finds a match by equality of class_1921. The material's render type has to
                // be built the same way it is built at draw time.
                from[changed] = class_1921.method_25448(own);
                to[changed] = class_1921.method_25448(hooked);
                changed++;
            }
        }
        return changed == 0 ? buffers : new Swap(buffers, from, to, changed);
    }

    /**
     * Whether the loaded resources contain this texture. Answers are cached for
     * {@link #EXISTS_NANOS} nanoseconds.
     */
    public static boolean exists(class_2960 texture) {
        long now = System.nanoTime();
        Known known = EXISTS.get(texture);
        // The times are compared by subtraction, as System.nanoTime values must be. An answer goes
        // stale once now passes until.
        if (known == null || now - known.until() > 0) {
            boolean found = class_310.method_1551().method_1478().method_14486(texture).isPresent();
            known = new Known(found, now + EXISTS_NANOS);
            EXISTS.put(texture, known);
        }
        return known.found();
    }

    /**
     * The item's own answer for this layer, or null if it does not define the hook. A hook that
     * throws is cached out so the failure is reported once and seen the same way next frame.
     */
    static class_2960 hookTexture(class_1738 armor, class_1799 stack, class_1297 entity,
                                  class_1741.class_9196 layer) {
        Method hook = hook(armor.getClass());
        return hook == null ? null : itemTexture(hook, armor, stack, entity, layer);
    }

    private static class_2960 itemTexture(Method hook, class_1738 armor, class_1799 stack,
                                          class_1297 entity, class_1741.class_9196 layer) {
        try {
            Object result = hook.invoke(armor, stack, entity, class_1304.field_6174, layer, false);
            return result instanceof class_2960 texture ? texture : null;
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            // Replacing the cached entry makes hook() return null from then on, so this class is
            // not asked again.
            HOOKS.put(armor.getClass(), Optional.empty());
            LOG.warn("Punchy could not ask {} for its armor texture; its sleeve uses the material's texture",
                    armor.getClass().getName(), e);
            return null;
        }
    }

    private static Method hook(Class<?> type) {
        return HOOKS.computeIfAbsent(type, ArmorTextures::find).orElse(null);
    }

    private static Optional<Method> find(Class<?> type) {
        // The first public, non-static getArmorTexture with the expected signature decides; a
        // loader's interface default means the item has no override of its own.
        for (Method method : type.getMethods()) {
            if (!method.getName().equals("getArmorTexture") || method.getParameterCount() != 5
                    || !class_2960.class.isAssignableFrom(method.getReturnType())
                    || Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            if (types[0] != class_1799.class || types[1] != class_1297.class
                    || types[2] != class_1304.class || types[3] != class_1741.class_9196.class
                    || types[4] != boolean.class) {
                continue;
            }
            // If the first match is a loader's interface default, the search stops here and does
            // not look further.
            if (loaderDefault(method)) {
                return Optional.empty();
            }
            method.trySetAccessible();
            return Optional.of(method);
        }
        return Optional.empty();
    }

    private static boolean loaderDefault(Method method) {
        Class<?> owner = method.getDeclaringClass();
        String name = owner.getName();
        // A method only counts as a loader default when it is a default method declared on an
        // interface in one of these two packages.
        return owner.isInterface() && method.isDefault()
                && (name.startsWith("net.minecraftforge.") || name.startsWith("net.neoforged."));
    }

    /** Redirects armor draws to the item's sheet; everything else passes through untouched. */
    private static final class Swap implements class_4597 {
        private final class_4597 buffers;
        private final class_1921[] from;
        private final class_1921[] to;
        private final int count;

        Swap(class_4597 buffers, class_1921[] from, class_1921[] to, int count) {
            this.buffers = buffers;
            this.from = from;
            this.to = to;
            this.count = count;
        }

        @Override
        public class_4588 getBuffer(class_1921 type) {
            // The count is at most the number of layers, so a linear scan is enough.
            for (int i = 0; i < count; i++) {
                if (from[i].equals(type)) {
                    return buffers.getBuffer(to[i]);
                }
            }
            return buffers.getBuffer(type);
        }
    }
}
