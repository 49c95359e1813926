// Stand-in for Minecraft's matrix stack: pose and normal matrices, pushed and popped.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    private final Deque<class_4665> entries = new ArrayDeque<>();

    public class_4587() {
        entries.push(new class_4665(new Matrix4f(), new Matrix3f()));
    }

    public class_4665 method_23760() {
        return entries.peek();
    }

    public void method_22903() {
        class_4665 top = entries.peek();
        entries.push(new class_4665(new Matrix4f(top.pose), new Matrix3f(top.normal)));
    }

    public void method_22909() {
        entries.pop();
    }

    public boolean method_22911() {
        return entries.size() == 1;
    }

    public void method_46416(float x, float y, float z) {
        entries.peek().pose.translate(x, y, z);
    }

    public void method_22907(Quaternionf rotation) {
        entries.peek().pose.rotate(rotation);
        entries.peek().normal.rotate(rotation);
    }

    /** One entry: its pose and normal matrices. */
    public static final class class_4665 {
        private final Matrix4f pose;
        private final Matrix3f normal;

        class_4665(Matrix4f pose, Matrix3f normal) {
            this.pose = pose;
            this.normal = normal;
        }

        public Matrix4f method_23761() {
            return pose;
        }

        public Matrix3f method_23762() {
            return normal;
        }
    }
}
