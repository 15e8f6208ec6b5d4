/*
 * Checks the mod's replacement circle drawing after Knot.boot has applied the mixins and run the
 * entrypoints. Each case builds its own render state and graphics object, calls RenderManager, and
 * then compares what comes out with expected values: either the ring elements that were submitted
 * or the vertices one ring writes into a Knot.Recorder. The stub RenderManager methods have empty
 * bodies, so any element seen here was added by the transformed methods.
 */
package com.ixdelix.customcrosshairfix;

import static org.junit.jupiter.api.Assertions.*;

import com.ixdelix.customcrosshairfix.render.RingGuiElementRenderState;
import com.wjbaker.ccm.rendering.RenderManager;
import com.wjbaker.ccm.rendering.types.RGBA;
import java.util.List;
import net.fabricmc.loader.Knot;
import net.minecraft.*;
import org.joml.*;
import org.junit.jupiter.api.*;

class CustomcrosshairfixTest {

    /**
     * Boot must run before RenderManager is first loaded, because the agent transformer only
     * rewrites classes as they are defined.
     */
    @BeforeAll
    static void boot() throws Exception {
        Knot.boot();
    }

    @Test
    void fullCircleSubmitsDarkOutlineThenColourRingAtConstantScreenWidth() {
        var state = new class_11246();
        var graphics = new class_332(state);
        graphics.method_51448().scale(2);
        var colour = new RGBA(200, 100, 50, 150);
        new RenderManager().drawCircle(graphics, 10, 20, 5, 1, colour);
        // A radius of 0 is expected to submit nothing, since the compared list holds only the two
        // elements from the call above.
        new RenderManager().drawCircle(graphics, 10, 20, 0, 1, colour);
        var pose = new Matrix3x2f().scale(2);
        assertEquals(List.of(new RingGuiElementRenderState(pose, 10, 20, 5, 1.5F, 0, 360, 32, 32, 32, 150),
                new RingGuiElementRenderState(pose, 10, 20, 5, 1, 0, 360, 200, 100, 50, 150)), state.elements);
    }

    @Test
    void partialCircleOrdersAndClampsAnglesAndSkipsEqualOnes() {
        var state = new class_11246();
        // Angles 400 and -30 are expected to be ordered and clamped into one full 0 to 360 ring,
        // and 90 to 90 to add nothing.
        new RenderManager().drawPartialCircle(new class_332(state), 10, 20, 5, 400, -30, 1, new RGBA(1, 2, 3, 4));
        new RenderManager().drawPartialCircle(new class_332(state), 10, 20, 5, 90, 90, 1, new RGBA(1, 2, 3, 4));
        assertEquals(List.of(new RingGuiElementRenderState(new Matrix3x2f(), 10, 20, 5, 2, 0, 360, 1, 2, 3, 4)), state.elements);
    }

    @Test
    void ringWritesAQuadPerDegreeFromTheTopWithinPosedBounds() {
        // The pose maps (x, y) to (5 + 2x, 2y). With centre (10, 20), radius 10 and thickness 24,
        // the outer edge is 22 away, so (10, -2) becomes (25, -4) and (32, 20) becomes (69, 40).
        var pose = new Matrix3x2f().translate(5, 0).scale(2);
        var ring = new RingGuiElementRenderState(pose, 10, 20, 10, 24, 0, 90, 1, 2, 3, 4);
        var recorder = new Knot.Recorder();
        var transparent = new Knot.Recorder();
        ring.method_70917(recorder);
        new RingGuiElementRenderState(pose, 10, 20, 10, 24, 0, 90, 1, 2, 3, 0).method_70917(transparent);
        // Outer radius above the centre first, inner radius held at 0, last vertex at 90 degrees
        assertEquals(List.of(new Vector2f(25, -4), new Vector2f(25, 40), new Vector2f(69, 40)),
                List.of(recorder.vertices.get(0).round(), recorder.vertices.get(1).round(), recorder.vertices.get(359).round()));
        // 360 vertices over 90 degrees is four per degree, one quad each.
        assertEquals(360, recorder.vertices.size());
        assertArrayEquals(new int[] {1, 2, 3, 4}, recorder.colour);
        assertEquals(new class_8030(-21, -6, 94, 94), ring.comp_4274());
        assertTrue(transparent.vertices.isEmpty());
    }

    @Test
    void dataGeneratorEntrypointMakesOnePack() throws Exception {
        assertEquals(1, Knot.generateData().packs.size());
    }

    @Test
    void colourWithoutGettersFailsNamingTheGetter() {
        // A plain Object has no getRed, so reading the first component through its getter is
        // expected to fail.
        var exception = assertThrows(IllegalStateException.class,
                () -> new RenderManager().drawCircle(new class_332(new class_11246()), 0, 0, 5, 1, new Object()));
        assertEquals("Unable to read Custom Crosshair Mod colour component getRed", exception.getMessage());
    }
}
