import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Copies the classes of some jars into a class folder with one package prefix renamed, the way a
 * shading plugin relocates a library: a second major version of a library can then sit beside the
 * first (Apollo 2's com.apollographql.apollo.* beside Apollo 4, as com.apollographql.apollo2.*).
 * Renames the class references (ASM's ClassRemapper), the class names in the Kotlin metadata
 * (kotlin.Metadata's string table) and the package names of META-INF/*.kotlin_module, so kotlinc
 * sees the relocated classes and top-level functions as Kotlin.
 *
 * Usage: java -cp asm.jar:asm-commons.jar tools/Relocate.java FROM_PACKAGE TO_PACKAGE OUT_DIR JAR...
 * (single-file source launch, JDK 11+)
 */
public class Relocate {
    static String from, to;             // dotted package names
    static String fromPath, toPath;     // the same with '/'

    static String rename(String s) {
        if (s == null) return null;
        return s.replace(fromPath + "/", toPath + "/").replace(from + ".", to + ".")
                .replace("L" + fromPath + ";", "L" + toPath + ";");
    }

    static String renamePackage(String pkg) {
        return pkg.equals(from) ? to : pkg.startsWith(from + ".") ? to + pkg.substring(from.length()) : pkg;
    }

    /** The string values of @kotlin.Metadata (d2: the string table, pn: the package name). */
    static class MetadataStrings extends AnnotationVisitor {
        MetadataStrings(AnnotationVisitor av) { super(Opcodes.ASM9, av); }
        @Override public void visit(String name, Object value) {
            super.visit(name, value instanceof String s && !"d1".equals(name) ? rename(s) : value);
        }
        @Override public AnnotationVisitor visitArray(String name) {
            AnnotationVisitor av = super.visitArray(name);
            return "d1".equals(name) ? av : new MetadataStrings(av);
        }
    }

    static byte[] relocateClass(byte[] bytes) {
        Remapper remapper = new Remapper(Opcodes.ASM9) {
            @Override public String map(String internalName) {
                return internalName.startsWith(fromPath + "/") ? toPath + internalName.substring(fromPath.length()) : internalName;
            }
        };
        ClassWriter writer = new ClassWriter(0);
        ClassVisitor metadata = new ClassVisitor(Opcodes.ASM9, writer) {
            @Override public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                AnnotationVisitor av = super.visitAnnotation(descriptor, visible);
                return "Lkotlin/Metadata;".equals(descriptor) ? new MetadataStrings(av) : av;
            }
        };
        new ClassReader(bytes).accept(new ClassRemapper(metadata, remapper), 0);
        return writer.toByteArray();
    }

    // --- META-INF/*.kotlin_module: a version header, then the protobuf message Module, whose
    // fields 1 and 2 (PackageParts) start with field 1, the dotted package name.
    static int readVarint(ByteBuffer in) {
        int value = 0, shift = 0, b;
        do { b = in.get() & 0xff; value |= (b & 0x7f) << shift; shift += 7; } while ((b & 0x80) != 0);
        return value;
    }

    static void writeVarint(ByteArrayOutputStream out, long value) {
        while ((value & ~0x7fL) != 0) { out.write((int) ((value & 0x7f) | 0x80)); value >>>= 7; }
        out.write((int) value);
    }

    /** Copies a message, passing each length-delimited field to the rewriter. */
    interface FieldRewriter { byte[] rewrite(int field, byte[] value); }

    static byte[] rewriteMessage(ByteBuffer in, FieldRewriter rewriter) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (in.hasRemaining()) {
            int key = readVarint(in);
            writeVarint(out, key);
            switch (key & 7) {
                case 0 -> writeVarint(out, readVarint(in));
                case 1 -> { byte[] b = new byte[8]; in.get(b); out.writeBytes(b); }
                case 5 -> { byte[] b = new byte[4]; in.get(b); out.writeBytes(b); }
                case 2 -> {
                    byte[] b = new byte[readVarint(in)];
                    in.get(b);
                    byte[] value = rewriter.rewrite(key >>> 3, b);
                    writeVarint(out, value.length);
                    out.writeBytes(value);
                }
                default -> throw new IllegalStateException("wire type " + (key & 7));
            }
        }
        return out.toByteArray();
    }

    static byte[] renameString(byte[] value) {
        return renamePackage(new String(value, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
    }

    static byte[] relocateModule(byte[] bytes) throws IOException {
        DataInputStream header = new DataInputStream(new java.io.ByteArrayInputStream(bytes));
        int size = header.readInt();
        int[] version = new int[size];
        for (int i = 0; i < size; i++) version[i] = header.readInt();
        // from metadata 1.4 on, a flags word follows the version
        int headerLength = 4 + 4 * size + (version.length >= 2 && (version[0] > 1 || version[1] >= 4) ? 4 : 0);
        byte[] module = rewriteMessage(ByteBuffer.wrap(bytes, headerLength, bytes.length - headerLength), (field, value) ->
                field == 1 || field == 2
                        ? rewriteMessage(ByteBuffer.wrap(value), (f, v) -> f == 1 ? renameString(v) : v)
                        : field == 3 ? renameString(value) : value);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(bytes, 0, headerLength);
        out.writeBytes(module);
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        from = args[0]; to = args[1];
        fromPath = from.replace('.', '/'); toPath = to.replace('.', '/');
        Path outDir = Path.of(args[2]);
        int classes = 0;
        for (int i = 3; i < args.length; i++) {
            try (ZipFile jar = new ZipFile(args[i])) {
                for (Enumeration<? extends ZipEntry> e = jar.entries(); e.hasMoreElements(); ) {
                    ZipEntry entry = e.nextElement();
                    String name = entry.getName();
                    if (entry.isDirectory() || name.endsWith("module-info.class") || name.equals("META-INF/MANIFEST.MF")) continue;
                    byte[] bytes;
                    try (InputStream in = jar.getInputStream(entry)) { bytes = in.readAllBytes(); }
                    if (name.endsWith(".class")) {
                        bytes = relocateClass(bytes);
                        name = name.startsWith(fromPath + "/") ? toPath + name.substring(fromPath.length()) : name;
                        classes++;
                    } else if (name.endsWith(".kotlin_module")) {
                        bytes = relocateModule(bytes);
                        name = name.replace(".kotlin_module", "-relocated.kotlin_module");
                    }
                    Path target = outDir.resolve(name);
                    Files.createDirectories(target.getParent());
                    Files.write(target, bytes);
                }
            }
        }
        System.out.println("relocate: " + classes + " classes of " + (args.length - 3) + " jars, " + from + " -> " + to);
    }
}
