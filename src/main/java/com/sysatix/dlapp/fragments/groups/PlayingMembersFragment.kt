/*
 * Shows the members of one group who are playing now, in a RecyclerView with a text view shown in
 * its place when the list is empty. newInstance stores the group id in the arguments. onCreateView
 * binds the views, sets up the toolbar and then loads the report synchronously through
 * loadMembers, which fills the adapter only when the report is marked done.
 */
package com.sysatix.dlapp.fragments.groups

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import rx.subscriptions.CompositeSubscription
import app.storage.ApiRepository
import app.ui.AnalyticsTracker
import com.sysatix.dlapp.R
import com.sysatix.dlapp.fragments.BaseFragment
import com.sysatix.dlapp.views.adapters.PlayingMemberAdapter
import com.sysatix.dlapp.views.customs.NotoSansTextView
import app.model3.CardPlay

class PlayingMembersFragment : BaseFragment() {

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar
    @BindView(R.id.toolbarTitle)
    lateinit var toolbarTitle: NotoSansTextView
    @BindView(R.id.playing_members)
    lateinit var playingMembersView: RecyclerView
    @BindView(R.id.no_player)
    lateinit var noPlayerView : TextView

    private var unbinder: Unbinder? = null

    /**
     * Read lazily from the "GROUP" argument written by newInstance; requireArguments throws if
     * there are no arguments, and a missing key yields 0.
     */
    private val groupId by lazy { requireArguments().getInt("GROUP") }

    private val repository by lazy { ApiRepository(context) }

    private val subscriptions = CompositeSubscription()

    override fun onDestroyView() {
        unbinder?.unbind()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // clear() unsubscribes what is held but keeps the container usable after a later resume.
        subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.ScreenViewLogger.screenGroupNowPlaying(activity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_playing_members, container, false)
        // Binding must come before any access to the lateinit view fields below.
        unbinder = ButterKnife.bind(this, v)

        // set toolbar
        toolbarTitle.setText(R.string.Playing_Member)
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow_white_24)
        toolbar.setNavigationOnClickListener(this.createViewClickListener())

        // 読み込み後に行う処理はなし
        loadMembers {
        }

        return v
    }

    /**
     * Fetches the report on the calling thread, then posts runnable to the main looper so it runs
     * after the current main-thread work, such as this creation pass, has finished.
     */
    private fun loadMembers(runnable: Runnable) {
        // load
        val members = repository.getGroupPlayingMemberReport(groupId)
        // A null report, or one not marked done, leaves the list without an adapter and the
        // empty-state view as the layout defines it.
        if (members?.done == true) {
            setUpMembers(members.entries as List<CardPlay>)
        }

        // post to UI Thread
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post(runnable)
    }

    private fun setUpMembers(items: List<CardPlay>) {
        try {
            playingMembersView.adapter = PlayingMemberAdapter(context, items)

            updateEmptyView()
        }catch(e: UninitializedPropertyAccessException) {
            Log.d("setUpMembers", "viewの参照に失敗:${e.message}")
        }
    }

    private fun updateEmptyView() {
        // The elvis binds tighter than the comparison, so a missing adapter counts as 0 items: 0
        // items shows the no-player text, and 3 items hide it.
        val visibility = if (playingMembersView.adapter?.itemCount ?: 0 > 0) View.GONE else View.VISIBLE
        noPlayerView.visibility = visibility
    }

    companion object Factory {

        /**
         * グループのプレイ中メンバー表示用のFragmentインスタンスを生成する。
         */
        fun newInstance(groupId: Int): Fragment {
            return PlayingMembersFragment().apply {
                arguments = Bundle().apply {
                    putInt("GROUP", groupId)
                }
            }
        }
    }
}
