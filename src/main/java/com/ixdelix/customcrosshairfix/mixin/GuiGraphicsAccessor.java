/*
 * Mixin accessor that reads class_332's field_59826 as a class_11246, which lets
 * RenderManagerMixin queue custom render elements on a draw context.
 */
package com.ixdelix.customcrosshairfix.mixin;

import net.minecraft.class_11246;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_332.class)
public interface GuiGraphicsAccessor {

    @Accessor("field_59826")
    class_11246 customcrosshairfix$getGuiRenderState();
}
