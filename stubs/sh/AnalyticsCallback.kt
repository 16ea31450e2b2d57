// Stand-in for the analytics SDK's callback (obfuscated package "sh"): the result of adding or
// uploading events.
package sh

interface AnalyticsCallback {
    fun onSuccess()
    fun onFailure(errorCode: String, e: Exception)
}
