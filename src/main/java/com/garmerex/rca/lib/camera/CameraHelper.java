/*
 * Lets an activity or fragment obtain a photo from the camera or the document picker and keeps its
 * uri in photoUri. Each retrieve method records which source was asked for in
 * mediaRequestPermission, then either launches it or requests the media permission;
 * onRequestPermissionsResult uses that record to resume. The host must forward its permission
 * results, activity results and saved-state calls, because the camera branch reads the uri set
 * before launch rather than the returned intent. Finished images pass through
 * BitmapUtils.rotateImage with photoWidth and photoHeight as bounds.
 */
package com.garmerex.rca.lib.camera;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;

import java.io.File;

public class CameraHelper {
    private static final int MEDIA_PERMISSION = 111;
    private static final String PHOTO_URI_STATE = "com.garmerex.media.PHOTO_URI_STATE";
    public static final int MEDIA_CAMERA = 222;
    public static final int MEDIA_GALLERY = 333;

    private Fragment fragment;
    private Activity activity;

    private PERMISSION mediaRequestPermission = PERMISSION.BOTH;

    /**
     * Order matters: popCameraDialog treats position 0 as camera and 1 as library, so arrays given
     * to setItems must keep that order.
     */
    private CharSequence[] items = {"Take a Photo", "Choose from Library"};
    private Uri photoUri = null;
    private String title;

    private int photoWidth = 640;
    private int photoHeight = 640;

    public CameraHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * The activity is read once here, so the fragment must already be attached; otherwise activity
     * stays null for every later call that uses it.
     */
    public CameraHelper(Fragment fragment) {
        this.fragment = fragment;
        this.activity = fragment.getActivity();
    }

    public void setItems(final CharSequence[] items) {
        this.items = items;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public Uri getPhotoUri() {
        return photoUri;
    }

    public void setPhotoWidth(final int width) {
        this.photoWidth = width;
    }

    public void setPhotoHeight(final int height) {
        this.photoHeight = height;
    }

    //region Permission
    public void retrievePhoto() {
        mediaRequestPermission = PERMISSION.BOTH;

        if (!isStoragePermissionGranted()) {
            askStoragePermission();
        } else {
            popCameraDialog();
        }
    }

    /**
     * Decodes the full-size image from photoUri; any exception yields null.
     */
    public Bitmap getPhotoBitmap() {
        try {
            return MediaStore.Images.Media.getBitmap(activity.getContentResolver(), photoUri);
        }catch(Exception e){
            return null;
        }
    }

    //endregion

    //region Helper methods

    public void onSaveInstanceState(Bundle outState) {
        // Keeps the camera target across activity recreation; without it, a camera result reaching
        // a new instance would find photoUri null.
        if (outState != null && photoUri != null) {
            outState.putString(CameraHelper.PHOTO_URI_STATE, photoUri.toString());
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(PHOTO_URI_STATE)) {
            photoUri = Uri.parse(savedInstanceState.getString(PHOTO_URI_STATE));
        }
    }

    private void askStoragePermission() {
        String permission = getMediaPermission();

        if (fragment != null) {
            fragment.requestPermissions(new String[]{permission}, MEDIA_PERMISSION);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, MEDIA_PERMISSION);
        }
    }

    /**
     * Android 13 (API 33) and later use the image-media read permission; older versions use write
     * access to external storage. All three entry points check this one permission, the camera
     * path included.
     */
    public static String getMediaPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return Manifest.permission.READ_MEDIA_IMAGES;
        }

        return Manifest.permission.WRITE_EXTERNAL_STORAGE;
    }

    private boolean isStoragePermissionGranted() {
        int readPermission = PermissionChecker.checkSelfPermission(activity, getMediaPermission());

        return readPermission == PackageManager.PERMISSION_GRANTED;
    }

    //endregion

    //region Camera intent

    /**
     * Set up dialog
     */
    private void popCameraDialog() {
        new AlertDialog.Builder(activity).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                if (i == 0) {
                    cameraIntent();
                } else if (i == 1) {
                    storageIntent();
                }
            }
        }).setTitle(title).show();
    }

    public void retrievePhotoByCamera() {
        mediaRequestPermission = PERMISSION.CAMERA;

        if (!isStoragePermissionGranted()) {
            askStoragePermission();
        } else {
            cameraIntent();
        }
    }

    /**
     * Create a file and photoUri to pull the image from
     * Set up intent.
     */
    private void cameraIntent() {
        // photoUri is set before launch because the camera writes to EXTRA_OUTPUT and the result
        // intent is not read for this request. The timestamp in the name gives each capture a
        // fresh file.
        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = BitmapUtils.getAvailableFilesRoot(activity, "photo" + System.currentTimeMillis() + ".jpg");

        if (photoFile != null) {
            photoUri = FileProvider.getUriForFile(activity, "com.garmerex.rca.bcfa.provider", photoFile);

            pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

            if (fragment != null) {
                fragment.startActivityForResult(pictureIntent, MEDIA_CAMERA);
            } else {
                activity.startActivityForResult(pictureIntent, MEDIA_CAMERA);
            }
        }
    }

    //endregion

    //region storage intent

    public void retrievePhotoByStorage() {
        mediaRequestPermission = PERMISSION.STORAGE;

        if (!isStoragePermissionGranted()) {
            askStoragePermission();
        } else {
            storageIntent();
        }
    }

    /**
     * Set up gallery intent
     */
    private void storageIntent() {
        // A wildcard type narrowed by EXTRA_MIME_TYPES shows only images, and documents opened
        // with ACTION_OPEN_DOCUMENT can receive persistable grants.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.setType("*/*");

        String[] mimeTypes = {"image/*"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);

        if (fragment != null) {
            fragment.startActivityForResult(intent, MEDIA_GALLERY);
        } else {
            activity.startActivityForResult(intent, MEDIA_GALLERY);
        }
    }

    //endregion

    //region Callbacks to fragment/activity

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result clears photoUri for both request codes.
        if (resultCode != Activity.RESULT_OK) {
            photoUri = null;
            return;
        }

        if (requestCode == MEDIA_CAMERA) {
            // rotateImage rewrites the captured file in place and returns the same uri.
            photoUri = BitmapUtils.rotateImage(activity, photoUri, photoWidth, photoHeight);
        } else if (requestCode == MEDIA_GALLERY) {
            // For the picker, the chosen document itself is rewritten in place. The flags are
            // masked to the read and write bits because takePersistableUriPermission accepts only
            // those.
            Uri originalUri = data.getData();
            try {
                photoUri = BitmapUtils.rotateImage(activity, originalUri, photoWidth, photoHeight);

                activity.getContentResolver().takePersistableUriPermission(photoUri, data.getFlags() & (Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION));
            } catch (Exception e) {
                e.printStackTrace();

                // rotateImage handles its own errors and returns its input, so photoUri already
                // equals originalUri here; this path repeats the grant and only logs a
                // SecurityException.
                photoUri = originalUri;
                // if we cannot reset the photo, just set to the originalUri. A provider that offers
                // no persistable grant still leaves it set.
                try {
                    activity.getContentResolver().takePersistableUriPermission(photoUri, data.getFlags() & (Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION));
                } catch (SecurityException securityException) {
                    securityException.printStackTrace();
                }
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MEDIA_PERMISSION:
                // One permission is requested, so only the first result is checked; on denial
                // nothing opens. BOTH, set by retrievePhoto, shows the chooser dialog.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (mediaRequestPermission == PERMISSION.STORAGE) {
                        storageIntent();
                    }
                    else if (mediaRequestPermission == PERMISSION.CAMERA) {
                        cameraIntent();
                    }
                    else {
                        popCameraDialog();
                    }
                }
                break;
        }
    }
    //endregion

    enum PERMISSION
    {
        /**
         * Remembers which entry point asked for permission, so a grant resumes the same action.
         */
        BOTH, CAMERA, STORAGE;
    }
}
