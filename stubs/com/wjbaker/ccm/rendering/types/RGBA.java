// Stand-in for Custom Crosshair Mod's colour type.
package com.wjbaker.ccm.rendering.types;

public record RGBA(int red, int green, int blue, int opacity) {
    public int getRed() { return red; }
    public int getGreen() { return green; }
    public int getBlue() { return blue; }
    public int getOpacity() { return opacity; }
}
