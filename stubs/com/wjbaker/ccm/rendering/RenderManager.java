// Stand-in for Custom Crosshair Mod's RenderManager; the mod replaces both methods.
package com.wjbaker.ccm.rendering;

import net.minecraft.class_332;

public class RenderManager {

    public void drawCircle(class_332 graphics, float x, float y, float radius, float thickness, Object colour) {
    }

    public void drawPartialCircle(class_332 graphics, float x, float y, float radius, int startAngle, int endAngle, float thickness, Object colour) {
    }
}
