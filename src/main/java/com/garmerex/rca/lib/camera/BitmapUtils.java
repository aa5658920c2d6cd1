/*
 * Loads, scales, reorients and stores photos as Android bitmaps and files. rotateImage drives the
 * main path: it reads the image size to pick a power-of-two sample size, decodes a reduced copy,
 * shrinks it to fit the bounds with rescale, applies the EXIF orientation through fixOrientation,
 * and writes the result back over the same uri as JPEG. rotate and flip recycle their input
 * bitmap, so a caller must use only the returned one. The other helpers crop, resize, copy files
 * and choose a storage directory on their own.
 */
package com.garmerex.rca.lib.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;

import androidx.exifinterface.media.ExifInterface;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class BitmapUtils {

    /**
     * Separate bits for the two mirror axes; flip negates an axis only when the flag value
     * contains no bits besides that axis's bit.
     */
    private static final int FLIP_VERTICAL = 1 << 4;
    private static final int FLIP_HORIZONTAL = 1;

    /**
     * These values follow the EXIF orientation tag numbering read through ExifInterface; 1, the
     * normal orientation, is absent and falls to the default branch.
     */
    private static final int ORIENTATION_HORIZONTAL = 2;
    private static final int ORIENTATION_180_ROTATE_LEFT = 3;
    private static final int ORIENTATION_VERTICAL_FLIP = 4;
    private static final int ORIENTATION_VERTICAL_FLIP_90_ROTATE_RIGHT = 5;
    private static final int ORIENTATION_90_ROTATE_RIGHT = 6;
    private static final int ORIENTATION_HORIZONTAL_FLIP_90_ROTATE_RIGHT = 7;
    private static final int ORIENTATION_90_ROTATE_LEFT = 8;

    private static final String BLUR_CACHE = "blur.cache";

    private static byte[] getBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    /**
     * Hashes the lossless PNG encoding, so equal pixels give equal digests. BigInteger with signum
     * 1 treats the digest as positive, and its hex form drops leading zeros, so the string can be
     * shorter than 32 characters.
     */
    private static String hashBitmap(Bitmap bitmap) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            byte[] bitmapBytes = getBytes(bitmap);
            byte[] messageDigest = digest.digest(bitmapBytes);
            BigInteger number = new BigInteger(1, messageDigest);
            return number.toString(16);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * createBitmap with the rotation matrix yields a new bitmap sized to the rotated bounds, so a
     * 640x480 input turned 90 degrees comes out 480x640; bm must not be used afterwards.
     */
    public static Bitmap rotate(Bitmap bm, int degrees) {
        // rotate image
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        Bitmap bitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);

        bm.recycle();
        return bitmap;
    }

    public static Bitmap flip(Bitmap bm, int flip) {
        Bitmap bitmap = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), bm.getConfig());

        Canvas canvas = new Canvas(bitmap);
        Matrix matrix = new Matrix();
        // Example: flip 1 gives 1&1 == 1, so x is -1, while 1&16 == 0 differs from 1, so y stays
        // 1; flip 16 mirrors only y.
        float x = (flip & FLIP_HORIZONTAL) == flip ? -1 : 1;
        float y = (flip & FLIP_VERTICAL) == flip ? -1 : 1;

        // mirror around the centre so the result stays on the canvas
        matrix.preScale(x, y, bm.getWidth() / 2f, bm.getHeight() / 2f);

        canvas.drawBitmap(bm, matrix, new Paint());

        bm.recycle();
        return bitmap;
    }

    /**
     * Maps an EXIF orientation to the inverse transform. Combined cases flip first and rotate
     * second, each step recycling the bitmap before it; an unknown value returns bm itself,
     * untouched and not recycled.
     */
    public static Bitmap fixOrientation(Bitmap bm, int orientation) {
        switch (orientation) {
            case ORIENTATION_HORIZONTAL:
                return flip(bm, FLIP_HORIZONTAL);
            case ORIENTATION_180_ROTATE_LEFT:
                return rotate(bm, -180);
            case ORIENTATION_VERTICAL_FLIP:
                return flip(bm, FLIP_VERTICAL);
            case ORIENTATION_VERTICAL_FLIP_90_ROTATE_RIGHT:
                return rotate(flip(bm, FLIP_VERTICAL), 90);
            case ORIENTATION_90_ROTATE_RIGHT:
                return rotate(bm, 90);
            case ORIENTATION_HORIZONTAL_FLIP_90_ROTATE_RIGHT:
                return rotate(flip(bm, FLIP_HORIZONTAL), 90);
            case ORIENTATION_90_ROTATE_LEFT:
                return rotate(bm, -90);
            default:
                return bm;
        }
    }

    /**
     * Decoding only the bounds consumes the stream, so pixels need a new stream. The sample
     * doubles while the halved size still reaches either bound: 4000x3000 in 640x640 passes
     * 2000x1500 (sample 2) and 1000x750 (sample 4), then 500x375 fits, so 4 is returned. A failed
     * header leaves outWidth at -1, -1/2 is 0, and 1 is returned.
     */
    public static int recursiveSample(InputStream inputStream, int width, int height) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(inputStream, null, options);

        int outputWidth = options.outWidth;
        int outputHeight = options.outHeight;

        int sample = 1;
        while (true) {
            outputWidth /= 2;
            outputHeight /= 2;

            if (outputWidth < width && outputHeight < height)
                break;
            sample *= 2;
        }
        return sample  >= 1 ? sample : 1;
    }

    /**
     * Same search as the stream version, reading the header from the array, which stays reusable
     * for the real decode.
     */
    public static int recursiveSample(byte[] bitmap, int width, int height) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bitmap, 0, bitmap.length, options);

        int outputWidth = options.outWidth;
        int outputHeight = options.outHeight;

        int sample = 1;
        while (true) {
            outputWidth /= 2;
            outputHeight /= 2;

            if (outputWidth < width && outputHeight < height)
                break;
            sample *= 2;
        }

        return sample >= 1 ? sample : 1;
    }

    /**
     * The region must lie within bm, or createBitmap throws IllegalArgumentException.
     */
    public static Bitmap crop(Bitmap bm, int x, int y, int width, int height) {
        return Bitmap.createBitmap(bm, x, y, width, height, null, true);
    }

    /**
     * Scales each axis by its own factor, so aspect ratio is not kept: 800x600 to 400x400 scales x
     * by 0.5 and y by 0.667.
     */
    public static Bitmap resize(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight);

        // "RECREATE" THE NEW BITMAP
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }

    /**
     * Keeps the height while changing the width, so the image stretches or squeezes horizontally.
     */
    public static Bitmap resizeToWidth(Bitmap bm, int newWidth) {
        return resize(bm, newWidth, bm.getHeight());
    }

    /**
     * Only shrinks: a bitmap no wider than newWidth comes back as the same instance.
     */
    public static Bitmap maxResizeToWidth(Bitmap bm, int newWidth) {
        return bm.getWidth() > newWidth ? resize(bm, newWidth, bm.getHeight()) : bm;
    }

    /**
     * Height follows the same ratio: 1200x800 to width 600 gives ratio 0.5 and height 400; the int
     * cast truncates fractions.
     */
    public static Bitmap resizeToWidthRatio(Bitmap bm, int newWidth) {
        float ratio = (float)newWidth / (float)bm.getWidth();
        int newHeight = (int) (bm.getHeight() * ratio);

        return resize(bm, newWidth, newHeight);
    }

    public static Bitmap resizeToHeightRatio(Bitmap bm, int newHeight) {
        float ratio = (float)newHeight / (float)bm.getHeight();
        int newWidth = (int) (bm.getWidth() * ratio);

        return resize(bm, newWidth, newHeight);
    }

    public static Bitmap maxResizeToWidthRatio(Bitmap bm, int newWidth) {
        if (bm.getWidth() > newWidth) {
            float ratio = (float) newWidth / (float) bm.getWidth();
            int newHeight = (int) (bm.getHeight() * ratio);

            return resize(bm, newWidth, newHeight);
        } else {
            return bm;
        }
    }

    /**
     * The uri is opened three times because each decode or EXIF read consumes its stream. RGB_565
     * uses two bytes per pixel instead of four. EXIF is read from the unchanged source before the
     * output stream overwrites it with JPEG at quality 85. Any exception goes to Crashlytics, and
     * the input uri is returned in every case.
     */
    public static Uri rotateImage(Context context, Uri imageUri, int maxWidth, int maxHeight) {
        try {
            int inSampleSize;
            try (InputStream inputStream = context.getContentResolver().openInputStream(imageUri)) {
                inSampleSize = recursiveSample(inputStream, maxWidth, maxHeight);
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inSampleSize = inSampleSize;
            options.inMutable = false;

            Bitmap bitmap;
            try (InputStream pixelStream = context.getContentResolver().openInputStream(imageUri)) {
                bitmap = BitmapFactory.decodeStream(pixelStream, null, options);
            }

            bitmap = rescale(bitmap, maxWidth, maxHeight);

            ExifInterface ei;
            try (InputStream exifStream = context.getContentResolver().openInputStream(imageUri)) {
                ei = new ExifInterface(exifStream);
            }

            //replace bitmap by fixed bitmap
            if (ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED) != ExifInterface.ORIENTATION_UNDEFINED) {
                // ORIENTATION_UNDEFINED is the default when the tag is absent, so images without
                // the tag skip reorientation.
                bitmap = fixOrientation(bitmap, ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED));
            }

            try (OutputStream outputStream = context.getContentResolver().openOutputStream(imageUri)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, outputStream);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return imageUri;
    }

    /**
     * Scales only when both sides exceed the bounds. A box at least as wide as the image fixes the
     * height, otherwise the width is fixed. Example: 1280x960 in 640x640 has an aspect of 1.333,
     * so 640x480. 1600x1200 in 800x600 gives 600*1.333, so 800x600.
     */
    static Bitmap rescale(Bitmap bitmap, int maxWidth, int maxHeight) {
        // Needs both sides over the bounds: 1000x500 in 640x640 has height 500 under 640, so it is
        // returned unscaled even though it is wider.
        if (maxHeight < bitmap.getHeight() && maxWidth < bitmap.getWidth()) {
            float aspectRatio = ((float) bitmap.getWidth()) / ((float) bitmap.getHeight());

            int resultWidth = maxWidth;
            int resultHeight = maxHeight;

            if (((float) maxWidth) / ((float) maxHeight) >= aspectRatio) {
                resultWidth = (int) ((float) maxHeight * aspectRatio);
            } else {
                resultHeight = (int) ((float) maxWidth / aspectRatio);
            }

            bitmap = Bitmap.createScaledBitmap(bitmap, resultWidth, resultHeight, true);
        }

        return bitmap;
    }

    /**
     * A missing source returns without error and leaves destFile untouched. FileOutputStream
     * creates or truncates the destination before one transferFrom copies source.size() bytes from
     * position 0.
     */
    public static void copyFile(File sourceFile, File destFile) throws IOException {
        if(!sourceFile.exists()) {
            return;
        }

        FileChannel source = null;
        FileChannel destination = null;
        try {
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            if (destination != null && source != null) {
                destination.transferFrom(source, 0, source.size());
            }
        } finally {
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }
    }

    /**
     * Prefers the first mounted entry from getExternalFilesDirs, then the primary external files
     * dir if mounted, then internal storage. Only the File path is built; nothing is created on
     * disk here.
     */
    public static File getAvailableFilesRoot(Context context, String fileName) {
        File[] externalFilesList = context.getExternalFilesDirs(null);
        if (externalFilesList != null) {
            for (File externalRoot : externalFilesList) {
                if (externalRoot == null) {
                    continue;
                }

                String state = Environment.getExternalStorageState(externalRoot);
                if (Environment.MEDIA_MOUNTED.equals(state)) {
                    return new File(externalRoot, fileName);
                }
            }
        }

        String state = Environment.getExternalStorageState();

        // Is External Storage Mounted and available?
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return new File(context.getExternalFilesDir(null), fileName);
        }

        // Use internal memory, if we can't use the external memory
        return new File(context.getFilesDir(), fileName);
    }
}
