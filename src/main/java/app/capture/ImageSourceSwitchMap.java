package app.capture;

/**
 * Only CAMERA_AND_GALLERY gets a case number; every other ordinal stays 0, matching no case.
 */
public final class ImageSourceSwitchMap {
    // Maps ImageSource ordinals to the case numbers used by switch statements
    public static final int[] $SwitchMap$app$capture$ImageSource = new int[ImageSource.values().length];

    static {
        // Case numbers start at 1 because 0 means "no case".
        $SwitchMap$app$capture$ImageSource[ImageSource.CAMERA_AND_GALLERY.ordinal()] = 1;
    }
}
