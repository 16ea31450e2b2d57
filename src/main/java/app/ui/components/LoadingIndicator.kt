/*
 * Shows a large indeterminate platform spinner, centered in all the space it is given, only while
 * visible is true.
 */
package app.ui.components

import android.view.ContextThemeWrapper
import android.widget.ProgressBar
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun LoadingIndicator(
    visible: Boolean,
    modifier: Modifier = Modifier,
) {
    // The early return leaves the spinner out of composition, so nothing is laid out or drawn when
    // it is hidden.
    if (!visible) return

    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // The theme wrapper and the large style attribute together give the ProgressBar its large
        // spinner look.
        AndroidView(
            factory = { context ->
                ProgressBar(
                    ContextThemeWrapper(context, android.R.style.Widget_ProgressBar_Large),
                    null,
                    android.R.attr.progressBarStyleLarge,
                ).apply { isIndeterminate = true }
            },
        )
    }
}
