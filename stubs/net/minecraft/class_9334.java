// Stand-in for Minecraft's data component types.
package net.minecraft;

public final class class_9334 {
    /**
     * Unregistered and codec-less, unlike Minecraft's.
     */
    public static final class_9331<class_8053> field_49607 = new class_9331<>();
    public static final class_9331<class_9282> field_49644 = new class_9331<>();
    public static final class_9331<Boolean> field_49641 = new class_9331<>();

    private class_9334() {
    }
}
