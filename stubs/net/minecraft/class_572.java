// Stand-in for Minecraft's humanoid model: its two arms.
package net.minecraft;

public class class_572<T extends class_1309> extends class_3879 {
    public final class_630 field_3401;
    public final class_630 field_27433;
    public boolean field_3448;

    public class_572(class_630 root) {
        field_3401 = root.method_32086("right_arm");
        field_27433 = root.method_32086("left_arm");
    }

    /**
     * Only the two arms follow the flag in this stub, while Minecraft's model also shows or hides
     * its head, hat, body and legs.
     */
    public void method_2805(boolean visible) {
        field_3401.field_3665 = visible;
        field_27433.field_3665 = visible;
    }
}
