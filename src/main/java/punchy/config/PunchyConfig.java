/*
 * Keeps the single renderArmorArmsFP flag. It is loaded from config/punchy.properties, relative to
 * the working directory, when the class is first used, and again whenever load is called. Readers
 * get the latest value through the volatile field, and the default true stays until a file sets
 * the key.
 */
package punchy.config;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's one setting, read from config/punchy.properties in the game folder.
 */
public final class PunchyConfig {
    private static final Logger LOG = LoggerFactory.getLogger("Punchy");

    private static volatile boolean renderArmorArmsFP = true;
    private static boolean warned;

    static {
        load(Path.of("config", "punchy.properties"));
    }

    private PunchyConfig() {
    }

    /** Whether the worn chestplate is drawn on the first-person arms. */
    public static boolean renderArmorArmsFP() {
        return renderArmorArmsFP;
    }

    /**
     * Reads the setting from this file. A missing file or key keeps the value; so does a file that
     * cannot be read, which is warned about once.
     */
    public static void load(Path file) {
        if (!Files.exists(file)) {
            return;
        }
        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(file)) {
            properties.load(reader);
        } catch (IOException | IllegalArgumentException e) {
            if (!warned) {
                warned = true;
                LOG.warn("Punchy could not read {}; its setting keeps its value", file, e);
            }
            return;
        }
        String value = properties.getProperty("renderArmorArmsFP");
        if (value != null) {
            // Boolean.parseBoolean gives true only for "true" in any letter case, so any other
            // value, such as "yes" or "1", turns the setting off.
            renderArmorArmsFP = Boolean.parseBoolean(value.trim());
        }
    }
}
