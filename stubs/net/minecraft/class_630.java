// Stand-in for Minecraft's model part: boxes and children about a pivot, drawn as their corners.
package net.minecraft;

import java.util.List;
import java.util.Map;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_630 {
    public float field_3657;
    public float field_3656;
    public float field_3655;
    public float pitch;
    public float yaw;
    public float roll;
    public boolean field_3665 = true;

    private final List<float[]> boxes;
    private final Map<String, class_630> children;

    /** Each box is a float[6] of its min and max corner. */
    public class_630(List<float[]> boxes, Map<String, class_630> children) {
        this.boxes = boxes;
        this.children = children;
    }

    /**
     * An unknown name gives null in this stub, unlike Minecraft, which throws
     * NoSuchElementException.
     */
    public class_630 method_32086(String name) {
        return children.get(name);
    }

    public class_5603 method_32084() {
        return new class_5603(field_3657, field_3656, field_3655, pitch, yaw, roll);
    }

    public void method_32085(class_5603 transform) {
        method_2851(transform.x(), transform.y(), transform.z());
        method_33425(transform.pitch(), transform.yaw(), transform.roll());
    }

    public void method_2851(float x, float y, float z) {
        field_3657 = x;
        field_3656 = y;
        field_3655 = z;
    }

    public void method_33425(float pitch, float yaw, float roll) {
        this.pitch = pitch;
        this.yaw = yaw;
        this.roll = roll;
    }

    public void method_22703(class_4587 poses) {
        poses.method_46416(field_3657 / 16.0f, field_3656 / 16.0f, field_3655 / 16.0f);
        poses.method_22907(new Quaternionf().rotationZYX(roll, yaw, pitch));
    }

    public void method_22699(class_4587 poses, class_4588 buffer, int light, int overlay, int color) {
        if (!field_3665) {
            return;
        }
        poses.method_22903();
        method_22703(poses);
        class_4587.class_4665 entry = poses.method_23760();
        Vector3f normal = entry.method_23762().transform(new Vector3f(0, 1, 0));
        // Writes only each box's eight corners, with one upward normal and zero texture
        // coordinates, unlike Minecraft, which emits textured faces with their own normals.
        for (float[] box : boxes) {
            for (int corner = 0; corner < 8; corner++) {
                Vector3f at = entry.method_23761().transformPosition(new Vector3f(box[(corner & 1) * 3],
                        box[1 + (corner >> 1 & 1) * 3], box[2 + (corner >> 2) * 3]).div(16.0f));
                buffer.method_23919(at.x, at.y, at.z, color, 0, 0, overlay, light, normal.x, normal.y, normal.z);
            }
        }
        for (class_630 child : children.values()) {
            child.method_22699(poses, buffer, light, overlay, color);
        }
        poses.method_22909();
    }
}
