// Stand-in for Minecraft's client player.
package net.minecraft;

public class class_742 extends class_1309 {
}
