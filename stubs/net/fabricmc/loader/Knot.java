// Stand-in for Fabric Loader: Mixin's service, which applies the mixins and runs the entrypoints.
package net.fabricmc.loader;

import com.google.gson.*;
import com.wjbaker.ccm.rendering.RenderManager;
import com.wjbaker.ccm.rendering.types.RGBA;
import java.io.*;
import java.lang.instrument.ClassFileTransformer;
import java.security.ProtectionDomain;
import java.util.*;
import java.util.function.Consumer;
import net.bytebuddy.agent.ByteBuddyAgent;
import net.fabricmc.api.*;
import net.fabricmc.fabric.api.datagen.v1.*;
import net.minecraft.*;
import org.joml.*;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.MixinEnvironment.*;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

public class Knot extends MixinServiceAbstract implements IClassBytecodeProvider, IGlobalPropertyService {
    private static final Map<IPropertyKey, Object> PROPERTIES = new HashMap<>();
    private static IMixinTransformer transformer;
    private static JsonObject mod;

    public static void boot() throws Exception {
        mod = new JsonParser().parse(new InputStreamReader(ClassLoader.getSystemResourceAsStream("fabric.mod.json"))).getAsJsonObject();
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(Side.CLIENT);
        mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
        var gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, Phase.DEFAULT);
        // Classes are rewritten through an attached Java agent as the system class loader defines
        // them, whereas Fabric Loader runs mixins inside its own Knot class loader. Mixin, ASM and
        // Gson classes are returned unchanged.
        ByteBuddyAgent.install().addTransformer(new ClassFileTransformer() {
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                boolean own = loader == ClassLoader.getSystemClassLoader() && !name.matches("(org/spongepowered|org/objectweb|com/google)/.*");
                return own ? transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes) : null;
            }
        });
        entrypoints("main", entrypoint -> ((ModInitializer) entrypoint).onInitialize());
        entrypoints("client", entrypoint -> ((ClientModInitializer) entrypoint).onInitializeClient());
    }

    static void entrypoints(String key, Consumer<Object> run) throws ReflectiveOperationException {
        // Each entry is taken as a plain class name and built with its public no-argument
        // constructor. Fabric Loader also accepts entries with a language adapter or a
        // Class::member reference.
        for (JsonElement name : mod.getAsJsonObject("entrypoints").getAsJsonArray(key)) {
            run.accept(Class.forName(name.getAsString()).getConstructor().newInstance());
        }
    }

    public static FabricDataGenerator generateData() throws ReflectiveOperationException {
        FabricDataGenerator generator = new FabricDataGenerator();
        entrypoints("fabric-datagen", entrypoint -> ((DataGeneratorEntrypoint) entrypoint).onInitializeDataGenerator(generator));
        return generator;
    }

    // Arguments: scale x y radius red green blue alpha [startAngle endAngle], or datagen
    public static void main(String[] args) throws Exception {
        boot();
        if (args[0].equals("datagen")) {
            System.out.println(generateData().packs.size() + " pack(s) made");
            return;
        }
        float[] numbers = new float[10];
        for (int i = 0; i < args.length; i++) {
            numbers[i] = Float.parseFloat(args[i]);
        }
        var guiRenderState = new class_11246();
        var graphics = new class_332(guiRenderState);
        graphics.method_51448().scale(numbers[0]);
        var colour = new RGBA((int) numbers[4], (int) numbers[5], (int) numbers[6], (int) numbers[7]);
        if (args.length > 8) {
            new RenderManager().drawPartialCircle(graphics, numbers[1], numbers[2], numbers[3], (int) numbers[8], (int) numbers[9], 1, colour);
        } else {
            new RenderManager().drawCircle(graphics, numbers[1], numbers[2], numbers[3], 1, colour);
        }
        for (var element : guiRenderState.elements) {
            var recorder = new Recorder();
            element.method_70917(recorder);
            var first = recorder.vertices.stream().limit(1).map(v -> v.x + "," + v.y).toList();
            System.out.println(element.comp_4274() + " " + recorder.vertices.size() + " vertices from " + first + " " + Arrays.toString(recorder.colour));
        }
    }

    // The renderer's vertex buffer
    public static class Recorder implements class_4588 {
        public final List<Vector2f> vertices = new ArrayList<>();
        public int[] colour;

        public class_4588 method_70815(Matrix3x2fc pose, float x, float y) { vertices.add(pose.transformPosition(x, y, new Vector2f())); return this; }
        public class_4588 method_1336(int red, int green, int blue, int alpha) { colour = new int[] {red, green, blue, alpha}; return this; }
    }

    public void offer(IMixinInternal internal) {
        super.offer(internal);
        if (internal instanceof IMixinTransformerFactory factory) {
            transformer = factory.createTransformer();
        }
    }

    public String getName() { return "Knot"; }
    public boolean isValid() { return true; }
    public IClassProvider getClassProvider() { return null; }
    public IClassBytecodeProvider getBytecodeProvider() { return this; }
    public ITransformerProvider getTransformerProvider() { return null; }
    public IClassTracker getClassTracker() { return null; }
    public IMixinAuditTrail getAuditTrail() { return null; }
    public Collection<String> getPlatformAgents() { return List.of(); }
    public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    public InputStream getResourceAsStream(String name) { return ClassLoader.getSystemResourceAsStream(name); }
    public ClassNode getClassNode(String name) throws IOException { return getClassNode(name, true, 0); }
    public ClassNode getClassNode(String name, boolean transform) throws IOException { return getClassNode(name, transform, 0); }

    /**
     * The transform flag is ignored: ASM's ClassReader loads the untransformed class file by name
     * from the system class path.
     */
    public ClassNode getClassNode(String name, boolean transform, int readerFlags) throws IOException {
        var node = new ClassNode();
        new ClassReader(name).accept(node, readerFlags);
        return node;
    }

    record Key(String name) implements IPropertyKey {}
    public IPropertyKey resolveKey(String name) { return new Key(name); }
    public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }
    public void setProperty(IPropertyKey key, Object value) { PROPERTIES.put(key, value); }
    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) PROPERTIES.getOrDefault(key, defaultValue); }
    public String getPropertyString(IPropertyKey key, String defaultValue) { return getProperty(key, defaultValue); }
}
