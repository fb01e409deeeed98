/*
 * One static helper for text in list rows; the private constructor stops anyone from creating an
 * instance.
 */
package text;

/**
 * Small text helpers for list rows.
 */
public final class StringHelper {

    private StringHelper() {
    }

    /**
     * The part after the last separator ("Sales.Account manager" with '.' gives "Account
     * manager"); the whole text when it has none, and an empty text for null.
     */
    public static String lastSegment(String text, char separator) {
        if (text == null) return "";
        // lastIndexOf gives -1 when the separator is absent; a trailing separator, as in "Sales.",
        // gives an empty text.
        int at = text.lastIndexOf(separator);
        return at < 0 ? text : text.substring(at + 1);
    }
}
