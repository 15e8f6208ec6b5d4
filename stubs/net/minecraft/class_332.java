// Stand-in for Minecraft's GuiGraphics.
package net.minecraft;

import org.joml.Matrix3x2fStack;

public class class_332 {
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final class_11246 field_59826;

    /**
     * Takes only the render state; Minecraft's GuiGraphics also takes the client.
     */
    public class_332(class_11246 guiRenderState) {
        field_59826 = guiRenderState;
    }

    public Matrix3x2fStack method_51448() {
        return pose;
    }
}
