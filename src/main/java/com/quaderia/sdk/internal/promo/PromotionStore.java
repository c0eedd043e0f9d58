/*
 * Reads and writes promotions as JSON files, one per id, through a lazily created single instance;
 * deliver and requestSucceeded save into it, and PromoLoadTask reads from it before asking the
 * server. A missing or unreadable file reads as null, so callers fall back to the network.
 */
package com.quaderia.sdk.internal.promo;

import android.content.Context;

import com.quaderia.sdk.internal.promo.model.Promotion;
import com.quaderia.sdk.internal.utils.FileUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Stored promotions: one JSON file each in the app's files folder, named by the promotion's id.
 */
public final class PromotionStore {

    private static PromotionStore instance;

    /**
     * Synchronized so threads racing on the first call create only one instance; getInstance goes
     * through it on every call.
     */
    public static synchronized void init() {
        if (instance == null) {
            instance = new PromotionStore();
        }
    }

    public static PromotionStore getInstance() {
        init();
        return instance;
    }

    /**
     * The id "level_end" gives xplode_promotion_level_end.json.
     */
    public static String keyFor(String id) {
        return "xplode_promotion_" + id + ".json";
    }

    /**
     * The promotion in the file, or null when it can't be read.
     */
    public static Promotion load(File file) {
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            // The whole file is read into one buffer sized by its length; a file shorter than that
            // when read makes readFully throw, which yields null.
            final byte[] data = new byte[(int) file.length()];
            in.readFully(data);
            // A type fromJson does not know also yields null.
            return Promotion.fromJson(new JSONObject(new String(data, StandardCharsets.UTF_8)));
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    /**
     * The stored promotion of the id, or null when none is stored.
     */
    public final Promotion load(Context context, String id) {
        final File file = FileUtils.getFile(context, keyFor(id));
        return file.exists() ? load(file) : null;
    }

    public final synchronized void save(Context context, Promotion promotion) {
        // Opening the stream empties any existing file before toJson runs, so an error there
        // leaves an empty file that load later reads as null.
        try (FileOutputStream out = new FileOutputStream(FileUtils.getFile(context, keyFor(promotion.getId())))) {
            out.write(promotion.toJson().toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            // Failures are only printed; the caller is not told.
            e.printStackTrace();
        }
    }
}
