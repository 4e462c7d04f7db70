package com.client.ytkorean.library_base.utils;

import java.util.List;

/**
 * Checks on lists that may be null.
 */
public class ArrayListUtil {

    public static boolean isNotEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }

    /** Whether index is a position in the list. */
    public static boolean isUseful(List<?> list, int index) {
        return list != null && index >= 0 && index < list.size();
    }
}
