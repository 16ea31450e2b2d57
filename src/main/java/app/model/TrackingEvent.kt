/*
 * Enumerates tracking event kinds, each carrying its string name.
 */
package app.model

enum class TrackingEvent(var value: String) {
    clickEvent("click"),
    screen("screen"),
    oneLink("oneLink")
}
