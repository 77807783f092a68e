/*
 * Stand-in for the helper library com.xu.my_library, which no registry serves: only the call the
 * app makes, written from its caller.
 */
package com.xu.my_library;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class Tools {

    /**
     * Downloads the image at imageUrl to external storage under uquan/&lt;dir&gt;/&lt;fileName&gt;, the
     * folder ImageUtils reads. Runs on the caller's thread; null when it fails.
     */
    public static File saveImageToSdCard(Context context, String imageUrl, String fileName, String dir) {
        File folder = new File(Environment.getExternalStorageDirectory(), "uquan/" + dir);
        File file = new File(folder, fileName);
        File part = new File(folder, fileName + ".part");
        try {
            folder.mkdirs();
            try (InputStream in = new URL(imageUrl).openStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            }
            return part.renameTo(file) ? file : null;
        } catch (Exception e) {
            part.delete();
            return null;
        }
    }
}
