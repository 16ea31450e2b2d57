/*
 * Holds a version string as a compile-time constant, which is inlined into callers.
 */
package app.version;

public final class VersionInfo {

   public static final String VERSION = "8.0.0";
}
