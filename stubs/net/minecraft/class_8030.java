// Stand-in for Minecraft's ScreenRectangle.
package net.minecraft;

import org.joml.Matrix3x2fc;
import org.joml.Vector2f;

/**
 * Keeps left and top as fields, where Minecraft's ScreenRectangle holds a ScreenPosition.
 */
public record class_8030(int left, int top, int width, int height) {

    // The bounds of the four corners after the pose
    public class_8030 method_65185(Matrix3x2fc pose) {
        var min = new Vector2f(Float.MAX_VALUE);
        var max = new Vector2f(-Float.MAX_VALUE);
        for (int corner = 0; corner < 4; corner++) {
            var point = pose.transformPosition(left + corner % 2 * width, top + corner / 2 * height, new Vector2f());
            min.min(point);
            max.max(point);
        }
        min.floor();
        max.ceil();
        return new class_8030((int) min.x, (int) min.y, (int) (max.x - min.x), (int) (max.y - min.y));
    }
}
