package com.quaderia.sdk.internal.utils;

import android.content.Context;

import java.io.File;

/**
 * Where the SDK keeps its files: the app's files folder.
 */
public final class FileUtils {

    public static File getFile(Context context, String name) {
        return new File(context.getFilesDir(), name);
    }

    /**
     * The folder of the analytics queues, made when missing.
     */
    public static File getQueueDirectory(Context context) {
        final File dir = getFile(context, "xplode_queues");
        dir.mkdirs();
        return dir;
    }
}
