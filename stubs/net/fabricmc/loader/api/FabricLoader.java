// Stand-in of Fabric Loader (not served here). It loads each mod on the class path from its
// fabric.mod.json: its language file, its client mixins and its client entrypoints. A mixin's
// @Inject handlers at TAIL are called at the end of the target's method (see runTail), in place of
// rewriting the target's bytecode.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.api.ClientModInitializer;
import net.minecraft.network.chat.Component;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

public class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private final ClassLoader classLoader = FabricLoader.class.getClassLoader();
    private final Set<String> mods = new HashSet<>();
    /** The handlers to call at the end of a method, by "class name.method name". */
    private final Map<String, List<Consumer<Object[]>>> tailHandlers = new HashMap<>();
    private Path gameDir = Path.of("");

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public boolean isModLoaded(String id) {
        return mods.contains(id);
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    /** Loads every mod on the class path into a game in gameDir. */
    public void load(Path gameDir) throws Exception {
        this.gameDir = gameDir;
        mods.clear();
        tailHandlers.clear();
        List<JsonObject> metadata = new ArrayList<>();
        for (URL url : Collections.list(classLoader.getResources("fabric.mod.json"))) {
            JsonObject mod = read(url.openStream());
            mods.add(mod.get("id").getAsString());
            metadata.add(mod);
        }
        for (JsonObject mod : metadata) {
            InputStream language = classLoader.getResourceAsStream("assets/" + mod.get("id").getAsString() + "/lang/en_us.json");
            if (language != null) {
                read(language).entrySet().forEach(entry -> Component.LANGUAGE.put(entry.getKey(), entry.getValue().getAsString()));
            }
            if (mod.has("mixins")) {
                for (JsonElement config : mod.getAsJsonArray("mixins")) {
                    applyMixins(config.getAsString());
                }
            }
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints != null && entrypoints.has("client")) {
                for (JsonElement entrypoint : entrypoints.getAsJsonArray("client")) {
                    // Each client entrypoint must be a plain class-name string here; Fabric Loader
                    // also accepts an object with a value field, and it runs main entrypoints
                    // before client ones, which this stub skips.
                    Class<?> type = Class.forName(entrypoint.getAsString(), true, classLoader);
                    ((ClientModInitializer) type.getDeclaredConstructor().newInstance()).onInitializeClient();
                }
            }
        }
    }

    /** Calls the handlers injected at the end of target.method with its arguments. */
    public void runTail(Class<?> target, String method, Object... arguments) {
        for (Consumer<Object[]> handler : tailHandlers.getOrDefault(target.getName() + "." + method, List.of())) {
            handler.accept(arguments);
        }
    }

    private void applyMixins(String configName) throws Exception {
        JsonObject config = read(classLoader.getResourceAsStream(configName));
        for (JsonElement name : config.getAsJsonArray("client")) {
            String className = config.get("package").getAsString() + "." + name.getAsString();
            InputStream bytes = classLoader.getResourceAsStream(className.replace('.', '/') + ".class");
            if (bytes == null) {
                throw new ClassNotFoundException("Mixin " + className + " named in " + configName + " does not exist");
            }
            // @Mixin is kept in the class file only, so its targets are read from the bytecode.
            ClassNode node = new ClassNode();
            new ClassReader(bytes).accept(node, ClassReader.SKIP_CODE);
            Class<?> mixin = Class.forName(className, true, classLoader);
            for (AnnotationNode annotation : node.invisibleAnnotations) {
                if (annotation.desc.equals(Type.getDescriptor(Mixin.class))) {
                    @SuppressWarnings("unchecked")
                    List<Type> targets = (List<Type>) annotation.values.get(annotation.values.indexOf("value") + 1);
                    for (Type target : targets) {
                        injectAtTail(mixin, Class.forName(target.getClassName(), true, classLoader));
                    }
                }
            }
        }
    }

    private void injectAtTail(Class<?> mixin, Class<?> target) throws Exception {
        var constructor = mixin.getDeclaredConstructor();
        constructor.setAccessible(true);
        Object instance = constructor.newInstance();
        for (Method handler : mixin.getDeclaredMethods()) {
            Inject inject = handler.getAnnotation(Inject.class);
            // Only TAIL handlers are wired here; the Mixin library also applies other injection
            // points such as HEAD and RETURN, which this stub ignores.
            if (inject == null || !inject.at()[0].value().equals("TAIL")) {
                continue;
            }
            handler.setAccessible(true);
            for (String method : inject.method()) {
                if (Arrays.stream(target.getDeclaredMethods()).anyMatch(m -> m.getName().equals(method))) {
                    tailHandlers.computeIfAbsent(target.getName() + "." + method, key -> new ArrayList<>()).add(arguments -> {
                        Object[] withCallback = Arrays.copyOf(arguments, arguments.length + 1);
                        withCallback[arguments.length] = new CallbackInfo(method, false);
                        try {
                            handler.invoke(instance, withCallback);
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException(e);
                        }
                    });
                }
            }
        }
    }

    private static JsonObject read(InputStream in) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
