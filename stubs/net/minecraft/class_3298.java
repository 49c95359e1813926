// Stand-in for Minecraft's resource.
package net.minecraft;

public class class_3298 {
}
