/*
 * Converts between the server's integer visibility code and a private flag: 0 means private and
 * every other code reads as public, so transform(2) returns false.
 */
package com.welmelio.guudjob.android.restV1.mapper;

public class RatingVisibilityMapper {

    private static final int VISIBILITY_CODE_PRIVATE = 0;
    private static final int VISIBILITY_CODE_PUBLIC = 1;


    public static int transform(boolean isPrivate) {
        int visibility;
        if (!isPrivate){
            visibility = VISIBILITY_CODE_PUBLIC;
        } else {
            visibility = VISIBILITY_CODE_PRIVATE;
        }
        return visibility;
    }


    public static boolean transform(int receivedVisibility) {
        boolean isPrivate = receivedVisibility == VISIBILITY_CODE_PRIVATE;
        return isPrivate;
    }
}
