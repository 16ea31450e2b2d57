package transition

import android.transition.TransitionManager
import android.view.ViewGroup

/**
 * Animates the next layout change under the given root, as a constraint set applied right after
 * this call.
 */
object TransitionHelper {
    fun beginTransition(sceneRoot: ViewGroup) {
        TransitionManager.beginDelayedTransition(sceneRoot)
    }
}
