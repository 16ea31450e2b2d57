package app.terms

/**
 * One-off results of the terms agreement request that ProfileViewModel hands to the screen,
 * each with the support code the server returned.
 */
sealed class ProfileEvent {
    data class Success(val supportCode: String?) : ProfileEvent()

    data class Failure(val supportCode: String?) : ProfileEvent()
}
