// Stand-in for Minecraft's item renderer: a layer's buffer, doubled into the glint layer.
package net.minecraft;

public final class class_918 {
    private class_918() {
    }

    public static class_4588 method_27952(class_4597 buffers, class_1921 type, boolean glint) {
        class_4588 buffer = buffers.getBuffer(type);
        if (!glint) {
            return buffer;
        }
        class_4588 shine = buffers.getBuffer(class_1921.method_27949());
        return (x, y, z, color, u, v, overlay, light, nx, ny, nz) -> {
            buffer.method_23919(x, y, z, color, u, v, overlay, light, nx, ny, nz);
            shine.method_23919(x, y, z, color, u, v, overlay, light, nx, ny, nz);
        };
    }
}
