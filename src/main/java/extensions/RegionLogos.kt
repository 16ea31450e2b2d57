/*
 * Puts a Region's icon or logo drawable into a given ImageView, and hides the view for none.
 */
package extensions

import android.view.View
import android.widget.ImageView
import app.model.Region
import com.sysatix.dlapp.R

fun Region.setRegionIcon(imageView: ImageView) {
    when (this) {
        Region.none -> imageView.visibility = View.GONE
        // Visibility is set back to VISIBLE because an earlier call with none may have left this
        // view GONE. The none case leaves the old image in place.
        Region.japan -> { imageView.visibility = View.VISIBLE; imageView.setImageResource(R.drawable.ic_icon_japanpro) }
        Region.hongkong -> { imageView.visibility = View.VISIBLE; imageView.setImageResource(R.drawable.icon_hkpro) }
    }
}
fun Region.setRegionLogo(imageView: ImageView) {
    when (this) {
        Region.none -> imageView.visibility = View.GONE
        Region.japan -> { imageView.visibility = View.VISIBLE; imageView.setImageResource(R.drawable.ic_rogo_japanpro) }
        Region.hongkong -> { imageView.visibility = View.VISIBLE; imageView.setImageResource(R.drawable.logo_hkpro) }
    }
}
