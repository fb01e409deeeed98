// Stand-in for EasyImage 3 (com.github.jkwiecien:EasyImage; not served by any registry): starts
// the system picker (ACTION_GET_CONTENT), the camera (ACTION_IMAGE_CAPTURE / ACTION_VIDEO_CAPTURE)
// or a chooser of both, and turns the result into a file in the cache folder for the callback. A
// photo comes back as the camera's bitmap, which is saved as a JPEG.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class EasyImage {

    /** Request codes of the pickers; results under other codes are not EasyImage's. */
    private static final int REQUEST_CHOOSER = 0x1e01;
    private static final int REQUEST_CAMERA_IMAGE = 0x1e02;
    private static final int REQUEST_CAMERA_VIDEO = 0x1e03;

    private final ChooserType chooserType;

    private EasyImage(ChooserType chooserType) {
        this.chooserType = chooserType;
    }

    /** A chooser of the camera and the gallery (the system content picker for images). */
    public void openChooser(Activity activity) {
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        Intent chooser = Intent.createChooser(gallery, "");
        if (chooserType == ChooserType.CAMERA_AND_GALLERY) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        }
        activity.startActivityForResult(chooser, REQUEST_CHOOSER);
    }

    public void openCameraForImage(Activity activity) {
        // EasyImage gives the camera a file, through a FileProvider, to write the full-size photo
        // to. This intent names no output file, so readResult gets only the small bitmap in the
        // data extra.
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA_IMAGE);
    }

    public void openCameraForVideo(Activity activity) {
        activity.startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_CAMERA_VIDEO);
    }

    /**
     * Takes the result of a picker started here and reports it to the callback: the file, a
     * cancel, or the error that kept the file from being read. Other results are left alone.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, DefaultCallback callbacks) {
        MediaSource source;
        switch (requestCode) {
            case REQUEST_CHOOSER:
                source = MediaSource.CHOOSER;
                break;
            case REQUEST_CAMERA_IMAGE:
                source = MediaSource.CAMERA_IMAGE;
                break;
            case REQUEST_CAMERA_VIDEO:
                source = MediaSource.CAMERA_VIDEO;
                break;
            default:
                return;
        }
        if (resultCode != Activity.RESULT_OK) {
            callbacks.onCanceled(source);
            return;
        }
        File file;
        try {
            file = readResult(activity, data);
        } catch (IOException | RuntimeException e) {
            callbacks.onImagePickerError(e, source);
            return;
        }
        callbacks.onMediaFilesPicked(new MediaFile[]{new MediaFile(file)}, source);
    }

    /** The picked content copied into the cache folder, or the camera's bitmap saved there. */
    private static File readResult(Context context, Intent data) throws IOException {
        if (data != null && data.getData() != null) {
            return copyToCache(context, data.getData());
        }
        Bundle extras = data == null ? null : data.getExtras();
        Object thumbnail = extras == null ? null : extras.get("data");
        if (thumbnail instanceof Bitmap) {
            File file = newCacheFile(context, "jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                if (!((Bitmap) thumbnail).compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                    throw new IOException("Could not write " + file);
                }
            }
            return file;
        }
        throw new IOException("The picker returned no media");
    }

    private static File copyToCache(Context context, Uri uri) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        String extension = null;
        String type = resolver.getType(uri);
        if (type != null) {
            extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        }
        if (extension == null) {
            extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        }
        File file = newCacheFile(context, extension == null || extension.isEmpty() ? "tmp" : extension);
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    private static File newCacheFile(Context context, String extension) throws IOException {
        File folder = new File(context.getCacheDir(), "EasyImage");
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        return new File(folder, "media-" + System.currentTimeMillis() + "." + extension);
    }

    public static class Builder {

        private ChooserType chooserType = ChooserType.CAMERA_AND_GALLERY;

        public Builder(Context context) {
        }

        public Builder setChooserType(ChooserType chooserType) {
            this.chooserType = chooserType;
            return this;
        }

        public EasyImage build() {
            return new EasyImage(chooserType);
        }
    }
}
