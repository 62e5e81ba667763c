// Stand-in for Fabric Loader's Knot class loader: a Java agent that boots Mixin with its own service, hands it the
// mixin configs of every fabric.mod.json on the class path, and weaves each class as it loads. A mixin that fails
// to apply fails the class load instead of leaving the class unpatched.
package net.fabricmc.loader.impl.launch;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

import net.fabricmc.loader.impl.FabricLoaderImpl;

public final class MixinAgent {
    /** Libraries and the JDK are never woven. */
    private static final String[] SKIPPED = {
        "java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/", "org/junit/",
        "org/apache/", "org/slf4j/", "com/google/", "org/joml/", "org/opentest4j/", "net/fabricmc/loader/"
    };

    private MixinAgent() {
    }

    public static void premain(String args, Instrumentation instrumentation) {
        System.setProperty("mixin.service", StandInMixinService.class.getName());
        MixinBootstrap.init();
        for (String config : FabricLoaderImpl.INSTANCE.getMixinConfigs()) {
            Mixins.addConfiguration(config);
        }
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        IMixinTransformer transformer = (IMixinTransformer) ((StandInMixinService) MixinService.getService())
                .transformerFactory().createTransformer();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader == null || name == null || redefined != null || skipped(name)) {
                    return null;
                }
                try {
                    String dotted = name.replace('/', '.');
                    return transformer.transformClassBytes(dotted, dotted, bytes);
                } catch (Throwable t) {
                    // The JVM ignores a transformer's exception and loads the class unpatched; bytes that are
                    // not a class make the load fail loudly instead.
                    System.err.println("Mixin failed on " + name + ":");
                    t.printStackTrace();
                    return new byte[] {0};
                }
            }
        });
    }

    private static boolean skipped(String name) {
        for (String prefix : SKIPPED) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
