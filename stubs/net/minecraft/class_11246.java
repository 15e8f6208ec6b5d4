// Stand-in for Minecraft's GuiRenderState: keeps the elements in order.
package net.minecraft;

import java.util.*;

public class class_11246 {
    public final List<class_11244> elements = new ArrayList<>();

    /**
     * This stub keeps one flat list. GuiRenderState files elements by node.
     */
    public void method_70919(class_11244 element) {
        elements.add(element);
    }
}
