// Stand-in for Minecraft's model transform: a pivot and angles.
package net.minecraft;

public record class_5603(float x, float y, float z, float pitch, float yaw, float roll) {
}
