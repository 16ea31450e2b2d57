/*
 * Renders one shop's header row in a RecyclerView and handles its action buttons. Callers first
 * store state through the setters (shop info, selected shop id, badge data, source screen, pin
 * flag), then call bind(), which reads only these fields to set text, visibility, padding and
 * constraints. updateExpanded() and updateShopName() switch the name between one truncated line
 * and full wrapping; pinned forces the full form. The click handlers act on the stored shop info
 * to dial, open the shop page, launch map directions or share, and log an analytics event chosen
 * by source for the map and homeshop screens.
 */
package com.sysatix.dlapp.views.holders

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.MapNavigationActivity
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import extensions.categoryNameRes
import extensions.levelIconRes
import app.storage.WebLinkLauncher
import app.model.VenueType
import app.support.MenuCategory
import app.model2.Document
import app.model2.PlayerSummary
import app.ui.AnalyticsTracker

class ShopInfoHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.shopName) lateinit var shopName: NotoSansTextView
    @BindView(R.id.shop_genre) lateinit var shop_genre: NotoSansTextView
    @BindView(R.id.units_machine) lateinit var units_machine: NotoSansTextView
    @BindView(R.id.home_shop_image) lateinit var home_shop_image: ImageView
    @BindView(R.id.shop_new_text) lateinit var shop_new_text: NotoSansTextView
    @BindView(R.id.imanage_index) lateinit var imanage_index: ImageView
    @BindView(R.id.about_shop_app_layout) lateinit var about_shop_app_layout: HorizontalScrollView
    @BindView(R.id.shopInfoText) lateinit var shopInfoText: NotoSansTextView
    @BindView(R.id.newShopiconLayout) lateinit var newShopiconLayout: ConstraintLayout
    @BindView(R.id.button_phone_app) lateinit var button_phone_app: ExtendedFloatingActionButton
    @BindView(R.id.constraintLayout3) lateinit var constraintLayout3: ConstraintLayout

    /**
     * Time of the last accepted share click, used to drop repeat clicks within one second.
     */
    private var lastClickTime: Long = 0
    private var badgeData: Document? = null
    /**
     * Read by updateShopName(): true shows the full name, false shows one line ending in an
     * ellipsis.
     */
    private var expanded: Boolean = false
    private var highlighted: Boolean = false
    /**
     * While true, updateExpanded() keeps the header expanded, and bind() starts from this value.
     */
    private var pinned: Boolean = false
    /**
     * Stays as last set while shopInfo is null, because bind() only recomputes it when shop info
     * exists.
     */
    private var hideInfo: Boolean = false
    private var shopId: String = ""
    private var shopInfo: PlayerSummary? = null
    /**
     * Defaults to etc, so clicks log no analytics event until setSource() picks map or homeshop.
     */
    private var source: MenuCategory = MenuCategory.etc

    init {
        ButterKnife.bind(this, itemView)
    }

    /**
     * Reads only the fields set through the setters, so those must be called before this for the
     * row to show the current shop.
     */
    fun bind() {
        // Resets the expansion state on every bind, so an unpinned header always binds collapsed.
        expanded = pinned

        // The null-safe equals is false when shopInfo or its id is missing, because shopId is
        // never null. highlighted is recomputed on every bind.
        highlighted = shopInfo?.id.equals(shopId)

        updateShopName()

        // 選択中のお店をマップ以外からバインドする場合は上パディングを付ける
        // それ以外の場合は解除する
        if (highlighted && source != MenuCategory.map) {
            val density = itemView.context.resources.displayMetrics.density
            // Converts 24dp to pixels, e.g. density 3.0 gives 72 px of top padding.
            val padding = (24 * density).toInt()
            itemView.setPadding(
                itemView.paddingLeft,
                padding,
                itemView.paddingRight,
                itemView.paddingBottom
            )
        } else {
            // The else branch clears the top padding back to zero, so a recycled view does not
            // keep the highlight padding.
            val padding = (0 * itemView.context.resources.displayMetrics.density).toInt()
            itemView.setPadding(
                itemView.paddingLeft,
                padding,
                itemView.paddingRight,
                itemView.paddingBottom
            )
        }

        // ジャンル表示
        var hasGenre = false
        val genre = shopInfo?.genre
        if (genre != null) {
            shop_genre.text = itemView.context.getString(genre.categoryNameRes())
            hasGenre = true
        } else {
            shop_genre.text = ""
        }

        // ユニット数の取得
        val unitCount = shopInfo?.unitCount ?: 0

        // A missing shop or a zero count hides the unit line altogether.
        if (unitCount == 0) {
            units_machine.visibility = View.GONE
        } else {
            units_machine.visibility = View.VISIBLE

            // 組み立て用の文字列ビルダー
            val sb = StringBuilder()

            // 全体の数
            val mainMachineText =
                String.format(itemView.context.getString(R.string.Unit_Machine), unitCount.toString())
            sb.append(mainMachineText)

            if (shopInfo != null) {
                // The SYSATIX3 part is only appended when its count is positive. For example,
                // total 10 and SYSATIX3 4 give the total text, then a full-width bracket with the
                // SYSATIX3 label, a colon, the Unit_Machine text for 4 and a closing bracket.
                val sysatix3UnitCount = shopInfo?.sysatix3UnitCount ?: 0

                // SYSATIX3 の台数
                if (sysatix3UnitCount > 0) {
                    // The SYSATIX3 count follows the total in full-width brackets, e.g. total
                    // text then （SYSATIX3：count）.
                    sb.append("（${itemView.context.getString(R.string.Sysatix3)}：")

                    val dlv3MachineText =
                        String.format(
                            itemView.context.getString(R.string.Unit_Machine),
                            sysatix3UnitCount.toString()
                        )
                    sb.append(dlv3MachineText)

                    sb.append("）")
                }
            }

            // 組み立てた文字列を表示
            units_machine.text = sb.toString()
        }

        // ジャンルと new 表示の有無に応じてユニット数の位置を切り替える
        val constraintSet = ConstraintSet()
        // Cloning copies the current constraints of constraintLayout3, so only the units_machine
        // connections set below change when applyTo runs.
        constraintSet.clone(constraintLayout3)

        if (!hasGenre && shopInfo?.isNew != true) {
            // With neither genre nor new badge shown, the unit line is pinned top and bottom to
            // newShopiconLayout in its place. This margin of 48 goes to ConstraintSet as pixels,
            // unscaled by density.
            constraintSet.connect(R.id.units_machine, ConstraintSet.TOP, R.id.newShopiconLayout, ConstraintSet.TOP, 48)
            constraintSet.connect(R.id.units_machine, ConstraintSet.BOTTOM, R.id.newShopiconLayout, ConstraintSet.BOTTOM, 0)
        } else {
            // Otherwise the unit line sits below newShopiconLayout, and its bottom constraint is
            // cleared so it is not stretched.
            constraintSet.connect(R.id.units_machine, ConstraintSet.TOP, R.id.newShopiconLayout, ConstraintSet.BOTTOM, 0)
            constraintSet.clear(R.id.units_machine, ConstraintSet.BOTTOM)
        }

        constraintSet.applyTo(constraintLayout3)

        // 選択したお店の画像表示
        if (highlighted) {
            home_shop_image.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the image's space in the layout, so the row height does not depend
            // on whether the shop is highlighted.
            home_shop_image.visibility = View.INVISIBLE
        }

        // new 表示の処理
        if (shopInfo?.isNew == true) {
            shop_new_text.visibility = View.VISIBLE
            applyNewBadgeLayout(true)
        } else {
            shop_new_text.visibility = View.GONE
            applyNewBadgeLayout(false)
        }

        // The level icon only shows when badge data exists and is marked visible, and a null owner
        // clears the image.
        if (badgeData?.visible == true) {
            imanage_index.visibility = View.VISIBLE
            // A null level clears the drawable.
            badgeData?.owner?.let {
                imanage_index.setImageDrawable(
                    ContextCompat.getDrawable(
                        itemView.context,
                        it.levelIconRes()
                    )
                )
            } ?: imanage_index.setImageDrawable(null)
        } else {
            imanage_index.visibility = View.GONE
        }

        // イベントの場合やアプリメニュー非表示の指定がある場合は隠す
        shopInfo?.let {
            // Event venues and shops whose appMenuVisible is false hide both the map and shop-info
            // actions.
            hideInfo = (it.genre == VenueType.event || it.appMenuVisible == false)
        }

        // 電話番号がない場合は電話ボタンを非表示にする
        val hasPhone = shopInfo?.tel?.isNotEmpty() == true
        if (hideInfo) {
            about_shop_app_layout.visibility = View.GONE
            shopInfoText.visibility = View.GONE
        } else {
            about_shop_app_layout.visibility = View.VISIBLE
            shopInfoText.visibility = View.VISIBLE
            if (hasPhone) {
                button_phone_app.visibility = View.VISIBLE
            } else {
                button_phone_app.visibility = View.GONE
            }
        }

        shopInfo?.tel?.let {
            if (it.isNotEmpty()) {
                button_phone_app.visibility = View.VISIBLE
                return
            }
        }
        button_phone_app.visibility = View.GONE
    }

    /**
     * new バッジの有無に応じてレイアウトを切り替える
     * @param isNew バッジを表示するなら true
     */
    private fun applyNewBadgeLayout(isNew: Boolean) {
        val constraintSet = ConstraintSet()
        // Edits a copy of newShopiconLayout's constraints, so only the shop_genre start constraint
        // changes when applyTo runs.
        constraintSet.clone(newShopiconLayout)
        if (isNew) {
            // newアイコンが追加されたときの処理
            val margin = (8 * itemView.context.resources.displayMetrics.density).toInt()
            constraintSet.connect(
                R.id.shop_genre,
                ConstraintSet.START,
                R.id.shop_new_text,
                ConstraintSet.END,
                margin
            )
        } else {
            // newアイコンが追加されていないときの処理
            constraintSet.connect(R.id.shop_genre, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
        }
        constraintSet.applyTo(newShopiconLayout)
    }

    /**
     * 折り畳み / 展開に応じてお店の名前の表示を切り替える。
     */
    private fun updateShopName() {
        // Does nothing when shop info or its name is null, so the previous text and line settings
        // stay.
        shopInfo?.name?.let { text ->
            try {
                // 展開時は行数制限なし、折り畳み時は1行で末尾を省略
                if (expanded) {
                    shopName.maxLines = Int.MAX_VALUE
                    shopName.ellipsize = null
                    shopName.isSingleLine = false
                } else {
                    shopName.maxLines = 1
                    shopName.ellipsize = TextUtils.TruncateAt.END
                    shopName.isSingleLine = true
                }
                shopName.text = text
                // Calls requestLayout and invalidate so a change in line count is measured and
                // drawn again on a view already laid out.
                shopName.requestLayout()
                shopName.invalidate()
            } catch (e: Exception) {
                Log.e("ShopNameDebug", "Error updating shop name", e)
            }
        }
    }

    private fun openMapDirections(
        originLat: Double?,
        originLng: Double?,
        destinationLat: Double,
        destinationLng: Double,
        placeId: String
    ) {
        // Only the place id is URI-encoded; the coordinates are written into the query string as
        // Kotlin formats the Doubles.
        val encodedPlaceId = Uri.encode(placeId)
        // With both origin coordinates known, this builds a walking-directions URL; otherwise it
        // builds a search URL for the destination point.
        val uri = if (originLat != null && originLng != null) {
            Uri.parse(
                "https://www.google.co.jp/maps/dir/?api=1" +
                    "&origin=$originLat,$originLng" +
                    "&destination=$destinationLat,$destinationLng" +
                    "&travelmode=walking"
            )
        } else {
            Uri.parse(
                "https://www.google.co.jp/maps/search/?api=1" +
                    "&query=$destinationLat,$destinationLng" +
                    "&query_place_id=$encodedPlaceId"
            )
        }
        val intent = Intent(Intent.ACTION_VIEW, uri)
        try {
            // Limiting the intent to the maps app package makes startActivity throw
            // ActivityNotFoundException when that app is missing, and the catch then opens its
            // store page.
            intent.setPackage("com.google.android.apps.maps")
            itemView.context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            itemView.context.startActivity(Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.maps")
            })
        }
    }

    @OnClick(R.id.button_phone_app)
    fun onClickPhoneApp() {
        // Ignores the click when no shop info is set; the dial intent only fills the number in the
        // dialer, so no call permission is needed.
        val info = shopInfo ?: return
        val intent = Intent(Intent.ACTION_DIAL).apply {
            data = Uri.parse("tel:${info.tel}")
        }
        itemView.context.startActivity(intent)

        when (source) {
            MenuCategory.map -> AnalyticsTracker.ClickEventLogger.shopMenuButtonTel()
            MenuCategory.homeshop -> AnalyticsTracker.ClickEventLogger.shopMenuHomeshopButtonTel()
            else -> {}
        }
    }

    @OnClick(R.id.shopInfoText)
    fun onClickShopInfo() {
        val info = shopInfo ?: return
        // This handler always passes true as the third argument to openShop.
        WebLinkLauncher(itemView.context as MapNavigationActivity)
            .openShop(info.id, info.countryDomain, true)
    }

    @OnClick(R.id.about_shop_app_layout)
    fun onClickMapApp() {
        val info = shopInfo ?: return
        // The origin comes from the hosting activity when it is a MapNavigationActivity; any other
        // context leaves both null, which picks the search URL.
        val originLat = (itemView.context as? MapNavigationActivity)?.latitude
        val originLng = (itemView.context as? MapNavigationActivity)?.longitude
        openMapDirections(
            originLat, originLng,
            info.latitude ?: 0.0, info.longitude ?: 0.0, info.name ?: ""
        )

        when (source) {
            MenuCategory.map -> AnalyticsTracker.ClickEventLogger.shopMenuButtonMapApp()
            MenuCategory.homeshop -> AnalyticsTracker.ClickEventLogger.shopMenuHomeshopButtonMapApp()
            else -> {}
        }
    }

    @OnClick(R.id.shareApp)
    fun onClickShareApp() {
        val now = System.currentTimeMillis()
        // Drops a click that comes less than 1000 ms after the last accepted one. For example,
        // clicks at 1000 and 1500 keep only the first, and a click at 2100 is accepted again.
        if (now - lastClickTime < 1000) return
        // The timestamp is stored before the shopInfo check, so a click with no shop info still
        // starts a new one-second window.
        lastClickTime = now

        val info = shopInfo ?: return
        val shopURL = WebLinkLauncher(itemView.context as MapNavigationActivity)
            .getShopUrl(info.id, info.countryDomain)
        // The format arguments are name, tel, address and URL in that order, so the shop_share
        // string resource must take them in that order.
        var text = String.format(
            itemView.context.getString(R.string.shop_share),
            info.name, info.tel, info.address, shopURL
        )
        // A null or empty tel switches to the template without a phone number.
        if (info.tel.isNullOrEmpty()) {
            text = String.format(
                itemView.context.getString(R.string.shop_share_empty_tel),
                info.name, info.address, shopURL
            )
        }

        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, text)
            type = "text/plain"
        }
        // Passing a null title shows the system chooser with its default heading.
        itemView.context.startActivity(Intent.createChooser(intent, null as String?))

        when (source) {
            MenuCategory.map -> AnalyticsTracker.ClickEventLogger.shopMenuButtonShare()
            MenuCategory.homeshop -> AnalyticsTracker.ClickEventLogger.shopMenuHomeshopButtonShare()
            else -> {}
        }
    }

    /** 展開状態を更新する。isUserAction が false なら固定を解除する */
    fun updateExpanded(value: Boolean, isUserAction: Boolean = false) {
        // Without a user action, the pin is cleared first, so value alone decides the state. With
        // a user action and pinned true, expanded stays true even when value is false.
        if (!isUserAction) pinned = false
        expanded = if (pinned) true else value
        updateShopName()
    }

    /**
     * true の間は展開状態を維持する
     */
    fun setPinned(value: Boolean) {
        pinned = value
    }

    fun setBadgeData(data: Document) {
        badgeData = data
    }

    fun setShopId(shopId: String) {
        this.shopId = shopId
    }

    fun setShopInfo(shopInfo: PlayerSummary) {
        this.shopInfo = shopInfo
    }

    fun setSource(source: MenuCategory) {
        this.source = source
    }
}
