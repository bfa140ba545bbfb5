package com.alvolor.hcframework.utils;

import android.content.Context;

/** Saves an object to a private file and reads it back. */
public interface ObjectSerializer {
    boolean serialize(Context context, String fileName, Object object);

    Object deserialize(Context context, String fileName);
}
