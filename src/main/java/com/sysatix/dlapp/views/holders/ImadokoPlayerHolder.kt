/*
 * Shows one player in a horizontal row: a name, a match indicator, and a round profile icon. The
 * icon is either a single back icon, or a front image over a coloured back circle. bindPlayingCard
 * tags both icons with the adapter position, cancels their pending Picasso requests and hands
 * loading to ProfileImageLoader. Its callback comes back through onFrontImageStateChanged or
 * onBackImageStateChanged, which act only while the icon's tag still equals that position. If the
 * load failed and the card reports the image missing, the callback falls back to the file on disk
 * through loadProfileImage, or else to the no-image icon. Tapping the row opens the player's
 * profile and logs a click event for the screen it came from.
 */
package com.sysatix.dlapp.views.holders

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.sysatix.dlapp.R
import com.sysatix.dlapp.fragments.FriendsProfileFragment
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.squareup.picasso.Callback
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import de.hdodenhof.circleimageview.CircleImageView
import app.storage.ApiRepository
import app.storage.FragmentListener
import app.model.ImageKind
import app.support.MenuCategory
import app.ui.AnalyticsTracker
import app.ui.ProfileImageLoader
import playcard.PlayingCardWithState

class ImadokoPlayerHolder(itemView: View, fragmentNavigator: FragmentListener?, fromFragmentName: MenuCategory) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.play_ok_icon)             lateinit var okIcon: ImageView
    @BindView(R.id.imadoko_player_text)      lateinit var name: NotoSansTextView
    @BindView(R.id.imadoko_player_back_icon)  lateinit var backIcon: CircleImageView
    @BindView(R.id.imadoko_player_front_icon) lateinit var frontIcon: CircleImageView

    /**
     * Stays null when no navigator is passed in, and then a tap does nothing.
     */
    private var navigator: FragmentListener? = null
    private var fromScreen: MenuCategory? = null
    private var playingCard: PlayingCardWithState? = null
    private var requestIndex = -1
    private var playerPosition: Int = 0

    init {
        ButterKnife.bind(this, itemView)
        this.fromScreen = fromFragmentName
        if (fragmentNavigator != null) {
            this.navigator = fragmentNavigator
        }
    }

    fun bindPlayingCard(playingCardWithState: PlayingCardWithState, position: Int) {
        // Stored one-based for the click event, so adapter position 0 is sent as 1.
        playerPosition = position + 1
        playingCard = playingCardWithState
        val playingCard = playingCardWithState.playingCard

        val me = playingCard.card
        // With no card, 0 is used as the profile id for the disk lookup and image load.
        val cachedProfileId = me?.userId ?: 0L

        this.name.text = me?.displayName
        // Compared with true so that a null flag hides the indicator.
        if (playingCard.matchFlag == true) {
            okIcon.visibility = View.VISIBLE
        } else {
            okIcon.visibility = View.GONE
        }

        // The tag records which item this view currently shows, so late callbacks for a recycled
        // row can tell they are stale and do nothing.
        frontIcon.tag = position
        backIcon.tag = position
        // Cancelling stops a request started for an earlier item from drawing into this recycled
        // view.
        Picasso.get().cancelRequest(frontIcon)
        Picasso.get().cancelRequest(backIcon)

        // Both icons are cleared to the form colour so the previous player's face never shows
        // while the new load runs.
        frontIcon.setImageResource(R.color.colorFormBg)
        backIcon.setImageResource(R.color.colorFormBg)

        val imageType = ImageKind.profileIcon
        // Disk availability is read once here and captured in the callbacks below, so a fallback
        // decision uses the state at bind time, not at callback time.
        val profileImages = ApiRepository(itemView.context).getProfileImageList(cachedProfileId, imageType)
        val hasImageOnDisk = profileImages.isNotEmpty() && profileImages.first().path != null

        // For a friend, the front icon shows the image over a coloured back circle. Otherwise only
        // the back icon is used.
        if (playingCard.friendFlag == true) {
            frontIcon.visibility = View.VISIBLE
            backIcon.visibility = View.VISIBLE
            ProfileImageLoader.setPlaceholder(backIcon, position, R.color.colorGlobalMatch)

            // A load is started only when needsImageLoad() is true. If it is false and the image
            // is known to be missing, the no-image icon is shown straight away.
            if (playingCardWithState.needsImageLoad()) {
                ProfileImageLoader.loadProfileImage(itemView.context, cachedProfileId, imageType, frontIcon, position, playingCardWithState.forceRefresh) { loaded -> onFrontImageStateChanged(this, position, playingCardWithState, hasImageOnDisk, cachedProfileId, loaded) }
            } else if (playingCardWithState.imageNotFound) {
                frontIcon.setImageResource(R.drawable.ic_icon_noset)
            }
        } else {
            frontIcon.visibility = View.GONE
            backIcon.visibility = View.VISIBLE

            if (playingCardWithState.needsImageLoad()) {
                ProfileImageLoader.loadProfileImage(itemView.context, cachedProfileId, imageType, backIcon, position, playingCardWithState.forceRefresh) { loaded -> onBackImageStateChanged(this, position, playingCardWithState, hasImageOnDisk, cachedProfileId, loaded) }
            } else if (playingCardWithState.imageNotFound) {
                backIcon.setImageResource(R.drawable.ic_icon_noset)
            }
        }
    }

    /**
     * On success Picasso's image is kept. On error the view is reset only if its tag still
     * matches, so a failure for an old position cannot blank a newer item.
     */
    private class ImageLoadCallback(private val view: ImageView, private val position: Int) : Callback {
        override fun onSuccess() {}
        override fun onError(e: Exception) {
            if (view.tag == position) {
                view.setImageResource(R.color.colorFormBg)
            }
        }
    }

    /**
     * Records the result on the card first; the fallback then runs only for a failed load where
     * the card reports imageNotFound. Example: tag 3, callback for index 3 with loaded false,
     * imageNotFound true and a disk file, so the file is loaded into the back icon; with no file,
     * the no-image icon is shown.
     */
    private fun onBackImageStateChanged(holder: ImadokoPlayerHolder, index: Int, card: PlayingCardWithState, hasImageOnDisk: Boolean, profileId: Long, loaded: Boolean) {
        if (holder.backIcon.tag == index) {
            card.setImageLoaded(loaded)
            if (!loaded && card.imageNotFound) {
                if (hasImageOnDisk) {
                    holder.loadProfileImage(profileId, holder.backIcon, index)
                } else {
                    holder.backIcon.setImageResource(R.drawable.ic_icon_noset)
                }
            }
        }
    }

    /**
     * Same steps as onBackImageStateChanged, applied to the front icon; change both together.
     */
    private fun onFrontImageStateChanged(holder: ImadokoPlayerHolder, index: Int, card: PlayingCardWithState, hasImageOnDisk: Boolean, profileId: Long, loaded: Boolean) {
        if (holder.frontIcon.tag == index) {
            card.setImageLoaded(loaded)
            if (!loaded && card.imageNotFound) {
                if (hasImageOnDisk) {
                    holder.loadProfileImage(profileId, holder.frontIcon, index)
                } else {
                    holder.frontIcon.setImageResource(R.drawable.ic_icon_noset)
                }
            }
        }
    }

    // 端末に保存済みのプロフィール画像を読み込む
    private fun loadProfileImage(cachedProfileId: Long, view: ImageView, position: Int) {
        // Queries the repository again rather than trusting the bind-time check, since the entry
        // may have gone since then.
        val profileImages = ApiRepository(itemView.context).getProfileImageList(cachedProfileId, ImageKind.profileIcon)
        if (profileImages.isNotEmpty() && profileImages.first().path != null) {
            val filePath = profileImages.first().path
            // NO_STORE keeps the file image out of Picasso's memory cache, OFFLINE forbids any
            // network fetch, and fit() scales it to the view's size.
            Picasso.get().load("file://$filePath")
                .memoryPolicy(MemoryPolicy.NO_STORE)
                .networkPolicy(NetworkPolicy.OFFLINE)
                .fit()
                .into(view, ImageLoadCallback(view, position))
        } else {
            // No stored file, so the icon falls back to the plain form colour instead of the
            // no-image icon.
            view.setImageResource(R.color.colorFormBg)
        }
    }

    /**
     * Only repaints the placeholders; tags and pending requests are left as they are, unlike
     * clearImages.
     */
    fun resetImages() {
        frontIcon.setImageResource(R.color.colorFormBg)
        backIcon.setImageResource(R.color.colorFormBg)
    }

    /**
     * With the tags set to null, no pending callback's tag check can match an Int position, so
     * late results are dropped.
     */
    fun clearImages() {
        Picasso.get().cancelRequest(frontIcon)
        Picasso.get().cancelRequest(backIcon)
        frontIcon.tag = null
        backIcon.tag = null
    }

    @OnClick(R.id.imadoko_player_layout)
    fun onClickImadokoPlayer() {
        if (navigator != null) {
            // The user id is null when the card has none, and it is passed on as is.
            navigator?.onFragmentChanged(FriendsProfileFragment.newInstance(playingCard?.playingCard?.card?.userId, 0, true))
            // 遷移元の画面に応じてイベント送信
            if (fromScreen === MenuCategory.map) {
                // Screens other than map and homeshop open the profile but log no event.
                AnalyticsTracker.ClickEventLogger.shopMenuImadoko(playerPosition)
            } else if (fromScreen === MenuCategory.homeshop) {
                AnalyticsTracker.ClickEventLogger.shopMenuHomeshopImadoko(playerPosition)
            }
        }
    }

    fun setRequestIndex(index: Int) {
        requestIndex = index
    }
}
