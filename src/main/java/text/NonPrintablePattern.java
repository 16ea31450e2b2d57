/*
 * Shares one Regex that matches any character outside printable ASCII, space through tilde.
 */
package text;

import kotlin.text.Regex;

public abstract class NonPrintablePattern {
    private static final Regex nonPrintablePattern = new Regex("[^\\x20-\\x7E]");

    public static final Regex getNonPrintablePattern() {
        return nonPrintablePattern;
    }
}
