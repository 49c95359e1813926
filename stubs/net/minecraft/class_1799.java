// Stand-in for Minecraft's item stack: its item and data components.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(new class_1792());

    private final class_1792 item;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1792 item) {
        this.item = item;
    }

    public class_1792 method_7909() {
        return item;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) {
        return (T) components.get(type);
    }

    public <T> void method_57379(class_9331<? super T> type, T value) {
        components.put(type, value);
    }

    public boolean method_7958() {
        // Only the glint override counts here; Minecraft falls back to the item, so enchanted
        // stacks glint there too.
        return Boolean.TRUE.equals(method_57824(class_9334.field_49641));
    }
}
