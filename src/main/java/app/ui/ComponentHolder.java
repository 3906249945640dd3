package app.ui;

import java.awt.Component;
import java.util.Collections;
import java.util.Set;

/**
 * Supplies a set of components.
 */
public interface ComponentHolder {
    /**
     * Default implementation returns an empty set.
     */
    default Set<Component> getComponents() {
        // Callers get an immutable empty set and cannot add to it.
        return Collections.emptySet();
    }
}
