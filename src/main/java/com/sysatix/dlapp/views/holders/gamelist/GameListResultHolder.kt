/*
 * Shows a two-sided match result. The side containing the viewer's profile goes on the left and
 * the other on the right, each with player names and a score. Both sides get WIN, LOSE or DRAW
 * labels from comparing those scores. When a record has more than two groups, bindResult first
 * merges them into two sides keyed by each group's total. It then passes the sides to bindScores,
 * which fills the player lists, score texts and result labels. A playerCount of 7000 replaces
 * scores and result labels with placeholders.
 */
package com.sysatix.dlapp.views.holders.gamelist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.model2.MatchRecord
import app.model2.PagedList
import app.model2.PlayerEntry
import app.storage.AppPrefs
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.DinTextView
import com.sysatix.dlapp.views.customs.NotoSansTextView

class GameListResultHolder(itemView: View, context: Context) : RecyclerView.ViewHolder(itemView) {
	private val context: Context
	private val appMain: AppPrefs

	@BindView(R.id.leftResultPlayerList)
	lateinit var leftResultPlayerList: LinearLayout

	@BindView(R.id.rightResultPlayerList)
	lateinit var rightResultPlayerList: LinearLayout

	@BindView(R.id.leftResultTextView)
	lateinit var leftResultTextView: NotoSansTextView

	@BindView(R.id.rightResultTextView)
	lateinit var rightResultTextView: NotoSansTextView

	@BindView(R.id.leftResult)
	lateinit var leftResult: DinTextView

	@BindView(R.id.rightResult)
	lateinit var rightResult: DinTextView

	init {
		ButterKnife.bind(this, itemView)
		this.context = context
		appMain = AppPrefs(context)
	}

	/**
	 * Inflates one left-aligned row per player and colors only the viewer's name. fillRightPlayers
	 * does the same with the right-side layout.
	 */
	private fun fillLeftPlayers(parent: LinearLayout?, players: List<PlayerEntry>?, myId: Long) {
		parent?.removeAllViews()
		if (players != null) {
			for (player in players) {
				val profile = player.getProfile()
				val layoutInflater = LayoutInflater.from(context)
				val itemView = layoutInflater.inflate(R.layout.viewholder_player_left, null, false)
				parent?.addView(itemView)
				val nameLabel = itemView.findViewById<NotoSansTextView>(R.id.playerNameLabel)
				nameLabel.text = profile?.name
				if (appMain.isSameLong(profile?.id, myId)) {
					nameLabel.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryText))
				}
			}
		}
	}

	private fun fillRightPlayers(parent: LinearLayout?, players: List<PlayerEntry>?, myId: Long) {
		parent?.removeAllViews()
		if (players != null) {
			for (player in players) {
				val profile = player.getProfile()
				val layoutInflater = LayoutInflater.from(context)
				val itemView = layoutInflater.inflate(R.layout.viewholder_player_right, null, false)
				parent?.addView(itemView)
				val nameLabel = itemView.findViewById<NotoSansTextView>(R.id.playerNameLabel)
				nameLabel.text = profile?.name
				if (appMain.isSameLong(profile?.id, myId)) {
					nameLabel.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryText))
				}
			}
		}
	}

	/**
	 * Returns false for a null list, or when no player's profile id matches myId.
	 */
	private fun containsPlayer(players: List<PlayerEntry>?, myId: Long): Boolean {
		if (players == null) return false

		for (player in players) {
			val profile = player.getProfile()
			if (appMain.isSameLong(profile?.id, myId)) {
				return true
			}
		}

		return false
	}

	/**
	 * Returns the first non-null first value, truncated to Int, rather than scanning for the
	 * largest. For example, values [null, 7.9, 12.0] give 7, and a null or all-null list gives 0.
	 */
	private fun maxScore(players: List<PlayerEntry>?): Int {
		if (players != null) {
			for (player in players) {
				if (player.getFirstValue() != null) {
					return player.getFirstValue()!!.toInt()
				}
			}
		}
		return 0
	}

	private fun setResultColor(resultView: NotoSansTextView?, color: Int) {
		resultView?.setTextColor(color)
	}

	private fun setWinResult(resultView: NotoSansTextView?) {
		resultView?.setText(R.string.WIN)
		this.setResultColor(resultView, ContextCompat.getColor(context, R.color.colorWin))

	}

	private fun setLoseResult(resultView: NotoSansTextView?) {
		resultView?.setText(R.string.LOSE)
		this.setResultColor(resultView, ContextCompat.getColor(context, R.color.colorLose))
	}

	/**
	 * A draw is shown in the same color as a win.
	 */
	private fun setDrawResult(resultView: NotoSansTextView?) {
		resultView?.setText(R.string.DRAW)
		this.setResultColor(resultView, ContextCompat.getColor(context, R.color.colorWin))
	}

	private fun setEmptyResult(resultView: NotoSansTextView?) {
		resultView?.setText(R.string.value_empty_not_decimal)
		this.setResultColor(resultView, ContextCompat.getColor(context, R.color.colorPrimaryText))
	}

	private fun fillLeft(body: PagedList?, myId: Long) {
		this.fillLeftPlayers(leftResultPlayerList, body?.items, myId)
	}

	private fun fillRight(body: PagedList?, myId: Long) {
		this.fillRightPlayers(rightResultPlayerList, body?.items, myId)
	}

	/**
	 * Each body is placed by containsPlayer: one containing the viewer goes left, any other goes
	 * right. If two bodies land on the same side, the later one overwrites the list and score.
	 * Scores start at 0, so a missing side counts as 0. gameName carries the record's playerCount.
	 */
	private fun bindScores(bodies: List<PagedList?>?, myId: Long, gameName:Int?) {
		var leftScore = 0
		var rightScore = 0
		if (bodies != null) {
			for (body in bodies) {
				if (this.containsPlayer(body?.items, myId)) {
					this.fillLeft(body, myId)
					leftScore = this.maxScore(body?.items)
					// The score is still stored, but with code 7000 the result labels below are
					// set to placeholders anyway.
					if(7000==gameName){
						leftResult.setText(R.string.value_empty_not_decimal2)
					}
                    else{
                        leftResult.setText(leftScore.toString())
                    }
				} else {
					this.fillRight(body, myId)
					rightScore = this.maxScore(body?.items)
					if(7000==gameName){
						rightResult.setText(R.string.value_empty_not_decimal2)
					}
					else{
						rightResult.setText(rightScore.toString())
					}
				}
			}
		}

		// Left 3 and right 3 give DRAW on both sides. Left 5 and right 2 give left WIN and right
		// LOSE. The three comparisons cover every pair of scores, so one branch always runs.
		if(7000==gameName){
			this.setEmptyResult(this.leftResultTextView)
			this.setEmptyResult(this.rightResultTextView)
		}
		else if (leftScore == rightScore) {
			this.setDrawResult(this.leftResultTextView)
			this.setDrawResult(this.rightResultTextView)
		} else if (rightScore < leftScore) {
			this.setWinResult(this.leftResultTextView)
			this.setLoseResult(this.rightResultTextView)
		} else if (leftScore < rightScore) {
			this.setLoseResult(this.leftResultTextView)
			this.setWinResult(this.rightResultTextView)
		}
	}

	fun bindResult(gameResult: MatchRecord, profileId: Long) {
		val bodies: MutableList<PagedList?> = kotlin.collections.ArrayList()
		val group = gameResult.groups
		// Merging happens only with more than two groups. With two or fewer, the groups go to
		// bindScores unchanged.
		if (group != null && group.size > 2) {
			var leftItems = ArrayList<PlayerEntry>()
			var rightItems = ArrayList<PlayerEntry>()
			var leftBody: PagedList? = null
			var rightBody: PagedList? = null

			for (body in group) {
				// The first non-null body becomes the left side, and its total is the left key.
				// The first later body with a different non-null total becomes the right side.
				// Later bodies join whichever side's total they match. Totals [1, 2, 1, 2] give
				// left items from bodies 1 and 3 and right items from bodies 2 and 4. A body with
				// a third total, such as 3, is dropped.
				if (leftBody == null) {
					if (body != null) {
						leftBody = PagedList(body.items, body.total, body.offset!!)
						if (leftBody.items != null) {
							for (item in leftBody.items!!) leftItems.add(item)
						}
					}
				} else if (body?.total != null && rightBody == null && leftBody.total != body.total) {
					rightBody = PagedList(body.items, body.total, body.offset!!)
					if (rightBody.items != null) {
						for (item in rightBody.items!!) rightItems.add(item)
					}
				} else if (body?.total != null && leftBody.total == body.total) {
					if (body.items != null) {
						for (item in body.items!!) leftItems.add(item)
					}
				} else if (rightBody?.total == body?.total) {
					if (body != null && body.items != null) {
						for (item in body.items!!) rightItems.add(item)
					}
				}
			}

			// Only the new PagedList copies receive the merged lists; the record's own group
			// objects are not reassigned.
			leftBody?.items = leftItems
			rightBody?.items = rightItems

			// If every body shares one total, rightBody stays null but is still added. bindScores
			// then treats it as the right side with no players: the list is cleared and the score
			// is 0.
			bodies.add(leftBody)
			bodies.add(rightBody)
		}

		// bodies is empty only when the merge above was skipped.
		if (bodies.size == 0) {
			if (group != null) {
				this.bindScores(group, profileId, gameResult.playerCount)
			}
		} else {
			this.bindScores(bodies, profileId, gameResult.playerCount)
		}
	}
}
