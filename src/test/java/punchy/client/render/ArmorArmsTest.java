/*
 * Tests MinecraftHands.renderArmor the way the mixin calls it. A helper builds a fresh player
 * model, draws one arm into a Recorder and checks that the pose stack ends on the entry it began
 * with. Recorder keeps every getBuffer call as a Pass holding its render type and each vertex's x
 * and colour, so tests compare the ordered passes and their vertices. Textures count as present
 * once their ids are added to the client's resources, which are shared by all tests, so each test
 * uses its own names. Other tests call ArmorModels, ArmorTextures and PunchyConfig directly.
 */
package punchy.client.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4722;
import net.minecraft.class_5602;
import net.minecraft.class_572;
import net.minecraft.class_630;
import net.minecraft.class_6880;
import net.minecraft.class_742;
import net.minecraft.class_8053;
import net.minecraft.class_8056;
import net.minecraft.class_9282;
import net.minecraft.class_9334;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.common.extensions.IItemExtension;
import org.joml.Matrix3f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import punchy.config.PunchyConfig;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoArmorRenderer;

/** Draws chestplates through MinecraftHands.renderArmor as the mixin does. Names are per test. */
class ArmorArmsTest {
    private static final class_1304 CHEST = class_1304.field_6174;

    /**
     * Only x and colour are kept: the sign of x shows which side of the model a vertex lies on,
     * and the colour carries the dye.
     */
    private record Vertex(float x, int color) {
    }

    private record Pass(class_1921 type, List<Vertex> vertices) {
    }

    /** Keeps each pass drawn. */
    private static final class Recorder implements class_4597 {
        final List<Pass> passes = new ArrayList<>();

        /**
         * Each call starts a new pass, so asking twice for one render type gives two passes. The
         * returned lambda fills only that pass and drops the other vertex values.
         */
        @Override
        public class_4588 getBuffer(class_1921 type) {
            Pass pass = new Pass(type, new ArrayList<>());
            passes.add(pass);
            return (x, y, z, color, u, v, overlay, light, nx, ny, nz) -> pass.vertices().add(new Vertex(x, color));
        }

        List<class_1921> types() {
            return passes.stream().map(Pass::type).toList();
        }
    }

    /**
     * Gives the outer-layer path that layer registers and that the expected render types are built
     * on. The dye flag here does not change the path method_56693 returns.
     */
    private static class_2960 texture(String name) {
        return new class_1741.class_9196(new class_2960("test", name), false).method_56693(false);
    }

    /**
     * present adds the layer's outer texture to the client's resources. The client is a single
     * shared instance, so a name added here stays present for every later test.
     */
    private static class_1741.class_9196 layer(String name, boolean dyeable, boolean present) {
        if (present) {
            class_310.method_1551().method_1478().add(texture(name));
        }
        return new class_1741.class_9196(new class_2960("test", name), dyeable);
    }

    /**
     * With no layers the material's list is empty; Animated relies on this because its renderer
     * supplies the texture.
     */
    private static class_6880<class_1741> material(class_1741.class_9196... layers) {
        return new class_6880<>(new class_1741(List.of(layers)));
    }

    private static class_742 wearing(class_1799 stack) {
        class_742 player = new class_742();
        player.method_5673(CHEST, stack);
        return player;
    }

    private static class_742 wearing(class_1792 item) {
        return wearing(new class_1799(item));
    }

    /** Draws one arm of a player model from the model loader; the pose stack must end where it began. */
    private static Recorder draw(class_742 player, boolean leftArm) {
        class_572<class_1309> model = new class_572<>(class_310.method_1551().method_31974()
                .method_32072(class_5602.field_27580));
        class_4587 poses = new class_4587();
        class_4587.class_4665 start = poses.method_23760();
        Recorder recorder = new Recorder();
        // field_27433 goes with leftArm true and field_3401 with false; the x-sign checks in
        // plainChestplateIsDrawnLayerByLayerOnEachArm depend on this pairing.
        MinecraftHands.renderArmor(player, leftArm ? model.field_27433 : model.field_3401, leftArm, poses,
                recorder, 0xF000F0, 0.0f);
        // Fails if the draw leaves a push unpopped or pops past where it began.
        assertSame(start, poses.method_23760());
        return recorder;
    }

    @Test
    void plainChestplateIsDrawnLayerByLayerOnEachArm() {
        // Both layers are present and the first takes the dye. Adding the dye 0x123456, a trim and
        // the glint flag should give four passes.
        class_1799 stack = new class_1799(new class_1738(
                material(layer("plain", true, true), layer("plain_overlay", false, true)), CHEST));
        stack.method_57379(class_9334.field_49644, new class_9282(0x123456));
        stack.method_57379(class_9334.field_49607,
                new class_8053(new class_6880<>(new class_8056(new class_2960("test", "coast"), false)), "gold"));
        stack.method_57379(class_9334.field_49641, true);
        for (boolean left : new boolean[] {false, true}) {
            Recorder recorder = draw(wearing(stack), left);
            // The order is checked: the layers in material order, then the trim on the armor trims
            // atlas with decal false, then the glint.
            assertEquals(List.of(class_1921.method_25448(texture("plain")), class_1921.method_25448(
                    texture("plain_overlay")), class_4722.method_48480(false), class_1921.method_27949()),
                    recorder.types());
            // The dyed layer's vertices carry the dye with full alpha, so 0x123456 becomes
            // 0xFF123456. The overlay, trim and glint draw with -1, all bits set.
            assertEquals(List.of(0xFF123456, -1, -1, -1),
                    recorder.passes.stream().map(pass -> pass.vertices().get(0).color()).toList());
            for (Pass pass : recorder.passes) {
                // Each pass has eight vertices, and all of them lie on the positive-x side exactly
                // when the left arm is drawn.
                assertEquals(8, pass.vertices().size());
                pass.vertices().forEach(vertex -> assertEquals(left, vertex.x() > 0));
            }
        }
    }

    /**
     * The setting is static and shared. The finally writes it back to true and reloads, so later
     * tests see the default.
     */
    @Test
    void settingTurnedOffDrawsNothing(@TempDir Path folder) throws Exception {
        Path file = folder.resolve("punchy.properties");
        try {
            Files.writeString(file, "renderArmorArmsFP=false\n");
            PunchyConfig.load(file);
            // With the flag off and no model from modelOf, renderArmor returns before asking for
            // any buffer.
            assertTrue(draw(wearing(new class_1738(material(layer("setting", true, true)), CHEST)), false)
                    .passes.isEmpty());
        } finally {
            Files.writeString(file, "renderArmorArmsFP=true\n");
            PunchyConfig.load(file);
        }
    }

    @Test
    void missingTexturesAreSkippedAndRemembered() {
        // The second layer's texture is absent: only the first is drawn, and the missing one is
        // skipped rather than ending the draw.
        Recorder recorder = draw(wearing(new class_1738(
                material(layer("found", true, true), layer("lost", false, false)), CHEST)), false);
        assertEquals(List.of(class_1921.method_25448(texture("found"))), recorder.types());
        // When the first layer is missing the arm stays bare, even though the second layer is
        // present.
        assertTrue(draw(wearing(new class_1738(
                material(layer("gone", true, false), layer("kept", false, true)), CHEST)), false).passes.isEmpty());
        // Adding gone afterwards does not make ArmorTextures.exists true. The earlier miss is
        // kept, so each texture's presence is decided once.
        class_310.method_1551().method_1478().add(texture("gone"));
        assertFalse(ArmorTextures.exists(texture("gone")));
    }

    /**
     * An item that hands back its own class_572 through getHumanoidArmorModel. The test expects
     * that model's arm to be drawn instead of the loader's.
     */
    private static final class Modelled extends class_1738 implements IClientItemExtensions {
        private static class_630 arm() {
            // A single box at the origin, one unit wide, with no pivot, so any offset in the drawn
            // vertices comes from the arm it is drawn for.
            return new class_630(List.<float[]>of(new float[] {0, 0, 0, 1, 1, 1}), Map.of());
        }

        private final class_572<?> own = new class_572<>(new class_630(List.of(),
                Map.of("right_arm", arm(), "left_arm", arm())));

        Modelled() {
            super(material(layer("modelled", false, true)), CHEST);
        }

        @Override
        public class_572<?> getHumanoidArmorModel(class_1309 entity, class_1799 stack, class_1304 slot,
                                                  class_572<?> original) {
            return own;
        }
    }

    @Test
    void loaderModelHasItsOwnArmDrawn() {
        List<Vertex> vertices = draw(wearing(new Modelled()), false).passes.get(0).vertices();
        assertEquals(8, vertices.size());
        // The box starts at x 0, yet the first vertex is expected at -5/16. The own arm is placed
        // at the pivot of the player's right arm, -5, and scaled by 1/16.
        assertEquals(-5 / 16.0f, vertices.get(0).x(), 1e-5f);
    }

    /**
     * Hands out the given renderer through getGeoArmorRenderer. Its material has no layers, so the
     * only texture drawn is the renderer's.
     */
    private static class Animated extends class_1738 implements GeoRenderProvider {
        final class_572<?> renderer;

        Animated(class_572<?> renderer) {
            super(material(), CHEST);
            this.renderer = renderer;
        }

        @Override
        public class_572<?> getGeoArmorRenderer(class_1309 entity, class_1799 stack, class_1304 slot,
                                                class_572<?> original) {
            return renderer;
        }
    }

    @Test
    void geckoLibDrawsOnlyThisArmsBone() {
        // The three bones sit at x -6, 6 and 0. Drawing the right arm should leave only
        // armorRightArm visible, giving a single vertex at -6/16.
        GeoBone[] bones = {new GeoBone("armorRightArm", -6, 4, 0), new GeoBone("armorLeftArm", 6, 4, 0),
                new GeoBone("armorBody", 0, 4, 0)};
        GeoArmorRenderer renderer = new GeoArmorRenderer(new class_2960("test", "geo.png"), bones);
        Animated item = new Animated(renderer);
        Recorder recorder = draw(wearing(item), false);
        assertEquals(List.of(class_1921.method_25448(new class_2960("test", "geo.png"))), recorder.types());
        assertEquals(List.of(new Vertex(-6 / 16.0f, -1)), recorder.passes.get(0).vertices());
        // After the draw the worn item is the renderer's animatable.
        assertSame(item, renderer.getAnimatable());
        // Every bone is visible again afterwards, which GeoArmorBones.only restores in its
        // finally.
        for (GeoBone bone : bones) {
            assertFalse(bone.isHidden());
        }
    }

    private static final class Cracked extends Animated {
        Cracked(class_572<?> renderer) {
            super(renderer);
        }
    }

    @Test
    void modelThatThrowsUnwindsAndIsNotAskedAgain() {
        // defaultRender pushes and then throws, leaving an extra entry. draw's assertSame passing
        // shows the stack is unwound to where it began, and the exception does not escape
        // renderArmor.
        class_742 player = wearing(new Cracked(new GeoArmorRenderer(new class_2960("test", "cracked.png"),
                new GeoBone("armorRightArm", -6, 4, 0)) {
            @Override
            public void defaultRender(class_4587 poses, Object animatable, class_4597 buffers, class_1921 type,
                                      class_4588 buffer, float yaw, float partialTick, int light) {
                poses.method_22903();
                throw new IllegalStateException("broken renderer");
            }
        }));
        draw(player, false);
        // After that failure modelOf gives null for this player, so later draws take the
        // plain-model path.
        assertNull(ArmorModels.modelOf(player, false));
    }

    /**
     * Its material layer's texture is never registered, so only the hook's own.png can be drawn.
     * That id is used as given, without the textures/models/armor path.
     */
    private static final class Textured extends class_1738 implements IItemExtension {
        Textured() {
            super(material(layer("textured", false, false)), CHEST);
        }

        @Override
        public class_2960 getArmorTexture(class_1799 stack, class_1297 entity, class_1304 slot,
                                          class_1741.class_9196 layer, boolean inner) {
            return new class_2960("test", "own.png");
        }
    }

    @Test
    void itemsOwnTextureIsDrawnAndSwappedIn() {
        class_310.method_1551().method_1478().add(new class_2960("test", "own.png"));
        class_742 player = wearing(new Textured());
        class_1921 own = class_1921.method_25448(new class_2960("test", "own.png"));
        // own.png is drawn with the cutout type although the layer's texture is missing, so the
        // presence check goes by the hook's texture.
        assertEquals(List.of(own), draw(player, false).types());
        Recorder recorder = new Recorder();
        // The wrapper swaps the layer's cutout type for one on own.png and passes the glint type
        // through unchanged.
        class_4597 wrapped = ArmorTextures.wrap(recorder, player);
        wrapped.getBuffer(class_1921.method_25448(texture("textured")));
        wrapped.getBuffer(class_1921.method_27949());
        assertEquals(List.of(own, class_1921.method_27949()), recorder.types());
    }

    /**
     * Implements IItemExtension without overriding getArmorTexture, so wrap is expected to return
     * the recorder itself.
     */
    private static final class Inherited extends class_1738 implements IItemExtension {
        Inherited() {
            super(material(layer("inherited", false, true)), CHEST);
        }
    }

    /**
     * Counts its calls in asked and always throws, so the test can see whether the hook is called
     * again.
     */
    private static final class Throwing extends class_1738 implements IItemExtension {
        int asked;

        Throwing() {
            super(material(layer("throwing", false, true)), CHEST);
        }

        @Override
        public class_2960 getArmorTexture(class_1799 stack, class_1297 entity, class_1304 slot,
                                          class_1741.class_9196 layer, boolean inner) {
            asked++;
            throw new IllegalStateException("broken hook");
        }
    }

    @Test
    void defaultOrThrowingTextureHooksFallBackToTheMaterial() {
        Recorder recorder = new Recorder();
        assertSame(recorder, ArmorTextures.wrap(recorder, wearing(new Inherited())));
        Throwing item = new Throwing();
        class_742 player = wearing(item);
        // The first draw may call the hook and fall back to the material's texture. asked, taken
        // after it, must not grow on the second draw, so a hook that threw is not called again.
        assertEquals(List.of(class_1921.method_25448(texture("throwing"))), draw(player, false).types());
        int asked = item.asked;
        assertEquals(List.of(class_1921.method_25448(texture("throwing"))), draw(player, false).types());
        assertEquals(asked, item.asked);
    }

    @Test
    void fixNormalGivesUnitColumnsUnderScale() {
        class_4587 poses = new class_4587();
        // The scale and rotation go on the pose matrix alone, so its upper 3x3 columns are not
        // unit length and the normal matrix is still the identity. fixNormal must therefore build
        // the normals from the pose.
        poses.method_23760().method_23761().scale(2, 3, 0.5f).rotateY(0.7f);
        MinecraftHands.fixNormal(poses);
        Matrix3f normal = poses.method_23760().method_23762();
        for (int column = 0; column < 3; column++) {
            assertEquals(1.0f, normal.getColumn(column, new Vector3f()).length(), 1e-5f);
        }
    }
}
