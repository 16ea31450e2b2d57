/*
 * Lists play progress states keyed by integer codes zero through two.
 */
package app.model

public enum class PlayState(var value: Int) {
    none(0), playing(1), played(2);

    public companion object {}
}
