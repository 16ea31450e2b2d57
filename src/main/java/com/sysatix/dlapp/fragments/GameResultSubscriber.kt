/*
 * Receives the GameResults built in GameDetailResultFragment.fetchResults, stores each emitted
 * value on the fragment and rebuilds its pager. The callback gets true when the stream completes
 * and false on error. For a DLException, two support codes open the changed-plan screen in
 * single-card or multi-card mode, and any other code shows an error dialog.
 */
package com.sysatix.dlapp.fragments

import androidx.fragment.app.Fragment
import app.storage.ActivityNavigator
import app.support.CardMode
import app.ui.DialogHelper
import app.result.GameResults
import com.sysatix.tsubame.common.DLException
import rx.Observer
import rx.functions.Action1

internal class GameResultSubscriber(
        private val callback: Action1<Boolean>,
        private val fragment: Fragment,
        private val detailFragment: GameDetailResultFragment
) : Observer<GameResults> {

    override fun onCompleted() {
        callback.call(true)
    }

    override fun onError(e: Throwable) {
        callback.call(false)
        // Errors that are not a DLException only report false to the callback.
        if (e is DLException) {
            if ("E3001" == e.supportCode) {
                ActivityNavigator(fragment.requireContext()).openChangedPlanStatus(CardMode.SingleCard)
                return
            } else if ("E3002" == e.supportCode) {
                ActivityNavigator(fragment.requireContext()).openChangedPlanStatus(CardMode.MultiCard)
                return
            }
            DialogHelper(detailFragment.context).showErrorDialog(true, e.supportCode)
        }
    }

    override fun onNext(gameResults: GameResults) {
        detailFragment.setGameResults(gameResults)
        detailFragment.populateGameResults()
    }

}
