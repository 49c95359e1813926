// Stand-in for Minecraft's trim pattern; comp_1905 says it is a decal.
package net.minecraft;

public record class_8056(class_2960 id, boolean comp_1905) {
}
