/*
 * Generates R.java sources for library packages from aapt symbol tables. It maps every line of the
 * app's R.txt by resource type and name, then walks the unpacked library directories in sorted
 * order. For each library with a non-empty R.txt and a manifest package not yet seen, it looks up
 * each library symbol in that map. It writes one nested class per resource type, whose fields take
 * the app's declared type and value, so the app's ids replace the library's own.
 */
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Writes one R class per library package (each unpacked AAR's R.txt names its symbols and
 * its AndroidManifest.xml its package), holding the ids that aapt gave those symbols in the
 * app's R.txt. AAR code reads these classes at run time; the app's own R comes from aapt.
 * Usage: java RGen.java <app R.txt> <dir of unpacked AARs> <output source dir>
 */
public class RGen {
    public static void main(String[] args) throws IOException {
        Map<String, String> appSymbols = new LinkedHashMap<>();
        for (String line : Files.readAllLines(Path.of(args[0]))) {
            String[] parts = line.split(" ", 4);
            // The key is resource type plus name, e.g. "color accent", so a library symbol finds
            // the app's line whatever type or value the library itself declared.
            appSymbols.put(parts[1] + " " + parts[2], line);
        }
        Pattern packagePattern = Pattern.compile("package=\"([^\"]+)\"");
        List<Path> libraries = new ArrayList<>();
        try (Stream<Path> dirs = Files.list(Path.of(args[1]))) {
            // Sorting makes the output repeatable: when two libraries declare the same package,
            // the one whose directory sorts first is written.
            dirs.filter(Files::isDirectory).sorted().forEach(libraries::add);
        }
        Map<String, Boolean> written = new LinkedHashMap<>();
        for (Path library : libraries) {
            Path rTxt = library.resolve("R.txt");
            Path manifest = library.resolve("AndroidManifest.xml");
            if (!Files.exists(rTxt) || !Files.exists(manifest) || Files.size(rTxt) == 0) {
                continue;
            }
            Matcher matcher = packagePattern.matcher(Files.readString(manifest));
            // Only the first package attribute in the manifest text counts, and a package already
            // handled is skipped.
            if (!matcher.find() || written.containsKey(matcher.group(1))) {
                continue;
            }
            String pkg = matcher.group(1);
            written.put(pkg, true);
            Map<String, StringBuilder> types = new LinkedHashMap<>();
            int skipped = 0;
            for (String line : Files.readAllLines(rTxt)) {
                String[] parts = line.split(" ", 4);
                if (parts.length < 4) {
                    continue;
                }
                String appLine = appSymbols.get(parts[1] + " " + parts[2]);
                if (appLine == null) {
                    skipped++;
                    continue;
                }
                String[] app = appLine.split(" ", 4);
                // Types keep the order they first appear in the library's R.txt; a type whose
                // symbols are all missing from the app gets no nested class.
                StringBuilder body = types.computeIfAbsent(parts[1], t -> new StringBuilder());
                if (app[0].equals("int[]")) {
                    // The four-way split keeps the whole brace list in the last field, so "int[]
                    // styleable Foo { 0x7f010000, 0x7f010001 }" becomes a field initialised with
                    // that list.
                    body.append("    public static final int[] ").append(app[2]).append(" = ")
                            .append(app[3]).append(";\n");
                } else {
                    body.append("    public static final int ").append(app[2]).append(" = ")
                            .append(app[3]).append(";\n");
                }
            }
            StringBuilder source = new StringBuilder("package ").append(pkg).append(";\n\npublic final class R {\n");
            types.forEach((type, body) -> source.append("  public static final class ").append(type)
                    .append(" {\n").append(body).append("  }\n"));
            source.append("}\n");
            Path file = Path.of(args[2], pkg.replace('.', '/'), "R.java");
            // An existing file at the target path is left untouched, and no skip count is printed
            // for that package.
            if (Files.exists(file)) {
                continue;
            }
            Files.createDirectories(file.getParent());
            Files.writeString(file, source);
            if (skipped > 0) {
                System.out.println("RGen: " + pkg + ": " + skipped + " symbols skipped");
            }
        }
    }
}
