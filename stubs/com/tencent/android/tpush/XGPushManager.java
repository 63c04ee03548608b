/*
 * Stand-in for the push service's client, which can't be had here: it only keeps the tags that it is given.
 */
package com.tencent.android.tpush;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public class XGPushManager {
    public static final Set<String> tags = new LinkedHashSet<>();

    public static void setTag(Context context, String tag) {
        tags.add(tag);
    }
}
