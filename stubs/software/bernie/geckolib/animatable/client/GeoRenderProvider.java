// Stand-in for GeckoLib's render provider: an item that hands out its own armor renderer.
package software.bernie.geckolib.animatable.client;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_572;

public interface GeoRenderProvider {
    static GeoRenderProvider of(class_1799 stack) {
        return stack.method_7909() instanceof GeoRenderProvider provider ? provider : null;
    }

    class_572<?> getGeoArmorRenderer(class_1309 entity, class_1799 stack, class_1304 slot, class_572<?> original);
}
