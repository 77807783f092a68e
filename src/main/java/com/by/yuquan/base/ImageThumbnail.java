/*
 * Makes a small square avatar from a photo. readPictureDegree and rotaingImageView undo the EXIF
 * turn, reckonThumbnail and PicZoom shrink the image, centerSquareScaleBitmap crops the centre and
 * getFile writes a PNG. Each step takes or returns a Bitmap and keeps no state of its own, so the
 * steps chain in that order.
 */
package com.by.yuquan.base;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.by.yuquan.app.AppApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Makes a small avatar of a photo: its EXIF turn undone, scaled down, a centred square, saved as a PNG file. */
public class ImageThumbnail {

    /** The degrees the photo at path is turned by, from its EXIF orientation (0 when unknown). */
    public int readPictureDegree(String path) {
        try {
            // Mirrored orientations fall through to 0, as do a missing tag and a file
            // ExifInterface can't read.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        } catch (IOException e) {
        }
        return 0;
    }

    public Bitmap rotaingImageView(int degree, Bitmap bitmap) {
        // An angle of zero returns the same bitmap object, not a copy. Any other angle builds a
        // new filtered bitmap, and for 90 and 270 its width and height swap.
        if (degree == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The whole factor that shrinks oldWidth x oldHeight while keeping it at least newWidth x newHeight (1 or more). */
    public int reckonThumbnail(int oldWidth, int oldHeight, int newWidth, int newHeight) {
        // Each ratio is floored before the smaller one is taken, so 4000x3000 towards 200x200
        // gives min(20, 15) = 15. A picture already smaller than the target gives 1.
        return Math.max(1, Math.min(oldWidth / newWidth, oldHeight / newHeight));
    }

    public Bitmap PicZoom(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** The centre square of the bitmap, edgeLength on a side (the shorter side when smaller). */
    public Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edgeLength) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int shorter = Math.min(width, height);
        if (shorter > edgeLength) {
            // Scales so the shorter side becomes edgeLength: 400x300 with edgeLength 150 becomes
            // 200x150.
            width = width * edgeLength / shorter;
            height = height * edgeLength / shorter;
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            shorter = edgeLength;
        }
        // The crop then starts at ((200-150)/2, 0) = (25, 0). A 100x80 bitmap with edgeLength 150
        // is not scaled and gives its centre 80x80 square starting at (10, 0).
        return Bitmap.createBitmap(bitmap, (width - shorter) / 2, (height - shorter) / 2, shorter, shorter);
    }

    /** The bitmap as a PNG file in the app's cache folder. */
    public File getFile(Bitmap bitmap) throws IOException {
        // The file name is always the same, so each call overwrites the previous avatar.
        File file = new File(AppApplication.context.getCacheDir(), "avatar.png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
