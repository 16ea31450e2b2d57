/*
 * Provides a full-width primary button with a fixed height and rounded corners, filled by default
 * with the colorAgreeButtonNormal resource. Its label is shown in bold white Noto Sans at 14sp.
 * The caller gives the label and the click handler, and can override the padding, height, corner
 * radius, content padding and colors.
 */
package app.ui.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysatix.dlapp.R

@Composable
fun PrimaryActionButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    horizontalPadding: Dp = 15.dp,
    topPadding: Dp = 30.dp,
    height: Dp = 56.dp,
    cornerRadius: Dp = 3.dp,
    contentPadding: PaddingValues = PaddingValues(8.dp),
    colors: ButtonColors = ButtonDefaults.buttonColors(
        containerColor = colorResource(R.color.colorAgreeButtonNormal),
        contentColor = Color.White,
    ),
    onClick: () -> Unit,
) {
    // Padding comes before height in the chain, so it sits outside the drawn button. With the
    // defaults, the button is 56 dp tall inside an 86 dp slot, and 30 dp narrower than its parent.
    Button(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = horizontalPadding,
                top = topPadding,
                end = horizontalPadding,
            )
            .height(height),
        enabled = enabled,
        shape = RoundedCornerShape(cornerRadius),
        colors = colors,
        contentPadding = contentPadding,
    ) {
        // The label color is fixed to white here, so the content color in colors does not reach
        // the text. The bold look comes from the Noto Sans weight, because NotoSansText does not
        // read fontWeight.
        NotoSansText(
            text = text,
            weight = NotoSansWeight.Bold,
            style = TextStyle(
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
            ),
        )
    }
}
