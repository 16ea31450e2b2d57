/*
 * Shows text in a Compose layout through the existing NotoSansTextView. The factory builds the
 * view once with the first weight, line limit, truncation and alignment. On each update, the text,
 * typeface, line limit and truncation are set again. The color and size of the Compose style are
 * copied over only when the style gives them.
 */
package app.ui.components

import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.isUnspecified
import androidx.compose.ui.viewinterop.AndroidView
import com.sysatix.dlapp.views.customs.NotoSanTypeface
import com.sysatix.dlapp.views.customs.NotoSansTextView

/**
 * Compose上でNotoSans系フォントを適用するためのテキストコンポーネント。
 * 既存のNotoSansTextViewをAndroidViewで橋渡しする。
 */
@Composable
fun NotoSansText(
    centered: Boolean = false,
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    weight: NotoSansWeight = NotoSansWeight.Regular,
    maxLines: Int = Int.MAX_VALUE,
    ellipsize: TextUtils.TruncateAt = TextUtils.TruncateAt.END,
) {
    // Density is read here, during composition, because the update block is not composable but
    // still needs it to turn sp into pixels.
    val density = LocalDensity.current

    AndroidView(
        modifier = modifier,
        factory = { context ->
            NotoSansTextView(context, weight.value).apply {
                this.maxLines = maxLines
                this.ellipsize = ellipsize
                setText(text)
                // Alignment is set only when the view is created, so a later change to centered
                // does not reach a view that already exists.
                gravity = if (centered) Gravity.CENTER else Gravity.LEFT
            }
        },
        update = { view ->
            view.setText(text)
            view.setTypeface(NotoSanTypeface.getInstance().getFont(view.context, weight.value))
            if (style.color != androidx.compose.ui.graphics.Color.Unspecified) {
                // An unspecified color leaves the view's current text color in place.
                view.setTextColor(style.color.toArgb())
            }
            if (!style.fontSize.isUnspecified) {
                // The size is passed in pixels. For example, 14.sp at density 2 with font scale 1
                // becomes 28 px.
                view.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    with(density) { style.fontSize.toPx() },
                )
            }
            view.maxLines = maxLines
            view.ellipsize = ellipsize
        },
    )
}
