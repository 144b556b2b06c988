// Stand-in for Minecraft's I18n (not the real class): the en_us text of a key, read from every
// assets/*/lang/en_us.json on the class path, formatted with the arguments.
package net.minecraft.client.resources.language;

import java.io.IOException;
import java.io.Reader;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.DirectoryStream;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class I18n {
    private static Map<String, String> language;

    /** The key itself where no language file has it. */
    public static String m_118938_(String key, Object... args) {
        String text = language().getOrDefault(key, key);
        try {
            return String.format(text, args);
        } catch (IllegalFormatException e) {
            return "Format error: " + text;
        }
    }

    /**
     * Always English: reads only en_us.json from every class-path assets folder, once, and keeps
     * it, where the game reads the selected language from its resource packs and reloads when the
     * packs change.
     */
    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            try {
                for (URL url : Collections.list(I18n.class.getClassLoader().getResources("assets"))) {
                    URI uri = url.toURI();
                    if (uri.getScheme().equals("jar")) {
                        try {
                            FileSystems.newFileSystem(uri, Map.of());
                        } catch (FileSystemAlreadyExistsException alreadyOpen) {
                            // Path.of below finds the open one.
                        }
                    }
                    try (DirectoryStream<Path> namespaces = Files.newDirectoryStream(Path.of(uri))) {
                        for (Path namespace : namespaces) {
                            Path file = namespace.resolve("lang/en_us.json");
                            if (Files.exists(file)) {
                                try (Reader reader = Files.newBufferedReader(file)) {
                                    language.putAll(new Gson().<Map<String, String>>fromJson(reader, new TypeToken<Map<String, String>>() { }.getType()));
                                }
                            }
                        }
                    }
                }
            } catch (IOException | URISyntaxException e) {
                throw new IllegalStateException("Cannot read the language files", e);
            }
        }
        return language;
    }
}
