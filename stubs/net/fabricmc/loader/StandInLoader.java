// Stand-in for Fabric Loader: a Java agent that reads fabric.mod.json, weaves the mixins with the real Mixin
// as classes load, and calls the main entrypoints.
package net.fabricmc.loader;

import java.io.*;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.*;
import java.util.jar.*;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.fabricmc.api.ModInitializer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.LoggerAdapterConsole;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.*;

public final class StandInLoader implements ClassFileTransformer {
    /** The main entrypoints, once initialized. */
    public static final List<ModInitializer> ENTRYPOINTS = new ArrayList<>();

    private static IMixinTransformerFactory transformerFactory;
    private static IMixinTransformer mixin;
    private static Instrumentation instrumentation;
    private static final Set<String> generated = new HashSet<>();

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        JsonObject mod;
        try (InputStream in = ClassLoader.getSystemResourceAsStream("fabric.mod.json")) {
            mod = new Gson().fromJson(new InputStreamReader(in), JsonObject.class);
        }
        MixinBootstrap.init();
        // The side is always client here, so client mixins are applied too; Fabric Loader takes
        // the side from the environment it launches in.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        // Each mixins entry must be a plain string here; fabric.mod.json also allows an object
        // with a config and an environment, and getAsString throws on one.
        for (JsonElement config : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        mixin = transformerFactory.createTransformer();
        StandInLoader.instrumentation = instrumentation;
        instrumentation.addTransformer(new StandInLoader());
        // Only main entrypoints run, during premain; Fabric Loader also runs the client or server
        // entrypoints for its side.
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
            ModInitializer initializer = (ModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance();
            initializer.onInitialize();
            ENTRYPOINTS.add(initializer);
        }
    }

    /** Passes each loaded class through Mixin; the classes Mixin generates are put on the class path. */
    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (loader == null || name == null
                || name.matches("(java|javax|jdk|sun|com/sun|org/spongepowered|org/objectweb|com/google|net/fabricmc/loader)/.*")) {
            return null;
        }
        try {
            byte[] woven = mixin.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
            ClassReader reader = new ClassReader(woven);
            char[] buffer = new char[reader.getMaxStringLength()];
            for (int i = 1; i < reader.getItemCount(); i++) {
                int offset = reader.getItem(i);
                if (offset > 0 && woven[offset - 1] == 7) { // a class constant
                    String used = reader.readUTF8(offset, buffer);
                    if (used.contains("$Anonymous$") && generated.add(used)) addToClassPath(used);
                }
            }
            return woven;
        } catch (Throwable failure) { // the JVM would load the class unwoven and say nothing
            System.err.println("Mixin could not transform " + name);
            failure.printStackTrace();
            Runtime.getRuntime().halt(1);
            return null;
        }
    }

    private static void addToClassPath(String name) throws IOException {
        File jar = File.createTempFile("mixin-generated", ".jar");
        jar.deleteOnExit();
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
            out.putNextEntry(new JarEntry(name + ".class"));
            out.write(mixin.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), null));
        }
        instrumentation.appendToSystemClassLoaderSearch(new JarFile(jar));
    }

    /** Mixin's service: classes and their bytes from the class path, properties in a map. */
    public static final class Service extends MixinServiceAbstract
            implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {
        private record Key(String name) implements IPropertyKey {}

        private final Map<IPropertyKey, Object> properties = new HashMap<>();

        @Override public String getName() { return "StandInLoader"; }
        @Override public boolean isValid() { return true; }
        @Override public IClassProvider getClassProvider() { return this; }
        @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
        @Override public ITransformerProvider getTransformerProvider() { return null; }
        @Override public IClassTracker getClassTracker() { return null; }
        @Override public IMixinAuditTrail getAuditTrail() { return null; }
        @Override public Collection<String> getPlatformAgents() { return List.of(); }
        @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
        @Override public InputStream getResourceAsStream(String name) { return ClassLoader.getSystemResourceAsStream(name); }
        @Override protected ILogger createLogger(String name) { return new LoggerAdapterConsole(name); }

        @Override public void offer(IMixinInternal internal) {
            if (internal instanceof IMixinTransformerFactory factory) transformerFactory = factory;
            super.offer(internal);
        }

        @Override public URL[] getClassPath() { return new URL[0]; }
        @Override public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, false); }
        @Override public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException { return findClass(name, init); }

        @Override public Class<?> findClass(String name, boolean init) throws ClassNotFoundException {
            return Class.forName(name, init, ClassLoader.getSystemClassLoader());
        }

        @Override public ClassNode getClassNode(String name) throws IOException, ClassNotFoundException { return getClassNode(name, true, 0); }
        @Override public ClassNode getClassNode(String name, boolean transform) throws IOException, ClassNotFoundException {
            return getClassNode(name, transform, 0);
        }

        @Override public ClassNode getClassNode(String name, boolean transform, int flags) throws IOException, ClassNotFoundException {
            try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
                if (in == null) throw new ClassNotFoundException(name);
                ClassNode node = new ClassNode();
                new ClassReader(in.readAllBytes()).accept(node, flags);
                return node;
            }
        }

        @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
        @Override public void setProperty(IPropertyKey key, Object value) { properties.put(key, value); }
        @Override public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }
        @Override public String getPropertyString(IPropertyKey key, String fallback) {
            return Objects.toString(getProperty(key, fallback), null);
        }

        @SuppressWarnings("unchecked")
        @Override public <T> T getProperty(IPropertyKey key, T fallback) { return (T) properties.getOrDefault(key, fallback); }
    }
}
