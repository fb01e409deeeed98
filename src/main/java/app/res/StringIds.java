package app.res;

/**
 * Holds two resource identifiers.
 */
public final class StringIds {

    /* region Public Constants */

    /**
     * The first resource identifier.
     */
    public final static int firstId = 2131558512;

    /**
     * The second resource identifier.
     */
    public final static int secondId = 2131558513;

    /* endregion */

}
