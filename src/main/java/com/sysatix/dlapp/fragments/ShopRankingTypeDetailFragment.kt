/*
 * Shows one shop's ranking list for one month and one score type, taken from an ItemViewModel
 * shared at activity scope. loadRankingList picks the thisMonth or lastMonth bundle from the month
 * argument (0 or 1), and selectRankingList then picks one list in that bundle by score type. Any
 * other month, a null bundle or list, or a failed label check gives an empty list. onCreateView
 * reads the list once, shows it in a RecyclerView through ShopRankingDetailAdapter, and shows the
 * noData image instead when the list is empty. The view model must already hold its data when the
 * view is created.
 */
package com.sysatix.dlapp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model2.ListBundle
import app.support.ScoreType
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.adapters.ShopRankingDetailAdapter
import viewmodel.ItemViewModel

private const val ARG_ENCRYPT_SHOP_ID = "ARG_ENCRYPT_SHOP_ID"
private const val RANKING_MONTH = "RANKING_MONTH"
private const val RANKING_TYPE = "RANKING_TYPE"

class ShopRankingTypeDetailFragment : Fragment() {

    /**
     * getInt gives 0 when the key is missing, which selects thisMonth in loadRankingList.
     */
    private val rankingMonth by lazy { arguments?.getInt(RANKING_MONTH) }
    /**
     * A missing type argument falls back to ordinal 0. ScoreType.fromValue may return null, which
     * selectRankingList turns into an empty list.
     */
    private val rankingType by lazy { ScoreType.fromValue(arguments?.getInt(RANKING_TYPE) ?: 0) }
    private val encryptShopId by lazy { arguments?.getString(ARG_ENCRYPT_SHOP_ID) }
    /**
     * This is set in onCreate, so loadRankingList can only run after that.
     */
    private lateinit var sharedViewModel: ItemViewModel
    private var unbinder: Unbinder? = null

    @BindView(R.id.noData)
    lateinit var noData: ImageView

    @BindView(R.id.groupRankingTypeList)
    lateinit var groupRankingTypeList: RecyclerView

    /**
     * Each score type maps to one list in the bundle. Because this when is an expression over an
     * enum, a new ScoreType constant needs its own branch here.
     */
    private fun selectRankingList(g: ListBundle?): MutableList<*>? {

        return when (rankingType) {
            ScoreType.scoreBull -> g?.matches
            ScoreType.scoreHatTrick -> g?.players
            ScoreType.scoreCountUpBest -> g?.teams
            ScoreType.scoreCricketCountUpBest -> g?.tags
            ScoreType.scoreShootOutBest -> g?.sessions
            ScoreType.scoreEaglesEyeBest -> g?.results
            null -> mutableListOf<Any?>()
        }
    }

    private fun loadRankingList(): List<*> {

        // When the view model has a label, the shop id must contain it, or the list is empty. For
        // example, label "ab" with id "xaby" goes on. A null shop id makes the check null, not
        // false, so it also goes on.
        if (null != sharedViewModel.getLabel() && encryptShopId?.contains(sharedViewModel.getLabel()!!) == false) {
            return mutableListOf<Any?>()
        }
        var groupRankingList : MutableList<*>? = mutableListOf<Any?>()
        val rankings = sharedViewModel.getItem()
        // Month 0 reads thisMonth and 1 reads lastMonth; any other value keeps the empty list made
        // above.
        when (this.rankingMonth) {
            0 -> {
                groupRankingList = selectRankingList(rankings?.thisMonth)
            }
            1 -> {
                groupRankingList = selectRankingList(rankings?.lastMonth)
            }
        }
        // A null from selectRankingList becomes an empty list, so callers never get null.
        return groupRankingList ?: mutableListOf<Any?>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Define a Single shared ViewModel among all the Fragments.
        // By scoping the ViewModel to the parent activity scope, the ViewModel instance is
        // retained across fragments as long as the parent Activity is active.
        sharedViewModel = ViewModelProvider(requireActivity()).get(ItemViewModel::class.java)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view =
                inflater.inflate(R.layout.view_group_ranking_type_detail, container, false)
        unbinder = ButterKnife.bind(this, view)
        // The list is read only here, so later changes in the view model appear only when the view
        // is created again.
        var groupRankingList = loadRankingList()
        //リストビューにアダプターを設定
        @Suppress("UNCHECKED_CAST")
        val adapter = ShopRankingDetailAdapter(context, groupRankingList as List<app.model2.Marker?>)
        val manager = LinearLayoutManager(context)
        groupRankingTypeList.layoutManager = manager
        groupRankingTypeList.adapter = adapter
        // Only one of the list and the noData image is visible at a time.
        if (groupRankingList.isNotEmpty()) {
            groupRankingTypeList.visibility = View.VISIBLE
            noData.visibility = View.GONE
        } else {
            groupRankingTypeList.visibility = View.GONE
            noData.visibility = View.VISIBLE
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder?.unbind()
        // Setting this to null means a second onDestroyView does not unbind again.
        unbinder = null
    }

    companion object {

        /**
             * Use this factory method to create a new instance of
             * this fragment using the provided parameters.
             *
             * @return A new instance of fragment ShopRankingTypeDetailFragment.
             */
        fun newInstance(
                rankingMonth: Int,
                shopRankingType: ScoreType,
                encryptShopId: String
        ): ShopRankingTypeDetailFragment {
            // This writes the same argument keys and the type ordinal that
            // ShopRankingMonthFragment writes.
            return ShopRankingTypeDetailFragment().apply {
                arguments = Bundle().apply {
                    putInt(RANKING_MONTH, rankingMonth)
                    putInt(RANKING_TYPE, shopRankingType.ordinal)
                    putString(ARG_ENCRYPT_SHOP_ID, encryptShopId)
                }
            }
        }
    }
}
