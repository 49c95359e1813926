/*
 * Builds a two-layer chestplate with a dye, a trim and the glint flag, and puts it on a class_742
 * player. It then adds both layers' outer textures to the client's resources so they count as
 * present, and calls MinecraftHands.renderArmor once for each arm. The buffers handed in print one
 * line for each pass they are asked for: the render type, its texture, the colour and the first
 * vertex. Every other vertex is dropped, so the output shows which passes were drawn and on which
 * side of the model each arm lands.
 */
package punchy.example;

import java.util.List;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5602;
import net.minecraft.class_572;
import net.minecraft.class_6880;
import net.minecraft.class_742;
import net.minecraft.class_8053;
import net.minecraft.class_8056;
import net.minecraft.class_9282;
import net.minecraft.class_9334;

import punchy.client.render.MinecraftHands;

/**
 * Does Minecraft's part: a player in a dyed, trimmed and glinting chestplate of two layers has both
 * first-person arms drawn, and each pass drawn is printed with its first vertex.
 */
public final class ArmorArmExample {
    private ArmorArmExample() {
    }

    public static void main(String[] args) {
        // The first layer takes the dye and the second does not, so only the first pass should
        // print the dye colour; the overlay prints with -1, as the test's expectations show.
        class_1741 material = new class_1741(List.of(
                new class_1741.class_9196(new class_2960("example", "leather"), true),
                new class_1741.class_9196(new class_2960("example", "leather_overlay"), false)));
        class_1799 chestplate = new class_1799(new class_1738(new class_6880<>(material), class_1304.field_6174));
        // The test sees a dye of 0x123456 drawn as 0xFF123456, so this one should print as
        // #FF3366CC on the first pass.
        chestplate.method_57379(class_9334.field_49644, new class_9282(0x3366CC));
        chestplate.method_57379(class_9334.field_49607,
                new class_8053(new class_6880<>(new class_8056(new class_2960("example", "coast"), false)), "gold"));
        // With this flag set the stack glints, which adds a final armor_entity_glint pass after
        // the layers and the trim.
        chestplate.method_57379(class_9334.field_49641, true);
        class_742 player = new class_742();
        player.method_5673(class_1304.field_6174, chestplate);

        class_310 client = class_310.method_1551();
        // Without these the textures count as missing: a missing first layer leaves the arm bare,
        // and a missing later layer is skipped. method_56693(false) gives the _layer_1 path that
        // the draw looks for.
        for (class_1741.class_9196 layer : material.comp_2302()) {
            client.method_1478().add(layer.method_56693(false));
        }
        class_572<class_1309> model = new class_572<>(client.method_31974().method_32072(class_5602.field_27580));
        // The lambda makes a new sink on every getBuffer call, so printed belongs to one pass and
        // each pass prints only its first vertex.
        class_4597 printer = type -> new class_4588() {
            private boolean printed;

            @Override
            public void method_23919(float x, float y, float z, int color, float u, float v, int overlay,
                                     int light, float nx, float ny, float nz) {
                if (!printed) {
                    printed = true;
                    System.out.printf("  %s %s #%08X first vertex (%.3f, %.3f, %.3f)%n",
                            type.name(), type.texture(), color, x, y, z);
                }
            }
        };
        System.out.println("right arm:");
        // field_3401 goes with leftArm false and field_27433 with true, the same pairing the
        // test's draw helper uses. Each arm gets a fresh pose stack.
        MinecraftHands.renderArmor(player, model.field_3401, false, new class_4587(), printer, 0xF000F0, 0.0f);
        System.out.println("left arm:");
        MinecraftHands.renderArmor(player, model.field_27433, true, new class_4587(), printer, 0xF000F0, 0.0f);
    }
}
