package app.ui;

/**
 * The settings a NameList is handed, read from the program's config tree.
 */
public final class Settings {

    private final ConfigNode config;

    public Settings(ConfigNode config) {
        this.config = config;
    }

    public ConfigNode config() {
        return config;
    }

    /**
     * True when a non-null value stands at the key.
     */
    public boolean contains(String key) {
        return config.hasValue(key);
    }
}
