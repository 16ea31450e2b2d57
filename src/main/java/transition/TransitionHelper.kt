package transition

import android.view.ViewGroup
import androidx.transition.TransitionManager

/**
 * レイアウト変更のアニメーション
 */
object TransitionHelper {

    /**
     * Animates the next layout change made under the root.
     */
    @JvmStatic
    fun beginTransition(root: ViewGroup) {
        TransitionManager.beginDelayedTransition(root)
    }
}
