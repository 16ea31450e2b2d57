/*
 * Renders a players section whose layout bindPlayers picks in one of three ways. A free member
 * sees a separate panel. An empty list hides the list and the legend. Otherwise the title shows
 * the player count and the players fill a horizontal RecyclerView. The adapter is built on the
 * first non-empty bind and then reused, and markImagesForRefresh sets a flag that the next reuse
 * consumes to force image reloads.
 */
package com.sysatix.dlapp.views.holders

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.adapters.ImadokoPlayerAdapter
import com.sysatix.dlapp.views.customs.NotoSansTextView
import app.storage.AppPrefs
import app.storage.FragmentListener
import app.storage.WebLinkLauncher
import app.support.MenuCategory
import app.ui.AnimationHelper
import app.model2.Config

class ImadokoViewHolder(itemView: View, fragmentNavigator: FragmentListener, fromFragmentName: MenuCategory) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.free_playingUser)         lateinit var free_playingUser: ConstraintLayout
    @BindView(R.id.imadokoTitle)             lateinit var imadokoTitle: NotoSansTextView
    @BindView(R.id.hanreiLayout)             lateinit var hanreiLayout: LinearLayout
    @BindView(R.id.playingUser)              lateinit var playingUser: RecyclerView

    private var navigator: FragmentListener? = null
    private val fromScreen: MenuCategory
    private var adapter: ImadokoPlayerAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Set by markImagesForRefresh and cleared by the next bind that reuses the adapter.
     */
    private var needsImageRefresh = false

    init {
        this.fromScreen = fromFragmentName
        ButterKnife.bind(this, itemView)
        layoutManager = LinearLayoutManager(itemView.getContext())
        // 0 is LinearLayoutManager's horizontal orientation, so players scroll sideways.
        layoutManager!!.orientation = 0
        this.navigator = fragmentNavigator
    }

    fun bindPlayers(players: List<Config>, localData: AppPrefs) {

        // Checked first, so a free member gets the panel even when players is non-empty. Views a
        // branch does not touch keep the visibility of the previous bind.
        if (localData.isFreeMember()) {
            playingUser.visibility = View.GONE
            free_playingUser.visibility = View.VISIBLE
            imadokoTitle.text = itemView.getContext().getString(R.string.Where_am_I)
        } else if (players.size <= 0) {
            playingUser.visibility = View.GONE
            hanreiLayout.visibility = View.GONE
            imadokoTitle.text =itemView.getContext().getString(R.string.Where_am_I)
        } else {

            free_playingUser.visibility = View.GONE
            playingUser.visibility = View.VISIBLE
            hanreiLayout.visibility = View.VISIBLE

            // The count is inserted as text, e.g. 4 players puts "4" into the Title_Imadoko
            // format.
            this.imadokoTitle.text = String.format(itemView.getContext().getString(R.string.Title_Imadoko), players.size.toString())
            playingUser.layoutManager = this.layoutManager
            if (adapter != null) {
                adapter?.setImadokoPlayerRows(players)
                // The flag is consumed only on this reuse path; a newly created adapter always
                // forces a refresh below.
                if (needsImageRefresh) {
                    adapter?.forceRefreshAllImages()
                    needsImageRefresh = false
                }
            } else {
                // navigator is set from a non-null constructor argument in init, so the assertion
                // holds here.
                adapter = ImadokoPlayerAdapter(this.itemView.getContext(), navigator!!, fromScreen)
                adapter?.setImadokoPlayerRows(players)
                adapter?.forceRefreshAllImages()
                // The RecyclerView holds the animation wrapper, while later row updates go to the
                // inner adapter kept in the adapter field.
                playingUser.adapter = AnimationHelper.buildOvershootAnimator(adapter)
            }
        }
    }

    fun markImagesForRefresh() {
        needsImageRefresh = true
    }

    @OnClick(R.id.hanreiLayout)
    fun onClickSettingImadoko() {
        // Requires the item view's context to be an Activity; any other context fails this cast.
        val wl = WebLinkLauncher(itemView.getContext() as Activity)
        wl.openStatusSettings()
    }

}
