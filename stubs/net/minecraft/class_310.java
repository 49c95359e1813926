// Stand-in for Minecraft's client: the one instance and the parts of it that the mod reads.
package net.minecraft;

public final class class_310 {
    private static final class_310 INSTANCE = new class_310();

    /** The frame's partial tick, set by the host's part. */
    public float partialTick;

    private final class_3300 resources = new class_3300();
    private final class_5599 models = new class_5599();
    private final class_1092 atlases = new class_1092();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public class_3300 method_1478() {
        return resources;
    }

    public class_5599 method_31974() {
        return models;
    }

    public class_1092 method_1554() {
        return atlases;
    }

    public class_9779 method_60646() {
        // ignoreFreeze is ignored here; Minecraft's counter can answer differently for it while
        // ticking is frozen.
        return ignoreFreeze -> partialTick;
    }
}
