package app.res;

/**
 * Holds a resource identifier.
 */
public final class DrawableIds {

    /* region Public Constants */

    /**
     * The resource identifier.
     */
    public final static int firstId = 2130837504;

    /* endregion */

}
