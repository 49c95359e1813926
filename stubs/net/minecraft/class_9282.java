// Stand-in for Minecraft's dyed colour component.
package net.minecraft;

public record class_9282(int rgb) {
    public static int method_57470(class_1799 stack, int fallback) {
        class_9282 dyed = stack.method_57824(class_9334.field_49644);
        return dyed == null ? fallback : 0xFF000000 | dyed.rgb();
    }
}
