/*
 * GUI render element for a ring or arc band, given a pose, centre, radius, line width, angle range
 * and RGBA colour. Its vertices are built lazily as one quad per whole degree, with each corner
 * transformed by the pose as it is written. The bounds are a pose-transformed square that covers
 * the full ring plus a margin.
 */
package com.ixdelix.customcrosshairfix.render;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.class_10799;
import net.minecraft.class_11231;
import net.minecraft.class_11244;
import net.minecraft.class_4588;
import net.minecraft.class_8030;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix3x2f;

public record RingGuiElementRenderState(
        Matrix3x2f pose,
        float centerX,
        float centerY,
        float radius,
        float lineWidth,
        int startAngle,
        int endAngle,
        int red,
        int green,
        int blue,
        int alpha
) implements class_11244 {

    /**
     * Equals π / 180.
     */
    private static final float DEGREES_TO_RADIANS = 0.017453292F;

    @Override
    public RenderPipeline comp_4055() {
        return class_10799.field_56879;
    }

    @Override
    public class_11231 comp_4056() {
        return class_11231.method_70899();
    }

    @Nullable
    @Override
    public class_8030 comp_4069() {
        return null;
    }

    @Override
    public class_8030 comp_4274() {
        // Half the line width plus 1 px of margin around the radius, rounded up; for example,
        // radius 10 and width 2 give outer = 12, so the square is 25 on a side and centred on the
        // ring.
        int outer = (int) Math.ceil(radius + lineWidth * 0.5F + 1.0F);
        int left = (int) Math.floor(centerX - outer);
        int top = (int) Math.floor(centerY - outer);
        int size = outer * 2 + 1;

        // Converting with the pose keeps the bounds in the same space as the transformed vertices.
        return new class_8030(left, top, size, size).method_65185(pose);
    }

    @Override
    public void method_70917(class_4588 vertices) {
        // Degenerate or fully transparent rings write no vertices.
        if (radius <= 0.0F || lineWidth <= 0.0F || startAngle == endAngle || alpha <= 0) {
            return;
        }

        // Order and clamp again, because the record can be built directly with any angles.
        int from = Math.max(0, Math.min(startAngle, endAngle));
        int to = Math.min(360, Math.max(startAngle, endAngle));

        // One quad per degree
        for (int angle = from; angle < to; angle++) {
            writeCenterlineSlice(vertices, angle, angle + 1.0F);
        }
    }

    private void writeCenterlineSlice(class_4588 vertices, float angleA, float angleB) {
        float outerRadius = radius + lineWidth * 0.5F;
        // When the line is wider than the diameter, the inner radius stops at 0 and each slice
        // becomes a filled wedge.
        float innerRadius = Math.max(0.0F, radius - lineWidth * 0.5F);

        // Angle 0 points straight up
        float radiansA = (angleA - 90.0F) * DEGREES_TO_RADIANS;
        // Screen y grows downward, so angles run clockwise, with 90 pointing right.
        float radiansB = (angleB - 90.0F) * DEGREES_TO_RADIANS;

        float outerAX = centerX + (float) Math.cos(radiansA) * outerRadius;
        float outerAY = centerY + (float) Math.sin(radiansA) * outerRadius;
        float innerAX = centerX + (float) Math.cos(radiansA) * innerRadius;
        float innerAY = centerY + (float) Math.sin(radiansA) * innerRadius;
        float outerBX = centerX + (float) Math.cos(radiansB) * outerRadius;
        float outerBY = centerY + (float) Math.sin(radiansB) * outerRadius;
        float innerBX = centerX + (float) Math.cos(radiansB) * innerRadius;
        float innerBY = centerY + (float) Math.sin(radiansB) * innerRadius;

        // The corners go outer A, inner A, inner B, outer B around the slice's edge, forming one
        // quad.
        writeVertex(vertices, outerAX, outerAY);
        writeVertex(vertices, innerAX, innerAY);
        writeVertex(vertices, innerBX, innerBY);
        writeVertex(vertices, outerBX, outerBY);
    }

    private void writeVertex(class_4588 vertices, float x, float y) {
        // Each corner is transformed by the pose and gets the same colour, so the band is
        // flat-shaded.
        vertices.method_70815(pose, x, y).method_1336(red, green, blue, alpha);
    }
}
