/*
 * Static helpers only; the private constructor stops instances.
 */
package format;

/**
 * Text tidying for names and comments shown on screen.
 */
public final class NameFormatter {

    private NameFormatter() {
    }

    /**
     * The text without the given character repeated at its end ("Great job.." with '.' gives
     * "Great job"); null stays null.
     */
    public static String removeTrailing(String text, char trailing) {
        if (text == null) return null;
        // Walks back from the end and stops at 0, so text made only of the character, such as
        // "..." with '.', gives an empty string.
        int end = text.length();
        while (end > 0 && text.charAt(end - 1) == trailing) end--;
        return text.substring(0, end);
    }
}
