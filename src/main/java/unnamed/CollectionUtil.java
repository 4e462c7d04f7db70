/*
 * Static list-building helpers; the class is never instantiated.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Building lists.
 */
public final class CollectionUtil {
    private CollectionUtil() {
    }

    @SafeVarargs
    public static <T> ArrayList<T> arrayListOf(T... items) {
        // Copies into a new ArrayList, so the result can grow, unlike Arrays.asList.
        return new ArrayList<>(Arrays.asList(items));
    }
}
