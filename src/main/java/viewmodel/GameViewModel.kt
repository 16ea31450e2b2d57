/*
 * Keeps the current round, match result, name and map location for the screens that share this
 * ViewModel. Each value lives in a MutableLiveData. Only the location is handed out as LiveData to
 * observe; the other getters return the current value once. Setters assign value directly, so they
 * must run on the main thread. reset clears the round, result and name but leaves the location
 * unchanged.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model2.Document
import app.model2.PlayerSummary
import com.google.android.gms.maps.model.LatLng

class GameViewModel : ViewModel()
{
    private val roundData = MutableLiveData<Document>()

    private val resultData = MutableLiveData<PlayerSummary>()

    private val nameData = MutableLiveData<String>()

    private val locationData = MutableLiveData<LatLng>()

    /**
     * 緯度経度
     */
    private val location : LiveData<LatLng> = locationData

    /**
     * ラウンド情報。
     */
    private val round : LiveData<Document> = roundData

    /**
     * 試合結果。
     */
    private val result : LiveData<PlayerSummary> = resultData

    /**
     * 氏名。
     */
    private val name : LiveData<String> = nameData


    fun getLocation() : LiveData<LatLng> = location
    /**
     * Returns a snapshot, which is null until setRound runs or after reset.
     */
    fun getRound() = round.value
    fun getName() = nameData.value
    fun getResult() = resultData.value

    fun setLocation(location : LatLng) {
        locationData.value = location
    }

    fun setRound(round : Document?) {
        roundData.value = round
    }

    fun setName(data : String) {
        nameData.value = data
    }

    fun setResult(data : PlayerSummary) {
        resultData.value = data
    }

    fun reset() {
        resultData.value = null
        roundData.value = null
        nameData.value = null
    }
}
