/*
 * Checks that NameList takes its names from the "exclude" list in the settings, that two lists
 * built from the same settings are equal with equal hash codes, that settings without the key give
 * an empty list, and that null settings throw NullPointerException.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class NameListTest {

    @Test
    void readsTheExcludedNamesFromTheSettings() {
        Settings settings = new Settings(new ConfigEntry(Map.of("exclude", List.of("alice", "bob"))));
        NameList names = new NameList(settings);
        assertEquals(List.of("alice", "bob"), names.getNames());
        assertEquals(names, new NameList(settings));
        assertEquals(names.hashCode(), new NameList(settings).hashCode());

        assertEquals(List.of(), new NameList(new Settings(new ConfigEntry())).getNames());
        assertThrows(NullPointerException.class, () -> new NameList(null));
    }
}
