/*
 * Holds a tree of named values in which each section keeps its own keys in insertion order and
 * points back to its parent. Dotted paths are resolved by walking every segment but the last
 * through child sections (holder) and then reading the last key in the section reached (lastKey).
 * Every typed getter reads the raw value and passes it through one conversion step (convert),
 * falling back to a default when the value is missing, null or unconvertible. Writes go through
 * store, which turns any Map or ConfigEntry value into a freshly built child section whose parent
 * is this one.
 */
package app.ui;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The program's config tree: a root or one of its sections, each backed by an insertion-ordered
 * map. A Map handed to it becomes nested sections; a path is keys joined by '.'.
 */
@SuppressWarnings("deprecation")
public final class ConfigEntry implements ConfigNode {

    /**
     * Only this section's own keys; child sections are stored here as ConfigEntry values, and a
     * key may map to null when a source map held one.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    /**
     * Null only for a root, which is how getPath and getRoot know where to stop.
     */
    private final ConfigEntry parent;

    /**
     * Empty for a root; a child's name is the key it is stored under in its parent.
     */
    private final String name;

    public ConfigEntry() {
        this(null, "");
    }

    /**
     * Keys become strings through String.valueOf and nested maps become sections through store; a
     * null map throws NullPointerException from forEach.
     */
    public ConfigEntry(Map<?, ?> map) {
        this();
        map.forEach((key, value) -> store(String.valueOf(key), value));
    }

    private ConfigEntry(ConfigEntry parent, String name) {
        this.parent = parent;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getPath() {
        if (parent == null) {
            return "";
        }
        // Children of the root return just their name, so the root's empty name never leads the
        // path: for window.size, size asks window, which returns "window", giving "window.size".
        return parent.parent == null ? name : parent.getPath() + '.' + name;
    }

    @Override
    public ConfigEntry getRoot() {
        return parent == null ? this : parent.getRoot();
    }

    @Override
    public ConfigNode getParent() {
        return parent;
    }

    @Override
    public ConfigEntry getChildSection(final String key) {
        Object value = values.get(key);
        // Looks up one direct key, not a path; a value that is not a section gives null.
        return value instanceof ConfigEntry ? (ConfigEntry) value : null;
    }

    @Override
    public ConfigNode getSection(final String path) {
        // Only an existing ConfigEntry passes convert, so a path to a scalar or a list gives null.
        return typed(path, ConfigEntry.class, null);
    }

    @Override
    public ConfigNode getSectionOr(final String path, final Map<?, ?> def) {
        ConfigNode section = getSection(path);
        // A fallback map is wrapped as a separate new root and is never written into this tree; a
        // null fallback yields null.
        return section != null || def == null ? section : new ConfigEntry(def);
    }

    @Override
    public Set<String> getKeys(final boolean deep) {
        return asMap(deep).keySet();
    }

    @Override
    public Map<String, Object> asMap(final boolean deep) {
        // Each section key is added before its descendants, which carry it as a prefix: window,
        // window.size, window.size.width and so on. Section entries hold the ConfigEntry objects
        // themselves, not maps.
        Map<String, Object> map = new LinkedHashMap<>();
        values.forEach((key, value) -> {
            map.put(key, value);
            if (deep && value instanceof ConfigEntry) {
                ((ConfigEntry) value).asMap(true).forEach((below, inner) -> map.put(key + '.' + below, inner));
            }
        });
        return map;
    }

    @Override
    public boolean hasChildren(final String key) {
        ConfigEntry section = getChildSection(key);
        // False for a missing key, a non-section value and an empty section.
        return section != null && !section.values.isEmpty();
    }

    @Override
    public ConfigNode copy() {
        // Goes through the map constructor, and store unwraps each nested ConfigEntry to its
        // values and rebuilds it, so the copy's sections are new objects under the copy's root;
        // lists and scalars are put in as the same references.
        return new ConfigEntry(values);
    }

    @Override
    public boolean isArray(final String key) {
        // Like getList, reads one direct key, not a dotted path.
        return getList(key) != null;
    }

    @Override
    public boolean isSection(final String key) {
        return getChildSection(key) != null;
    }

    @Override
    public List<?> getList(final String key) {
        Object value = values.get(key);
        return value instanceof List ? (List<?>) value : null;
    }

    @Override
    public List<String> getStringList(final String path) {
        // Elements that convert are kept in order and the others are dropped; a missing or
        // non-list value gives an empty list.
        return typedList(path, String.class);
    }

    @Override
    public List<Integer> getIntList(final String path) {
        return typedList(path, Integer.class);
    }

    @Override
    public List<Byte> getByteList(final String path) {
        return typedList(path, Byte.class);
    }

    @Override
    public List<Character> getCharList(final String path) {
        return typedList(path, Character.class);
    }

    @Override
    public List<Short> getShortList(final String path) {
        return typedList(path, Short.class);
    }

    @Override
    public List<Float> getFloatList(final String path) {
        return typedList(path, Float.class);
    }

    @Override
    public List<Double> getDoubleList(final String path) {
        return typedList(path, Double.class);
    }

    @Override
    public List<Long> getLongList(final String path) {
        return typedList(path, Long.class);
    }

    @Override
    public List<Boolean> getBooleanList(final String path) {
        return typedList(path, Boolean.class);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<Map<?, ?>> getMapList(final String path) {
        // Maps inside a list are never turned into sections by store, so they are still Map
        // instances and pass the Map check unchanged.
        return (List) typedList(path, Map.class);
    }

    @Override
    public boolean hasKey(final String path) {
        // Looks without creating sections, and counts a key stored with a null value as present.
        ConfigEntry section = holder(path, false);
        return section != null && section.values.containsKey(lastKey(path));
    }

    @Override
    public Object getRaw(final String path) {
        ConfigEntry section = holder(path, false);
        return section == null ? null : section.values.get(lastKey(path));
    }

    @Override
    public boolean hasValue(final String path) {
        // False both for a missing key and for a key stored as null.
        return getRaw(path) != null;
    }

    @Override
    public Object getObject(final String path, final Object def) {
        // Any non-null value is an Object, so the default is used only for a missing or null
        // value.
        return typed(path, Object.class, def);
    }

    @Override
    public boolean isTrue(final String path) {
        // Only a real Boolean counts; the string "true" does not.
        return Boolean.TRUE.equals(getRaw(path));
    }

    @Override
    public boolean isFalse(final String path) {
        return Boolean.FALSE.equals(getRaw(path));
    }

    @Override
    public boolean isEmptyValue(final String path) {
        Object value = getRaw(path);
        // A missing key reads as null, which matches none of the three cases and gives false.
        return "".equals(value)
                || value instanceof List && ((List<?>) value).isEmpty()
                || value instanceof ConfigEntry && ((ConfigEntry) value).values.isEmpty();
    }

    @Override
    public boolean getBoolean(final String path, final boolean def) {
        // convert has no route to Boolean, so anything but a real Boolean returns the default.
        return typed(path, Boolean.class, def);
    }

    @Override
    public boolean isNull(final String path) {
        // Tells a key stored with null apart from a missing one; a null passed to setObject
        // removes the key, so only a source map can leave such an entry.
        return hasKey(path) && getRaw(path) == null;
    }

    @Override
    public boolean isNumber(final String path) {
        return getRaw(path) instanceof Number;
    }

    @Override
    public String getString(final String path) {
        return getStringOr(path, null);
    }

    @Override
    public String getStringOr(final String path, final String def) {
        return typed(path, String.class, def);
    }

    @Override
    public int getIntOr(final String path, int def) {
        // Numbers are narrowed through intValue, so 600.5 gives 600; strings are never parsed, so
        // "T" or even "7" returns the default.
        return typed(path, Integer.class, def);
    }

    @Override
    public double getDoubleOr(final String path, double def) {
        return typed(path, Double.class, def);
    }

    @Override
    public int getInt(final String path) {
        // Missing or unconvertible values read as 0.
        return getIntOr(path, 0);
    }

    @Override
    public long getLongValue(final String path) {
        return getLong(path, 0L);
    }

    @Override
    public double getDouble(final String path) {
        return getDoubleOr(path, 0.0);
    }

    @Override
    public long getLong(final String path, long def) {
        return typed(path, Long.class, def);
    }

    @Override
    public List<?> getListOr(final String path, final List<?> def) {
        return typed(path, List.class, def);
    }

    /**
     * Creates the sections on the way; a null value removes the key.
     */
    @Override
    public void setObject(final String path, final Object value) {
        // Sections are created on the way only when something is being stored, so a removal on a
        // missing path makes no sections and just returns.
        ConfigEntry section = holder(path, value != null);
        if (section == null) {
            return;
        }
        if (value == null) {
            // Emptied sections stay in place after their last key is removed.
            section.values.remove(lastKey(path));
        } else {
            // A Map value becomes a nested section here, just as in the constructor.
            section.store(lastKey(path), value);
        }
    }

    @Override
    public void put(final String path, final Object value) {
        setObject(path, value);
    }

    // A Map, or another section, is stored as a new nested section holding its entries.
    private void store(String key, Object value) {
        // A section is unwrapped to its entries and rebuilt so the stored copy has this section as
        // parent and the key as name; any value already under the key is replaced.
        if (value instanceof ConfigEntry) {
            value = ((ConfigEntry) value).values;
        }
        if (value instanceof Map) {
            ConfigEntry section = new ConfigEntry(this, key);
            ((Map<?, ?>) value).forEach((inner, innerValue) -> section.store(String.valueOf(inner), innerValue));
            value = section;
        }
        values.put(key, value);
    }

    // The section that holds the path's last key, or null where one on the way is missing and
    // create is false.
    private ConfigEntry holder(String path, boolean create) {
        // Walks every dot-separated segment except the last: for "a.b.c" it steps into a, then
        // into b, and returns b, leaving c to lastKey. A path with no dot returns this section.
        ConfigEntry section = this;
        int start = 0;
        for (int dot = path.indexOf('.'); dot >= 0; dot = path.indexOf('.', start)) {
            String key = path.substring(start, dot);
            ConfigEntry child = section.getChildSection(key);
            if (child == null) {
                if (!create) {
                    return null;
                }
                // When create is true, a non-section value standing on the way is overwritten by
                // the new section.
                child = new ConfigEntry(section, key);
                section.values.put(key, child);
            }
            section = child;
            start = dot + 1;
        }
        return section;
    }

    private static String lastKey(String path) {
        // With no dot lastIndexOf gives -1, so the whole path is the key.
        return path.substring(path.lastIndexOf('.') + 1);
    }

    private <T> T typed(String path, Class<T> type, T def) {
        // convert returns either null or an instance of type, so the cast cannot fail and every
        // miss falls back to def.
        Object value = convert(getRaw(path), type);
        return value == null ? def : type.cast(value);
    }

    private <T> List<T> typedList(String path, Class<T> type) {
        // A new list is built on every call.
        List<T> list = new ArrayList<>();
        Object value = getRaw(path);
        if (value instanceof List) {
            for (Object element : (List<?>) value) {
                Object converted = convert(element, type);
                if (converted != null) {
                    list.add(type.cast(converted));
                }
            }
        }
        return list;
    }

    // The value as the type asked for: itself when it is one, a Number as another number type, a
    // scalar as a String and a one-letter String as a Character; null when it doesn't convert.
    private static Object convert(Object value, Class<?> type) {
        // isInstance is false for null, so a null value drops through every branch and comes out
        // null.
        if (type.isInstance(value)) {
            return value;
        }
        // Conversion between number types can lose data: 3.5 as Integer gives 3, and values
        // outside the range of Short or Byte wrap around.
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == Integer.class) {
                return number.intValue();
            } else if (type == Long.class) {
                return number.longValue();
            } else if (type == Double.class) {
                return number.doubleValue();
            } else if (type == Float.class) {
                return number.floatValue();
            } else if (type == Short.class) {
                return number.shortValue();
            } else if (type == Byte.class) {
                return number.byteValue();
            }
        }
        // Maps, lists and sections never become strings; 3.5 gives "3.5" and true gives "true".
        if (type == String.class && (value instanceof Number || value instanceof Boolean || value instanceof Character)) {
            return String.valueOf(value);
        }
        // Only a string of exactly one character converts; longer or empty strings give null.
        if (type == Character.class && value instanceof String && ((String) value).length() == 1) {
            return ((String) value).charAt(0);
        }
        return null;
    }
}
