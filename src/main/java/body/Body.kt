package body

/**
 * A request or response body.
 */
abstract class Body {
    /**
     * A body whose bytes and length are known up front.
     */
    abstract class SizedBody : Body() {
        abstract fun getLength(): Long
        abstract fun getBytes(): ByteArray
    }
}
