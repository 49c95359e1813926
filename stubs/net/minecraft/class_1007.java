// Stand-in for Minecraft's player renderer, the mixin's target.
package net.minecraft;

public class class_1007 {
}
