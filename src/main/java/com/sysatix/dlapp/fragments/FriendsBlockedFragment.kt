/*
 * Shows the user's blocked friends in a list and lets each one be unblocked. On every resume,
 * after a 100 ms delay, it requests the friend settings through RequestManager. The callback
 * passes the response status to ApiResultHandler, and on success it replaces blockedList and hands
 * that list to FriendsBlockedAdapter. The adapter reports each unblock through onItemUnBlock,
 * which first forwards it to the listener given to newInstance and then removes the entry locally.
 */
package com.sysatix.dlapp.fragments

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.model2.GameRecord2
import app.model2.Record
import app.support.SupportCodeMapper
import app.ui.AnalyticsTracker
import app.ui.ApiResultHandler
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.common.RequestManager
import com.sysatix.dlapp.views.adapters.BlockedListener
import com.sysatix.dlapp.views.adapters.FriendsBlockedAdapter
import com.sysatix.dlapp.views.customs.NotoSansTextView

class FriendsBlockedFragment : BaseFragment(), BlockedListener {

    /**
     * Captured in onCreateView; activity is null when the host is not a BottomNavigationActivity,
     * and then setupViews creates no adapter.
     */
    private var context: Context? = null
    private var activity: BottomNavigationActivity? = null
    private var adapter: FriendsBlockedAdapter? = null
    private var unbinder: Unbinder? = null

    /**
     * Holds the most recent request callback so the back button can cancel it; a new one replaces
     * it on every resume.
     */
    private var fetchCallback: RequestManager.ResultCallback? = null

    private var listener: BlockedListener? = null

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.toolbarTitle)
    lateinit var toolbarTitle: NotoSansTextView

    @BindView(R.id.friend_members)
    lateinit var friendList: RecyclerView

    @BindView(R.id.no_friends)
    lateinit var emptyView: NotoSansTextView

    /**
     * The list the adapter displays; each successful load replaces it, and each unblock shrinks it
     * in place.
     */
    var blockedList: MutableList<GameRecord2> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        context = getContext()
        activity = getActivity() as? BottomNavigationActivity

        val view = inflater.inflate(R.layout.fragment_friends_blocked, container, false)
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view)

        setupViews()

        return view
    }

    override fun onDestroyView() {
        unbinder?.unbind()
        super.onDestroyView()
    }

    private fun setupViews() {
        toolbarTitle.setText(R.string.Blocked_Friends)
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow_white_24)
        toolbar.setNavigationOnClickListener { v ->
            getActivity()?.onBackPressedDispatcher?.onBackPressed()
            // Cancels the callback from the last registerBlockCallback; it is still null if back
            // is pressed within the first 100 ms after the first resume.
            fetchCallback?.cancel()
        }

        if (null != activity) {
            adapter = FriendsBlockedAdapter(getContext(), this)
            friendList.adapter = adapter
        }
    }

    override fun onResume() {
        super.onResume()

        AnalyticsTracker.ScreenViewLogger.screenFriendsBlock(getActivity())

        // The fetch is posted 100 ms later on the current thread's looper, so each return to this
        // screen triggers a fresh request.
        Looper.myLooper()?.let { looper ->
            Handler(looper)
                .postDelayed({
                    registerBlockCallback()
                }, 100)
        }
    }

    /**
     * Example: with list [A, B, C] and B unblocked, position is 1, B is removed, then
     * notifyItemRangeChanged(1, 1) rebinds C at its new position.
     */
    override fun onItemUnBlock(data: GameRecord2) {
        listener?.onItemUnBlock(data)

        val position = blockedList.indexOf(data)
        blockedList.remove(data)
        adapter?.let {
            it.notifyItemRemoved(position)
            it.notifyItemRangeChanged(position, blockedList.size - position)
            it.blocklist = blockedList
        }

        // The empty view is only ever shown here, never hidden; it is hidden again only by a load
        // that returns a non-empty list.
        if (isAdded && blockedList.isEmpty()) {
            emptyView.visibility = View.VISIBLE
        }
    }

    override fun onNotifyTo(isNotify: Boolean) {

    }

    fun setBlockedListener(listener: BlockedListener?) {
        this.listener = listener
    }

    private fun registerBlockCallback() {
        fetchCallback = object : RequestManager.ResultCallback() {
            override fun run() {
                super.run()
                val result: Record = data as Record
                val statusCode = result.style
                val message: String? = result.name
                val messageCode: String = SupportCodeMapper.toMessageCode(true, message)
                context?.let {
                    // A response without a status code is dropped silently; neither the success
                    // path nor the error path runs.
                    if (null != statusCode) {
                        getActivity()?.let { currentActivity ->
                            ApiResultHandler.handleApiResultSimple(
                                it, currentActivity as BottomNavigationActivity, statusCode, message, messageCode,
                                Runnable {
                                    // On Request Success
                                    onBlockListLoaded(result)
                                },
                                Runnable {
                                    // On Request Error
                                    onRequestError()
                                }
                            )
                        }
                    }
                }
            }

            private fun onBlockListLoaded(result: Record) {
                // The friend settings carry the blocked cards as FriendsFragment reads them.
                val list = result.getBlockedList()
                // A null blocked list is treated as an empty one, so the empty view appears.
                blockedList = list?.toMutableList() ?: mutableListOf()

                adapter?.let {
                    it.blocklist = blockedList

                    // The response can arrive after the view is gone, so the bound emptyView is
                    // touched only while the fragment is added and still has a view.
                    if (isAdded && context != null && this@FriendsBlockedFragment.view != null) {
                        emptyView.visibility = if (it.blocklist.isEmpty()) View.VISIBLE else View.GONE
                    }
                    it.notifyDataSetChanged()
                }
            }

            private fun onRequestError() {
            }
        }
        // The callback is stored before the request is sent, so back navigation can cancel it
        // while the request is in flight.
        RequestManager.getInstance(context).requestFriendSettings(fetchCallback)
    }

    companion object {
        private var TAG = FriendsBlockedFragment::class.java.simpleName

        /**
         * The listener is only set on the instance and not stored in the arguments, so a fragment
         * recreated by the system has no listener.
         */
        fun newInstance(listener: BlockedListener?): FriendsBlockedFragment {
            return FriendsBlockedFragment().also {
                it.setBlockedListener(listener)
            }
        }
    }

}
