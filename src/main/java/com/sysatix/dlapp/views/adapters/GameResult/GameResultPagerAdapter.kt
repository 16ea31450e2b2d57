/*
 * Builds a swipeable set of pages, each a RecyclerView listing one game's results. addGameResult
 * turns a record list into sections and adds a page only if at least one section comes out. A page
 * adds a name and a GameResultListAdapter at the same index, so the two lists stay parallel.
 * instantiateItem inflates a page, binds the shared mGameResultListView field to it and installs
 * that page's adapter. The page view itself is the key that isViewFromObject matches and
 * destroyItem removes.
 */
package com.sysatix.dlapp.views.adapters.GameResult

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter

import butterknife.BindView
import butterknife.ButterKnife

import com.sysatix.dlapp.R

import gamelist.GameListSections

import app.model2.MatchRecord

class GameResultPagerAdapter(private val mContext: Context) : PagerAdapter() {

    // RecyclerViewAdapterのリスト
    private val mGameResultListAdapterList: MutableList<GameResultListAdapter> = ArrayList()
    // ゲーム名のリスト
    private val mGameResultNameList: MutableList<String> = ArrayList()

    // ゲームリストレイアウト
    @JvmField
    @BindView(R.id.gameResultListView)
    var mGameResultListView: RecyclerView? = null


    /**
     * ゲーム競技名と参加プレイヤーを追加する.

     */
    fun addGameResult(resultGameList: List<MatchRecord>?, listName: String, long: Long?) {
        // A null or empty record list that produces no sections adds neither a name nor an
        // adapter.
        val gameListSections = GameListSections()
        gameListSections.setGameResults(resultGameList)
        if (0 < gameListSections.getSections().size) {
            mGameResultNameList.add(listName)

            val adapter = GameResultListAdapter(mContext)
            // The same record list goes in with its sections so that every resultIndex points into
            // it.
            adapter.setGameListSection(resultGameList, gameListSections.getSections(), long)

            mGameResultListAdapterList.add(adapter)
            // Tells the ViewPager the page count grew.
            notifyDataSetChanged()

        }
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun getCount(): Int {
        return mGameResultListAdapterList.size
    }

    /**
     * 指定されたゲームタイトルから、ゲームのページ位置を取得する.
     * @return ゲームがなければマイナス値を返す.
     */
    fun getGameTitleIndex(gameTitle: String): Int {
        // Names are matched exactly, so with duplicate names the first page is returned, and a
        // missing name gives -1.
        return mGameResultNameList.indexOf(gameTitle)
    }

    /**
     * ゲーム競技名を取得する.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return mGameResultNameList[position]
    }

    /**
     * ViewPagerインスタンス生成.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // ViewPagerインスタンス生成
        val gameResultView = View.inflate(mContext, R.layout.viewholder_game_result_pager, null)
        // ButterKnife rebinds the single mGameResultListView field on every call, so it points at
        // the page just inflated, and the adapter must be set before another page is created.
        ButterKnife.bind(this, gameResultView)
        // ViewPagerをレイアウトに関連付けする
        container.addView(gameResultView)

        // The adapter is kept in the list, so a page that is destroyed and recreated gets the same
        // adapter back.
        mGameResultListView?.adapter = mGameResultListAdapterList[position]
        mGameResultListView?.layoutManager = LinearLayoutManager(mContext)

        return gameResultView!!
    }

    /**
     * ページのViewを削除する.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The object here is the page view returned by instantiateItem.
        container.removeView(`object` as View)
    }

}
