/*
 * Static helpers that forward diagnostic keys and report sending to ReportClient and FlagStorage,
 * cutting key text to at most 127 characters first.
 */
package app.diagnostics;

public abstract class DiagnosticsLog {

    public static void setKey(String value) {
        ReportClient.setKey(truncate(value));
    }

    /**
     * A 200-character value keeps only its first 127 characters; a null value throws
     * NullPointerException at length().
     */
    private static String truncate(String value) {
        int lim = 127;
        if (value.length() <= lim) {
            return value;
        }
        return value.substring(0, lim);
    }

    public static boolean isEnabled() {
        return FlagStorage.isEnabled();
    }

    public static void setIntKey(String value, int n) {
        FlagStorage.setIntKey(truncate(value), n);
    }

    public static void sendReports() {
        ReportClient.sendReports();
    }
}
