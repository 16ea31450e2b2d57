/*
 * Stores a match result in MutableLiveData. setResult assigns value directly, so it must be called
 * on the main thread.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model2.PlayerSummary

class ResultViewModel : ViewModel()
{
    private val resultData = MutableLiveData<PlayerSummary>()

    /**
     * 試合結果。
     */
    private val result : LiveData<PlayerSummary> = resultData

    fun setResult(data : PlayerSummary) {
        resultData.value = data
    }
}
