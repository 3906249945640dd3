/*
 * Declares the contract for a configuration node held in a tree: each node has a name and a path,
 * links to its parent and to a root entry, and reaches other nodes through a child key or a path.
 * Values are read by path as raw objects, typed scalars or typed lists, and written back through
 * two setters. The type is marked deprecated.
 */
package app.ui;

import java.util.List;
import java.util.Map;
import java.util.Set;

@Deprecated
public interface ConfigNode {
    String getName();

    String getPath();

    ConfigEntry getRoot();

    ConfigNode getParent();

    ConfigNode getChildSection(final String key);

    ConfigNode getSection(final String path);

    /**
     * Unlike getSection, this variant takes a fallback, and the fallback is a raw map rather than
     * a node.
     */
    ConfigNode getSectionOr(final String path, final Map<?, ?> def);

    Set<String> getKeys(final boolean deep);

    Map<String, Object> asMap(final boolean deep);

    boolean hasChildren(final String key);

    ConfigNode copy();

    boolean isArray(final String key);

    boolean isSection(final String key);

    List<?> getList(final String key);

    List<String> getStringList(final String path);

    List<Integer> getIntList(final String path);

    List<Byte> getByteList(final String path);

    List<Character> getCharList(final String path);

    List<Short> getShortList(final String path);

    List<Float> getFloatList(final String path);

    List<Double> getDoubleList(final String path);

    List<Long> getLongList(final String path);

    List<Boolean> getBooleanList(final String path);

    List<Map<?, ?>> getMapList(final String path);

    boolean hasKey(final String path);

    Object getRaw(final String path);

    boolean hasValue(final String path);

    /**
     * Readers ending in Or, or taking a def argument, accept a fallback; getInt, getDouble and
     * getString take only a path.
     */
    Object getObject(final String path, final Object def);

    boolean isTrue(final String path);

    boolean isFalse(final String path);

    boolean isEmptyValue(final String path);

    boolean getBoolean(final String path, final boolean def);

    boolean isNull(final String path);

    boolean isNumber(final String path);

    String getString(final String path);

    String getStringOr(final String path, final String def);

    int getIntOr(final String path, int def);

    double getDoubleOr(final String path, double def);

    int getInt(final String path);

    long getLongValue(final String path);

    double getDouble(final String path);

    long getLong(final String path, long def);

    List<?> getListOr(final String path, final List<?> def);

    void setObject(final String path, final Object value);

    void put(final String path, final Object value);
}
