// Stand-in for Minecraft's VertexConsumer.
package net.minecraft;

import org.joml.Matrix3x2fc;

/**
 * Only two methods, where Minecraft's VertexConsumer declares many more.
 */
public interface class_4588 {
    class_4588 method_70815(Matrix3x2fc pose, float x, float y);

    class_4588 method_1336(int red, int green, int blue, int alpha);
}
