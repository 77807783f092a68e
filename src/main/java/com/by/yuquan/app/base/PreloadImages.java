/*
 * Walks the config structures held in AppApplication and asks Glide to preload every image URL in
 * them. Each public method covers one area of the config, and they can be called in any order or
 * more than once. Fields that are still null are skipped, like values of any other type.
 */
package com.by.yuquan.app.base;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.AppApplication;

import java.util.Collection;
import java.util.Map;

/** Warms Glide's cache with the images that the loaded config names, so the first screens show at once. */
public class PreloadImages {
    private final Context context;

    public PreloadImages(Context context) {
        // The application context ties the preloads to the app rather than to a screen that may
        // close.
        this.context = context.getApplicationContext();
    }

    public void proloadHomeImg() {
        preload(AppApplication.HOMEN_CONTENT);
        preload(AppApplication.HOMEN_CHILD_CONTENT);
        preload(AppApplication.FOOTERDATA);
    }

    public void proloadHomeChannal() {
        preload(AppApplication.HOME_CHANNER);
    }

    public void proloadMyselfImg() {
        preload(AppApplication.MYSELFTCONFIG);
    }

    public void preloadSuperSearch() {
        preload(AppApplication.SUPERSEARCH_DATA);
    }

    public void preloadMaterial() {
        preload(AppApplication.MATERIAL_TOP_DATA);
    }

    public void proloadSuperImg() {
        preload(AppApplication.SUPER_CONFIG_TOP);
    }

    /** Every string in the data that names an image URL is preloaded. */
    private void preload(Object data) {
        if (data instanceof Map) {
            preload(((Map) data).values());
        } else if (data instanceof Collection) {
            // Iterating over a toArray copy walks a snapshot of the collection, and nested maps
            // and lists are reached by recursion.
            for (Object item : ((Collection) data).toArray()) preload(item);
        } else if (data instanceof String && ((String) data).startsWith("http") && ((String) data).matches(".*\\.(png|jpg|jpeg|gif|webp)$")) {
            Glide.with(context).load((String) data).preload();
        }
    }
}
