// Stand-in for Mixin: a -javaagent that merges each mixin named in a mods.toml's configs into its target as it loads.
package org.spongepowered.asm.mixin.transformer;

import static org.objectweb.asm.Opcodes.*;

import com.google.gson.*;

import java.lang.instrument.*;
import java.security.*;
import java.util.*;
import java.util.regex.*;

import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;
import org.objectweb.asm.tree.*;

public final class MixinTransformer implements ClassFileTransformer {
    private static final String CALLBACK = "org/spongepowered/asm/mixin/injection/callback/CallbackInfo";
    private final Map<String, List<byte[]>> mixins = new HashMap<>();

    public static void premain(String arguments, Instrumentation instrumentation) throws Exception {
        var transformer = new MixinTransformer();
        var loader = ClassLoader.getSystemClassLoader();
        for (var toml : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
            var configs = Pattern.compile("config\\s*=\\s*\"(.+?)\"").matcher(new String(toml.openStream().readAllBytes()));
            while (configs.find()) {
                var config = JsonParser.parseReader(new java.io.InputStreamReader(loader.getResourceAsStream(configs.group(1))))
                    .getAsJsonObject();
                var names = config.getAsJsonArray("mixins");
                // Client mixins are merged on every run and any server list is ignored, whereas
                // Mixin applies the client list only in a client environment.
                names.addAll(config.getAsJsonArray("client"));
                for (var name : names) {
                    var path = config.get("package").getAsString() + "." + name.getAsString();
                    var bytes = loader.getResourceAsStream(path.replace('.', '/') + ".class").readAllBytes();
                    var node = new ClassNode();
                    new ClassReader(bytes).accept(node, ClassReader.SKIP_CODE);
                    // Targets come only from @Mixin's value, whereas Mixin also accepts class
                    // names given as strings in targets.
                    for (var target : (List<?>) value(node.invisibleAnnotations, "Mixin", "value")) {
                        transformer.mixins.computeIfAbsent(((Type) target).getInternalName(), t -> new ArrayList<>()).add(bytes);
                    }
                }
            }
        }
        instrumentation.addTransformer(transformer);
    }

    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (!mixins.containsKey(name)) {
            return null;
        }
        var target = new ClassNode();
        new ClassReader(bytes).accept(target, ClassReader.EXPAND_FRAMES);
        for (var source : mixins.get(name)) {
            var mixin = new ClassNode();
            var reader = new ClassReader(source);
            reader.accept(new ClassRemapper(mixin, new SimpleRemapper(reader.getClassName(), name)), ClassReader.EXPAND_FRAMES);
            merge(target, mixin);
        }
        var writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        target.accept(writer);
        return writer.toByteArray();
    }

    // Adds the mixin's interfaces, fields (and their initialisers) and methods.
    private static void merge(ClassNode target, ClassNode mixin) {
        target.interfaces.addAll(mixin.interfaces);
        target.fields.addAll(mixin.fields);
        var initialisers = new InsnList();
        for (var method : mixin.methods) {
            var code = method.instructions.toArray();
            for (int i = superCall(method, mixin) + 1; method.name.equals("<init>") && i < code.length; i++) {
                if (code[i].getOpcode() >= 0 && code[i].getOpcode() != RETURN) {
                    initialisers.add(code[i].clone(Map.of()));
                }
            }
        }
        for (var method : target.methods) {
            if (method.name.equals("<init>") && superCall(method, target) >= 0) {
                var copy = new InsnList();
                initialisers.forEach(insn -> copy.add(insn.clone(Map.of())));
                method.instructions.insert(method.instructions.get(superCall(method, target)), copy);
            }
        }
        for (var method : mixin.methods) {
            if (!method.name.equals("<init>")) {
                target.methods.add(method);
                // Of Mixin's injector annotations only @Inject is acted on, and other handlers are
                // added as plain methods.
                if (value(method.invisibleAnnotations, "injection/Inject", "method") instanceof String selector) {
                    inject(target, method, selector);
                }
            }
        }
    }

    private static int superCall(MethodNode method, ClassNode owner) {
        var code = method.instructions.toArray();
        for (int i = 0; i < code.length; i++) {
            if (code[i] instanceof MethodInsnNode call && call.name.equals("<init>") && call.owner.equals(owner.superName)) {
                return i;
            }
        }
        return -1;
    }

    // Calls the handler with the target's arguments and a callback at HEAD or before the last return; a cancelled
    // callback returns its value.
    private static void inject(ClassNode target, MethodNode handler, String selector) {
        var annotations = handler.invisibleAnnotations;
        var method = target.methods.stream()
            .filter(m -> (m.access & ACC_BRIDGE) == 0 && selector.equals(selector.contains("(") ? m.name + m.desc : m.name))
            .findFirst().orElseThrow();
        var type = Type.getReturnType(method.desc);
        var callback = type == Type.VOID_TYPE ? CALLBACK : CALLBACK + "Returnable";
        var cancellable = Boolean.TRUE.equals(value(annotations, "injection/Inject", "cancellable"));
        int slot = method.maxLocals;
        var code = list(new TypeInsnNode(NEW, callback), new InsnNode(DUP), new LdcInsnNode(method.name),
            new InsnNode(cancellable ? ICONST_1 : ICONST_0), new MethodInsnNode(INVOKESPECIAL, callback, "<init>", "(Ljava/lang/String;Z)V"),
            new VarInsnNode(ASTORE, slot), new VarInsnNode(ALOAD, 0));
        var locals = new ArrayList<Object>(List.of(target.name));
        for (var argument : Type.getArgumentTypes(method.desc)) {
            code.add(new VarInsnNode(argument.getOpcode(ILOAD), locals.size()));
            locals.add(argument.getSort() >= Type.ARRAY ? argument.getInternalName() : argument.getSort() == Type.FLOAT ? FLOAT : INTEGER);
        }
        code.add(list(new VarInsnNode(ALOAD, slot), new MethodInsnNode(INVOKESPECIAL, target.name, handler.name, handler.desc)));
        if (cancellable) {
            var proceed = new LabelNode();
            code.add(list(new VarInsnNode(ALOAD, slot), new MethodInsnNode(INVOKEVIRTUAL, callback, "isCancelled", "()Z"),
                new JumpInsnNode(IFEQ, proceed)));
            // Only a boolean target loads the callback's value before returning, whereas Mixin
            // returns the set value for any return type.
            if (type == Type.BOOLEAN_TYPE) {
                code.add(list(new VarInsnNode(ALOAD, slot), new MethodInsnNode(INVOKEVIRTUAL, callback, "getReturnValue", "()Ljava/lang/Object;"),
                    new TypeInsnNode(CHECKCAST, "java/lang/Boolean"), new MethodInsnNode(INVOKEVIRTUAL, "java/lang/Boolean", "booleanValue", "()Z")));
            }
            code.add(list(new InsnNode(type.getOpcode(IRETURN)), proceed, new FrameNode(F_NEW, locals.size(), locals.toArray(), 0, null)));
        }
        var last = method.instructions.getLast();
        while (last.getOpcode() < IRETURN || last.getOpcode() > RETURN) {
            last = last.getPrevious();
        }
        // Any at value other than TAIL is treated as HEAD, whereas Mixin also supports points such
        // as RETURN and INVOKE.
        if ("TAIL".equals(value(List.of((AnnotationNode) value(annotations, "injection/Inject", "at")), "injection/At", "value"))) {
            method.instructions.insertBefore(last, code);
        } else {
            method.instructions.insert(code);
        }
    }

    private static InsnList list(AbstractInsnNode... nodes) {
        var list = new InsnList();
        Arrays.stream(nodes).forEach(list::add);
        return list;
    }

    private static Object value(List<AnnotationNode> annotations, String type, String key) {
        for (var annotation : annotations == null ? List.<AnnotationNode>of() : annotations) {
            for (int i = 0; annotation.desc.equals("Lorg/spongepowered/asm/mixin/" + type + ";") && i < annotation.values.size(); i += 2) {
                if (annotation.values.get(i).equals(key)) {
                    return annotation.values.get(i + 1);
                }
            }
        }
        return null;
    }
}
