/*
 * Lists event kinds with text labels; the group and card kinds use spaced, capitalised phrases
 * instead of their constant names.
 */
package app.model

public enum class EventKind (var value: String){
    debug("debug"),
    info("info"),
    warning("warning"),
    error("error"),
    none("none"),
    groupEstablishment("Group establishment"),
    groupNicecount("Group nicecount"),
    cardNicecount("Card nicecount"),
    subscription("subscription")
}
