package flags

/**
 * A flag a callback sets once it has handled its first result, so later results are ignored.
 */
class ConfirmFlag {
    var confirmed: Boolean = false
}
