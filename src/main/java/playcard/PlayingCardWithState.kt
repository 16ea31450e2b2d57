package playcard

import app.model2.Config

/**
 * Wrapper class that holds a playing card and its image loading state.
 */
data class PlayingCardWithState(
    val playingCard: Config,
    private var isImageLoaded: Boolean = false,
    var imageNotFound: Boolean = false,
    var forceRefresh: Boolean = false
) {
    /**
     * Returns true if:
     * - forceRefresh is true
     * - OR the image is neither loaded nor known to be not found
     */
    fun needsImageLoad(): Boolean {
        return forceRefresh || (!isImageLoaded && !imageNotFound)
    }

    /**
     * Marks this state for force refresh
     */
    fun markForceRefresh() {
        // Clears both outcomes, so the card reads as unattempted until setImageLoaded records a
        // new result.
        forceRefresh = true
        isImageLoaded = false
        imageNotFound = false
    }

    /**
     * Records whether the image was loaded or not found
     */
    fun setImageLoaded(loaded: Boolean) {
        // After any result the two outcome flags are opposite, and a pending refresh is consumed.
        isImageLoaded = loaded
        imageNotFound = !loaded
        forceRefresh = false
    }
}
