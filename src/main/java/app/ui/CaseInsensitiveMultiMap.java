package app.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.EqualsAndHashCode;
import lombok.NonNull;

/**
 * Iterable mapping where keys are case insensitive, and can have more than one associated value.
 * <p>
 * This implementation iterates by insertion order.
 * </p>
 */
@Deprecated

public final class CaseInsensitiveMultiMap {
    private final Map<String, Bucket> buckets;

    protected CaseInsensitiveMultiMap() {
        this(new LinkedHashMap<>());
    }

    /**
     * The map is stored as given, not copied. Its keys must already be lower-cased for lookups to
     * find them, and its iteration order becomes the order of keys() and forEach.
     */
    protected CaseInsensitiveMultiMap(@NonNull final Map<String, Bucket> buckets) {
        if (buckets == null) {
            throw new NullPointerException(nullMapMessage());
        }
        this.buckets = buckets;
    }

    /**
     * The keys of this map, in the case they were first added with.
     *
     * @return The keys.
     */
    
    public Set<String> keys() {
        // Builds a snapshot, so later changes to this map do not show in the returned set. Each
        // bucket has a distinct lower-cased key, so no two entries collide.
        final Set<String> keys = new LinkedHashSet<>();
        for (final Bucket bucket : this.buckets.values()) {
            keys.add(bucket.key);
        }
        return Collections.unmodifiableSet(keys);
    }

    /**
     * Returns the number of distinct keys in this map.
     */
    
    public int size() {
        // Counts distinct keys, not values. A key added three times counts once.
        return this.buckets.size();
    }

    /**
     * Whether this map is empty.
     */
    
    public boolean isEmpty() {
        return this.buckets.isEmpty();
    }

    /**
     * Removes all key-value pairs from this map.
     */
    public void clear() {
        this.buckets.clear();
    }

    /**
     * Adds a value with the specified key.
     *
     * @param key   The key.
     * @param value The value.
     */
    public void add(@NonNull final String key, @NonNull final String value) {
        if (key == null) {
            throw new NullPointerException(nullKeyMessage());
        }
        if (value == null) {
            throw new NullPointerException(nullValueMessage());
        }
        // Buckets are keyed by the lower-cased key (default locale), while the lambda keeps the
        // caller's casing only when the bucket is first created. For example, add("Accept", "a")
        // then add("ACCEPT", "b") gives one bucket with key "Accept" and values [a, b].
        this.buckets.computeIfAbsent(key.toLowerCase(), k -> new Bucket(key, new ArrayList<>(1))).values.add(value);
    }

    /**
     * Sets a value to the specified key, overwriting all previous values.
     *
     * @param key   The key.
     * @param value The value.
     */
    public void replace(@NonNull final String key, @NonNull final String value) {
        if (key == null) {
            throw new NullPointerException(nullKeyMessage());
        }
        if (value == null) {
            throw new NullPointerException(nullValueMessage());
        }
        // An existing bucket keeps the casing it was first added with. Clearing before adding
        // leaves exactly one value.
        final Bucket bucket = this.buckets.computeIfAbsent(key.toLowerCase(), k -> new Bucket(key, new ArrayList<>(1)));
        bucket.values.clear();
        bucket.values.add(value);
    }

    /**
     * Removes all values with the specified key.
     *
     * @param key The key.
     */
    public void remove(@NonNull final String key) {
        if (key == null) {
            throw new NullPointerException(nullKeyMessage());
        }
        // Removes the key under any casing, together with all of its values.
        this.buckets.remove(key.toLowerCase());
    }

    /**
     * Returns whether there are any values associated with the specified key.
     *
     * @param key The key.
     * @return {@code true} if this key has any values; {@code false} otherwise
     */
    
    public boolean containsKey(@NonNull final String key) {
        if (key == null) {
            throw new NullPointerException(nullKeyMessage());
        }
        // Matches regardless of case, so containsKey("accept") is true after add("Accept", ...).
        return this.buckets.containsKey(key.toLowerCase());
    }

    /**
     * Returns all values associated with the specified key, or an empty {@code List} if there are none.
     *
     * <p>
     * This method always returns non-{@code null} {@code List}.
     * </p>
     *
     * <p>
     * The returned value is <i>not</i> a copy; any mutation operations will cause an
     * {@link java.lang.UnsupportedOperationException}. Use {@link #add(String, String)} and
     * {@link #replace(String, String)} instead.
     * </p>
     *
     * @param key The key.
     * @return Values.
     * @see #get(String)
     * @see #getSingle(String)
     * @see #getFirst(String)
     * @see #getRequired(String)
     */
    
    public List<String> getAll(@NonNull final String key) {
        if (key == null) {
            throw new NullPointerException(nullKeyMessage());
        }
        final Bucket bucket = this.buckets.get(key.toLowerCase());
        // This is a read-only view of the live bucket list, so values added to this key later show
        // up in it. Every bucket holds at least one value, because add and replace both append
        // after creating it.
        return (bucket == null ? Collections.emptyList() : Collections.unmodifiableList(bucket.values));
    }

    /**
     * Returns all values associated with the specified key, or {@code null} if there are none.
     *
     * @param key The key.
     * @return Values, or {@code null}.
     * @throws NullPointerException if {@code key} is {@code null}.
     * @see #getAll(String)
     * @see #getSingle(String)
     * @see #getFirst(String)
     * @see #getRequired(String)
     */
    
    public List<String> get(@NonNull final String key) {
        if (key == null) {
            throw new NullPointerException(nullKeyMessage());
        }
        final Bucket bucket = this.buckets.get(key.toLowerCase());
        // Since buckets are never empty, a non-null result is never an empty list, and null means
        // only that the key is absent.
        return (bucket == null ? null : Collections.unmodifiableList(bucket.values));
    }

    /**
     * Returns the first value associated with the specified key, or {@code null} if there are no values.
     *
     * @param key The key.
     * @return Value, or {@code null}.
     * @throws NullPointerException if {@code key} is {@code null}.
     * @see #getAll(String)
     * @see #getSingle(String)
     * @see #get(String)
     * @see #getRequired(String)
     */
    
    public String getFirst(@NonNull final String key) {
        if (key == null) {
            throw new NullPointerException(nullKeyMessage());
        }
        final List<String> values = this.getAll(key);
        // Buckets are non-empty, so the empty branch is taken only for an absent key.
        return (values.isEmpty() ? null : values.get(0));
    }

    /**
     * Returns the only value associated with the specified key, or {@code null} if there are none or more than one.
     *
     * @param key The key.
     * @return Value, or {@code null}.
     * @throws NullPointerException if {@code key} is {@code null}.
     * @see #getAll(String)
     * @see #get(String)
     * @see #getFirst(String)
     * @see #getRequired(String)
     */
    
    public String getSingle(@NonNull final String key) {
        if (key == null) {
            throw new NullPointerException(nullKeyMessage());
        }
        final List<String> values = this.getAll(key);
        // Returns null both for an absent key and for a key with two or more values.
        return (values.size() == 1 ? values.get(0) : null);
    }

    /**
     * Returns the first value associated with the specified key, or throws {@link java.lang.IllegalArgumentException}
     * if there are no values.
     *
     * @param key The key.
     * @return Value.
     * @throws NullPointerException     if {@code key} is {@code null}.
     * @throws IllegalArgumentException if there are no values for {@code key}.
     * @see #getAll(String)
     * @see #getSingle(String)
     * @see #getFirst(String)
     * @see #get(String)
     */
    
    public String getRequired(@NonNull final String key) {
        if (key == null) {
            throw new NullPointerException(nullKeyMessage());
        }
        final List<String> values = this.getAll(key);
        if (values.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            builder.append(prefix());
            // The message carries the key as the caller passed it, not the stored casing.
            builder.append(key);
            throw new IllegalArgumentException(builder.toString());
        }
        return values.get(0);
    }

    /**
     * Iterates over all values while specifying the key and potentially throwing an exception.
     *
     * @param consumer Iterator.
     * @param <E>      Exception type.
     * @throws E if thrown by {@code consumer}.
     * @throws NullPointerException if {@code consumer} is {@code null}.
     */
    
    public <E extends Throwable> void forEach(@NonNull final ThrowingBiConsumer<String, String, E> consumer) throws E {
        if (consumer == null) {
            throw new NullPointerException(nullConsumerMessage());
        }
        // Visits keys in bucket order, then each key's values in the order they were added. With
        // the default LinkedHashMap, adding or removing through this map from inside the consumer
        // throws ConcurrentModificationException.
        for (final Bucket bucket : this.buckets.values()) {
            final String key = bucket.key;
            for (final String value : bucket.values) {
                consumer.accept(key, value);
            }
        }
    }

    @Override
    public String toString() {
        return this.buckets.toString();
    }

    @Override
    public int hashCode() {
        final int prime = 59;
        int result = 1;
        // The constructor rejects a null map, so the 43 branch is never taken.
        result = result * prime + (buckets == null ? 43 : buckets.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof CaseInsensitiveMultiMap))
            return false;
        final CaseInsensitiveMultiMap that = (CaseInsensitiveMultiMap) other;
        final Map<String, Bucket> this$buckets = this.buckets;
        final Map<String, Bucket> that$buckets = that.buckets;
        return (this$buckets == null ? that$buckets == null : this$buckets.equals(that$buckets));
    }

    private static String prefix() {
        long[] auxValue = new long[4];
        auxValue[0] = -8051686860866942985L;
        auxValue[1] = -7847626277424492903L;
        auxValue[2] = -8046907300967310634L;
        auxValue[3] = -776935717359531829L;
        // Four longs unpack to 32 bytes, and only the first 26 of them form the string, decoded
        // with the platform default charset.
        return new String(unpackBytes(auxValue, -776935717359523655L), 0, 26);
    }

    /**
     * XORs each long with the key and lays out its bytes, least significant first.
     */
    private static byte[] unpackBytes(long[] array, long key) {
        byte[] result = new byte[array.length * 8];
        for (int i = 0; i < array.length; i++) {
            for (int k = 0; k < 8; k++) {
                // Masking with 0xFF drops the sign bits that the arithmetic shift brings in. For
                // example, an XOR result of 0x0102 yields the bytes 0x02, 0x01, then six zeros.
                long cur = (array[i] ^ key) >> (k * 8) & 0xFF;
                result[i * 8 + k] = (byte) cur;
            }
        }
        return result;
    }

    private static String nullKeyMessage() {
        long[] auxValue = new long[5];
        auxValue[0] = -5342706273245264646L;
        auxValue[1] = -5218343763194866704L;
        auxValue[2] = -4982393000012264193L;
        auxValue[3] = -5938919793973389852L;
        auxValue[4] = -2811768326780482051L;
        // Five longs give 40 bytes, of which the first 34 are used.
        return new String(unpackBytes(auxValue, -2811768326780460655L), 0, 34);
    }

    private static String nullValueMessage() {
        long[] auxValue = new long[5];
        auxValue[0] = 3984862329674530075L;
        auxValue[1] = 7223868510896189773L;
        auxValue[2] = 2902647090189955843L;
        auxValue[3] = 7230347129859669581L;
        auxValue[4] = 4910105878307662083L;
        return new String(unpackBytes(auxValue, 4910105879723482221L), 0, 36);
    }

    private static String nullMapMessage() {
        long[] auxValue = new long[5];
        auxValue[0] = -2754128042077470401L;
        auxValue[1] = -7142885861615020226L;
        auxValue[2] = -8297319190452730829L;
        auxValue[3] = -8028694158971058117L;
        auxValue[4] = -453666012420078556L;
        return new String(unpackBytes(auxValue, -453687883142355881L), 0, 38);
    }

    private static String nullConsumerMessage() {
        long[] auxValue = new long[5];
        auxValue[0] = -5012607953899927937L;
        auxValue[1] = -6667386250101374916L;
        auxValue[2] = -6474029443408900743L;
        auxValue[3] = -1693710213187811991L;
        auxValue[4] = -4006336011894171019L;
        return new String(unpackBytes(auxValue, -4032183008616175332L), 0, 39);
    }

    /**
     * Iterator for {@link #forEach(ThrowingBiConsumer)} that can specify key.
     *
     * @param <T> Key type.
     * @param <U> Value type.
     * @param <E> Exception type.
     * @see #forEach(app.ui.CaseInsensitiveMultiMap.ThrowingBiConsumer)
     */
    
    @FunctionalInterface
    public interface ThrowingBiConsumer<T, U, E extends Throwable> {
        void accept(T key, U value) throws E;
    }

    @Deprecated
    @EqualsAndHashCode
    private static final class Bucket {
        public final String key;
        public final List<String> values;

        public Bucket(final String key, final List<String> values) {
            this.key = key;
            this.values = values;
        }
    }
}
