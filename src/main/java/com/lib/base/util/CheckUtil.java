/*
 * Null-tolerant checks: text counts only if it has a non-blank character, so "  " gives false; a
 * collection must be non-null and non-empty.
 */
package com.lib.base.util;

import java.util.Collection;

public class CheckUtil {
    public static boolean hasText(String text) {
        return text != null && text.trim().length() > 0;
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
