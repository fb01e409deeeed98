// Stand-in for EasyImage 3 (com.github.jkwiecien:EasyImage; not served by any registry): starts
// the system picker (ACTION_GET_CONTENT), the camera (ACTION_IMAGE_CAPTURE / ACTION_VIDEO_CAPTURE)
// or a chooser of both, and turns the result into a file in the cache folder for the callback. A
// photo comes back as the camera's bitmap, which is saved as a JPEG.
package pl.aprilapps.easyphotopicker;

/** What EasyImage reports after a pick: the files, an error, or a cancel. */
public abstract class DefaultCallback {

    public abstract void onMediaFilesPicked(MediaFile[] imageFiles, MediaSource source);

    public void onImagePickerError(Throwable error, MediaSource source) {
    }

    public void onCanceled(MediaSource source) {
    }
}
