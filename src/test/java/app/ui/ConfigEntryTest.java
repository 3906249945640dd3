/*
 * Builds a sample tree from nested maps and checks ConfigEntry's dotted-path reads, deep key
 * order, section name, path and parent links, null handling, typed conversions with their
 * fallbacks, and that setObject, removal and copies behave as the getters expect.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

@SuppressWarnings("deprecation")
class ConfigEntryTest {

    /**
     * LinkedHashMaps fix the key order the deep-key assertion relies on, and unlike Map.of they
     * accept the null stored under "nothing".
     */
    private static ConfigEntry sample() {
        Map<String, Object> size = new LinkedHashMap<>();
        size.put("width", 800);
        size.put("height", 600.5);
        Map<String, Object> window = new LinkedHashMap<>();
        window.put("size", size);
        window.put("title", "T");
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("window", window);
        // One element of each kind, so every typed list shows which kinds it converts and which it
        // drops.
        root.put("mixed", List.of(1, "two", 3.5, true, Map.of("k", "v")));
        root.put("nothing", null);
        root.put("on", true);
        root.put("empty", "");
        return new ConfigEntry(root);
    }

    @Test
    void mapsBecomeSectionsReachedByPath() {
        ConfigEntry root = sample();
        assertEquals(800, root.getInt("window.size.width"));
        assertEquals(800L, root.getLongValue("window.size.width"));
        assertEquals(600.5, root.getDouble("window.size.height"));
        assertEquals("T", root.getString("window.title"));
        // Each section key is listed before the keys beneath it.
        assertEquals(List.of("window", "window.size", "window.size.width", "window.size.height", "window.title",
                "mixed", "nothing", "on", "empty"), List.copyOf(root.getKeys(true)));
        assertEquals(List.of("size", "title"), List.copyOf(root.getChildSection("window").getKeys(false)));

        ConfigNode size = root.getSection("window.size");
        assertEquals("size", size.getName());
        assertEquals("window.size", size.getPath());
        assertSame(root, size.getRoot());
        assertEquals("window", size.getParent().getName());
        assertEquals("", root.getPath());
        assertNull(root.getParent());
        // A scalar at the path is not a section.
        assertNull(root.getSection("window.title"));
        assertTrue(root.hasChildren("window") && root.isSection("window") && !root.isSection("on"));
        assertTrue(root.isArray("mixed") && !root.isArray("window"));
    }

    @Test
    void keysValuesAndNulls() {
        ConfigEntry root = sample();
        assertTrue(root.hasKey("nothing") && root.isNull("nothing"));
        // isNull is false for an absent key because it also requires the key to exist.
        assertFalse(root.hasValue("nothing") || root.hasKey("window.none") || root.isNull("absent"));
        assertEquals("d", root.getObject("nothing", "d"));
        assertTrue(root.isTrue("on") && !root.isFalse("on") && !root.isTrue("window.title"));
        assertTrue(root.isNumber("window.size.width") && !root.isNumber("window.title"));
        // An empty string counts as empty, while a section with entries and a Boolean do not.
        assertTrue(root.isEmptyValue("empty") && !root.isEmptyValue("window") && !root.isEmptyValue("on"));
    }

    @Test
    void typedListsAndFallbacks() {
        ConfigEntry root = sample();
        // 1 stays 1 and 3.5 is narrowed to 3; "two", true and the map are dropped.
        assertEquals(List.of(1, 3), root.getIntList("mixed"));
        assertEquals(List.of(1.0, 3.5), root.getDoubleList("mixed"));
        // Numbers and the Boolean become strings, but the map element is dropped.
        assertEquals(List.of("1", "two", "3.5", "true"), root.getStringList("mixed"));
        assertEquals(List.of(true), root.getBooleanList("mixed"));
        assertEquals(List.of(Map.of("k", "v")), root.getMapList("mixed"));
        assertEquals(List.of(), root.getLongList("absent"));
        // A non-list value gives an empty list, not an error.
        assertEquals(List.of(), root.getIntList("window.title"));

        // "T" is not parsed as a number, so the default 7 comes back.
        assertEquals(7, root.getIntOr("window.title", 7));
        assertEquals(0, root.getInt("absent"));
        assertNull(root.getString("window"));
        assertEquals("d", root.getStringOr("absent", "d"));
        assertEquals(5L, root.getLong("window.title", 5L));
        assertTrue(root.getBoolean("window.title", true));
        assertEquals(List.of("x"), root.getListOr("window.title", List.of("x")));
        // The fallback map is wrapped as a section just for this call and is not stored, which the
        // next line confirms.
        assertEquals(1, root.getSectionOr("absent", Map.of("k", 1)).getInt("k"));
        assertFalse(root.hasKey("absent"));
    }

    @Test
    void setObjectCreatesSectionsNullRemovesAndCopiesStayApart() {
        ConfigEntry root = new ConfigEntry();
        root.setObject("a.b.c", 1);
        // setObject created the sections a and b on the way.
        assertEquals("a.b", root.getSection("a.b").getPath());
        assertEquals(1, root.getInt("a.b.c"));
        root.put("a.b.c", null);
        // Removing c leaves the now empty sections a and b in place.
        assertFalse(root.hasKey("a.b.c"));
        assertTrue(root.isSection("a"));

        // The copy's sections are rebuilt, so writes on either side after copying stay apart.
        ConfigNode copy = root.copy();
        root.setObject("a.b.d", 2);
        copy.setObject("a.e", 3);
        assertFalse(copy.hasKey("a.b.d"));
        assertFalse(root.hasKey("a.e"));
        // The copy's sections point back to the copy, not to the original root.
        assertSame(copy, copy.getSection("a").getRoot());
    }
}
