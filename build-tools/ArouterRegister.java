// Build step in place of ARouter's Gradle register plugin (arouter-register): an app built for a device finds its
// route tables by that plugin or by scanning its dex files; here there is no dex, so after compilation this writes,
// into LogisticsCenter.loadRouterMap, one register("...") call for each route table in the output folder
// (ARouter$$Root$$*, ARouter$$Providers$$*, ARouter$$Interceptors$$*), as that plugin does.
// It also does for arouter-api what Jetifier does in an AndroidX Gradle build: its classes name support-library
// types (ActivityCompat, ActivityOptionsCompat, Fragment), which become their AndroidX names.
// Run: java -cp <asm> build-tools/ArouterRegister.java target/classes
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.SimpleRemapper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ArouterRegister {

    /**
     * Internal names with slashes, as ASM and the class-file layout under target/classes use them.
     */
    static final String ROUTES = "com/alibaba/android/arouter/routes";
    static final String CENTER = "com/alibaba/android/arouter/core/LogisticsCenter";

    static final Map<String, String> ANDROIDX = Map.of(
            "android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat",
            "android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat",
            "android/support/v4/app/Fragment", "androidx/fragment/app/Fragment");

    public static void main(String[] args) throws Exception {
        File classes = new File(args[0]);
        // Runs before the checks below, so arouter-api's classes are remapped even when no route
        // tables are written.
        jetify(new File(classes, "com/alibaba/android/arouter"));
        File center = new File(classes, CENTER + ".class");
        File[] files = new File(classes, ROUTES).listFiles();
        // Without compiled LogisticsCenter or a routes folder there is nothing to register into,
        // and nothing is written.
        if (!center.isFile() || files == null) {
            return;
        }
        List<String> tables = new ArrayList<>();
        for (File f : files) {
            String n = f.getName();
            if (n.startsWith("ARouter$$Root$$") || n.startsWith("ARouter$$Providers$$")
                    || n.startsWith("ARouter$$Interceptors$$")) {
                // Example: ARouter$$Root$$m.class becomes
                // com.alibaba.android.arouter.routes.ARouter$$Root$$m.
                tables.add((ROUTES + "/" + n.substring(0, n.length() - ".class".length())).replace('/', '.'));
            }
        }
        ClassReader reader = new ClassReader(Files.readAllBytes(center.toPath()));
        // Built from the reader so unchanged methods are copied as they are; COMPUTE_MAXS covers
        // the stack slot the added ldc needs.
        ClassWriter writer = new ClassWriter(reader, ClassWriter.COMPUTE_MAXS);
        // An array, so the anonymous visitors can set it.
        boolean[] done = {false};
        reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] ex) {
                MethodVisitor mv = super.visitMethod(access, name, desc, sig, ex);
                if (!name.equals("loadRouterMap")) {
                    return mv;
                }
                return new MethodVisitor(Opcodes.ASM9, mv) {
                    @Override
                    public void visitMethodInsn(int op, String owner, String n, String d, boolean itf) {
                        if (owner.equals(CENTER) && n.equals("register")) {
                            done[0] = true; // already written by an earlier run
                        }
                        super.visitMethodInsn(op, owner, n, d, itf);
                    }

                    @Override
                    public void visitInsn(int op) {
                        // Inserted before every void return of loadRouterMap, so each exit path
                        // registers all tables.
                        if (op == Opcodes.RETURN && !done[0]) {
                            for (String table : tables) {
                                // Calls on super go straight to the writer and skip the override
                                // above, so the inserted calls never set done.
                                super.visitLdcInsn(table);
                                super.visitMethodInsn(Opcodes.INVOKESTATIC, CENTER, "register", "(Ljava/lang/String;)V", false);
                            }
                        }
                        super.visitInsn(op);
                    }
                };
            }
        }, 0);
        // Written only when no register call was found, so a second run leaves the class
        // untouched.
        if (!done[0]) {
            Files.write(center.toPath(), writer.toByteArray());
            System.out.println("ARouter: registered " + tables);
        }
    }

    static void jetify(File dir) throws Exception {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                jetify(f);
            } else if (f.getName().endsWith(".class")) {
                byte[] bytes = Files.readAllBytes(f.toPath());
                // ISO-8859-1 maps each byte to one char, so the ASCII names in the constant pool
                // show up as plain substrings.
                String text = new String(bytes, java.nio.charset.StandardCharsets.ISO_8859_1);
                if (ANDROIDX.keySet().stream().anyMatch(text::contains)) {
                    // Flags 0: only type names change, so the read max stack and frames stay
                    // valid.
                    ClassWriter writer = new ClassWriter(0);
                    new ClassReader(bytes).accept(new ClassRemapper(writer, new SimpleRemapper(ANDROIDX)), 0);
                    Files.write(f.toPath(), writer.toByteArray());
                }
            }
        }
    }
}
