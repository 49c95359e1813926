// Stand-in for Minecraft's model.
package net.minecraft;

public abstract class class_3879 {
}
