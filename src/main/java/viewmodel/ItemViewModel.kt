/*
 * Holds a selected Range and a label as MutableLiveData. The getters return the current values,
 * which are null until the matching setter runs.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model2.Range

class ItemViewModel : ViewModel()
{
    private val itemData = MutableLiveData<Range>()

    private val item : LiveData<Range> = itemData

    private val labelData = MutableLiveData<String>()

    private val label : LiveData<String> = labelData

    fun getLabel() = labelData.value
    fun getItem() = itemData.value

    fun setLabel(data : String) {
        labelData.value = data
    }

    /**
     * Passing null clears the current item.
     */
    fun setItem(range : Range?) {
        itemData.value = range
    }

    override fun onCleared() {
        super.onCleared()
    }

}
