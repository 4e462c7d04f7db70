package com.raltavio.client.utils;

import java.util.List;

public class ListUtils {

    /** Whether list is null or has no items. */
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
