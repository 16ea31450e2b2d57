/*
 * Java callers may omit additionalCustomKeys through @JvmOverloads; it defaults to an empty map.
 */
package app.event

data class EventMetadata @JvmOverloads constructor(
        val sessionId:String,
        val timestamp:Long,
        val additionalCustomKeys: Map<String,String> = mapOf())
