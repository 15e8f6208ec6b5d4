/*
 * Takes over the external mod's drawCircle and drawPartialCircle by cancelling each at HEAD and
 * queuing RingGuiElementRenderState elements on the draw context's GUI render state instead. Both
 * handlers read the colour reflectively, copy the current pose, and pass through submitCircle,
 * which turns a fixed on-screen line width into pose-local units. Full circles queue a dark, wider
 * ring first and then the coloured ring. Partial circles queue only the coloured arc, after their
 * angles are ordered and clamped.
 */
package com.ixdelix.customcrosshairfix.mixin;

import com.ixdelix.customcrosshairfix.render.RingGuiElementRenderState;

import net.minecraft.class_11246;
import net.minecraft.class_332;

import org.joml.Matrix3x2f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * remap = false because the target class and its method names belong to another mod, so Mixin must
 * not map them through Minecraft's mappings.
 */
@Mixin(targets = "com.wjbaker.ccm.rendering.RenderManager", remap = false)
public class RenderManagerMixin {

    /**
     * On-screen width in pixels of the coloured ring, whatever the GUI scale.
     */
    private static final float ORIGINAL_LINE_WIDTH = 2.0F;
    /**
     * The outline uses the same value for red, green and blue, 32 each, so it is a dark grey.
     */
    private static final int OUTLINE_RED = 32;
    private static final int OUTLINE_GREEN = 32;
    private static final int OUTLINE_BLUE = 32;
    /**
     * With a width of 3 against 2, the outline shows 0.5 px past each edge of the coloured ring.
     */
    private static final float OUTLINE_LINE_WIDTH = 3.0F;

    @Inject(method = "drawCircle", at = @At("HEAD"), cancellable = true)
    private void customcrosshairfix$drawCircle(
            class_332 drawContext,
            float x,
            float y,
            float radius,
            float thickness,
            @Coerce Object colour,
            CallbackInfo ci
    ) {
        // Cancel before any early return, so the original method never runs, even when nothing is
        // drawn.
        ci.cancel();

        if (radius <= 0.0F) {
            return;
        }

        int red = readColourComponent(colour, "getRed");
        int green = readColourComponent(colour, "getGreen");
        int blue = readColourComponent(colour, "getBlue");
        // The colour's opacity is also used as the outline's alpha, so the outline fades together
        // with the ring.
        int alpha = readColourComponent(colour, "getOpacity");

        // Copy the matrix so the queued element keeps this pose even if the context's matrix
        // changes before rendering.
        Matrix3x2f pose = new Matrix3x2f(drawContext.method_51448());
        class_11246 guiRenderState = ((GuiGraphicsAccessor) drawContext).customcrosshairfix$getGuiRenderState();

        // Dark, wider ring underneath, then the coloured ring on top
        submitCircle(guiRenderState, pose, x, y, radius, OUTLINE_LINE_WIDTH, 0, 360, OUTLINE_RED, OUTLINE_GREEN, OUTLINE_BLUE, alpha);
        submitCircle(guiRenderState, pose, x, y, radius, ORIGINAL_LINE_WIDTH, 0, 360, red, green, blue, alpha);
    }

    @Inject(method = "drawPartialCircle", at = @At("HEAD"), cancellable = true)
    private void customcrosshairfix$drawPartialCircle(
            class_332 drawContext,
            float x,
            float y,
            float radius,
            int startAngleAt,
            int endAngleAt,
            float thickness,
            @Coerce Object colour,
            CallbackInfo ci
    ) {
        ci.cancel();

        // Order the two angles and clamp them to 0..360; for example, start 400 and end 90 become
        // 90 to 360, and start -30 and end 20 become 0 to 20.
        int startAngle = Math.max(0, Math.min(startAngleAt, endAngleAt));
        int endAngle = Math.min(360, Math.max(startAngleAt, endAngleAt));

        // An empty arc or a zero radius queues nothing.
        if (startAngle == endAngle || radius <= 0.0F) {
            return;
        }

        int red = readColourComponent(colour, "getRed");
        int green = readColourComponent(colour, "getGreen");
        int blue = readColourComponent(colour, "getBlue");
        int alpha = readColourComponent(colour, "getOpacity");

        Matrix3x2f pose = new Matrix3x2f(drawContext.method_51448());
        class_11246 guiRenderState = ((GuiGraphicsAccessor) drawContext).customcrosshairfix$getGuiRenderState();

        submitCircle(guiRenderState, pose, x, y, radius, ORIGINAL_LINE_WIDTH, startAngle, endAngle, red, green, blue, alpha);
    }

    private static void submitCircle(
            class_11246 guiRenderState,
            Matrix3x2f pose,
            float x,
            float y,
            float radius,
            float screenLineWidth,
            int startAngle,
            int endAngle,
            int red,
            int green,
            int blue,
            int alpha
    ) {
        // Convert the on-screen width into pose-local units so it stays constant under scaling
        float localLineWidth = screenLineWidth / effectiveScale(pose);

        // This only queues the element on the render state; its vertices are written later through
        // method_70917.
        guiRenderState.method_70919(new RingGuiElementRenderState(
                pose,
                x,
                y,
                radius,
                localLineWidth,
                startAngle,
                endAngle,
                red,
                green,
                blue,
                alpha
        ));
    }

    /**
     * Length of the pose's transformed x axis; for a uniform GUI scale of 2 this is 2, so a 2 px
     * ring gets a local width of 1, which the pose draws as 2 px.
     */
    private static float effectiveScale(Matrix3x2f pose) {
        float scale = (float) Math.sqrt(pose.m00() * pose.m00() + pose.m01() * pose.m01());
        // The floor keeps a degenerate pose from causing division by zero in submitCircle.
        return Math.max(0.0001F, scale);
    }

    // The colour type belongs to the target mod, so its getters are called reflectively
    private static int readColourComponent(Object colour, String getterName) {
        try {
            // getMethod finds only public getters, and the result is cast to Integer and unboxed,
            // so a getter of another return type throws a ClassCastException.
            return (Integer) colour.getClass().getMethod(getterName).invoke(colour);
        } catch (ReflectiveOperationException exception) {
            // Lookup or invocation failures become unchecked and propagate out of the draw call.
            throw new IllegalStateException("Unable to read Custom Crosshair Mod colour component " + getterName, exception);
        }
    }
}
