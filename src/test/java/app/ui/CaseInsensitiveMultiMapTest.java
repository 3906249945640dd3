/*
 * Pins down the behaviour of CaseInsensitiveMultiMap: keys match without regard to case but keep
 * the casing first used, add appends while replace overwrites, equality and hash code follow keys
 * and values, and the getters differ on absent, single and multi-valued keys. Iteration order,
 * removal and null rejection are checked too.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class CaseInsensitiveMultiMapTest {

    @Test
    void addAndReplaceKeepTheFirstCasing() {
        CaseInsensitiveMultiMap map = new CaseInsensitiveMultiMap();
        map.add("Accept", "a");
        map.add("ACCEPT", "b");
        map.replace("host", "h1");
        map.replace("HOST", "h2");
        // Later calls with other casings reuse the existing key, so the first spelling stays.
        assertEquals(Set.of("Accept", "host"), map.keys());
        assertEquals(List.of("a", "b"), map.getAll("accept"));
        assertEquals(List.of("h2"), map.getAll("Host"));
        // size counts keys, not values: two keys hold three values here.
        assertEquals(2, map.size());

        CaseInsensitiveMultiMap same = new CaseInsensitiveMultiMap();
        same.add("Accept", "a");
        same.add("accept", "b");
        same.replace("host", "h2");
        // The maps are equal even though "b" was added under a different casing.
        assertEquals(map, same);
        assertEquals(map.hashCode(), same.hashCode());
    }

    @Test
    void gettersOnAbsentSingleAndMultiValuedKeys() {
        CaseInsensitiveMultiMap map = new CaseInsensitiveMultiMap();
        map.add("one", "1");
        map.add("Many", "x");
        map.add("many", "y");

        assertNull(map.get("none"));
        assertEquals(List.of(), map.getAll("none"));
        assertNull(map.getFirst("none"));
        // getSingle gives null for an absent key and also for a key with more than one value.
        assertNull(map.getSingle("none"));
        // getRequired throws only for an absent key; for a multi-valued key it returns the first
        // value.
        assertThrows(IllegalArgumentException.class, () -> map.getRequired("none"));

        assertEquals(List.of("1"), map.get("ONE"));
        assertEquals("1", map.getSingle("One"));
        assertEquals("1", map.getRequired("one"));

        assertEquals("x", map.getFirst("MANY"));
        assertNull(map.getSingle("many"));
        assertEquals("x", map.getRequired("many"));
        // The list getAll returns cannot be modified.
        assertThrows(UnsupportedOperationException.class, () -> map.getAll("many").add("z"));
        assertThrows(NullPointerException.class, () -> map.add(null, "v"));
        assertThrows(NullPointerException.class, () -> map.add("k", null));
    }

    @Test
    void forEachVisitsKeysThenValuesInInsertionOrderAndRemoveDropsAKey() {
        CaseInsensitiveMultiMap map = new CaseInsensitiveMultiMap();
        map.add("B", "1");
        map.add("a", "2");
        map.add("b", "3");
        List<String> seen = new ArrayList<>();
        map.forEach((key, value) -> seen.add(key + "=" + value));
        // All values of a key are visited together under its first casing, so B's two values come
        // before a although a was added between them.
        assertEquals(List.of("B=1", "B=3", "a=2"), seen);

        map.remove("b");
        assertFalse(map.containsKey("B"));
        assertTrue(map.containsKey("A"));
        map.clear();
        assertTrue(map.isEmpty());
    }
}
