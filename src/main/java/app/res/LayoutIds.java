package app.res;

/**
 * Holds a resource identifier.
 */
public final class LayoutIds {

    /* region Public Constants */

    /**
     * The resource identifier.
     */
    public final static int firstId = 2130771994;

    /* endregion */

}
