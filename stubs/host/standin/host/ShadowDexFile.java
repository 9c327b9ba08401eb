// Stand-in for the host's dex listing: under Robolectric the app's sourceDir is the resources
// apk, so DexFile lists the classes of the class path (directories and jars) instead.
package standin.host;

import dalvik.system.DexFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.URI;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

@Implements(value = DexFile.class, isInAndroidSdk = false)
public class ShadowDexFile {
    /**
     * Ignores fileName and opens nothing here, while the real DexFile constructor loads that file
     * and throws IOException when it cannot.
     */
    @Implementation
    protected void __constructor__(String fileName) {
    }

    /**
     * Returns the classes found in the directories and jars of the JVM class path, not the classes
     * inside the dex file that DexFile was built for.
     */
    @Implementation
    protected Enumeration<String> entries() {
        Set<String> names = new LinkedHashSet<>();
        Set<File> seen = new LinkedHashSet<>();
        for (String path : System.getProperty("java.class.path").split(File.pathSeparator)) {
            scan(new File(path), names, seen);
        }
        return Collections.enumeration(names);
    }

    /**
     * Does nothing here because nothing was opened, while the real close releases the dex file
     * that DexFile opened.
     */
    @Implementation
    protected void close() {
    }

    private static void scan(File file, Set<String> names, Set<File> seen) {
        if (!seen.add(file) || !file.exists()) return;
        if (file.isDirectory()) {
            walk(file, "", names);
            return;
        }
        try (JarFile jar = new JarFile(file)) {
            for (JarEntry entry : Collections.list(jar.entries())) {
                String name = entry.getName();
                if (name.endsWith(".class")) names.add(name.substring(0, name.length() - 6).replace('/', '.'));
            }
            // a manifest-only jar (as surefire makes) names the real class path in Class-Path
            String classPath = jar.getManifest() == null ? null
                    : jar.getManifest().getMainAttributes().getValue("Class-Path");
            if (classPath != null) {
                for (String entry : classPath.trim().split("\\s+")) {
                    scan(new File(file.toURI().resolve(URI.create(entry))), names, seen);
                }
            }
        } catch (Exception ignored) {
            // not a jar
        }
    }

    private static void walk(File dir, String prefix, Set<String> names) {
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) walk(child, prefix + child.getName() + ".", names);
            else if (child.getName().endsWith(".class")) {
                names.add(prefix + child.getName().substring(0, child.getName().length() - 6));
            }
        }
    }
}
