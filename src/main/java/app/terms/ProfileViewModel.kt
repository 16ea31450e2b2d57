/*
 * Keeps the terms-agreement screen's state in a StateFlow and sends one-time results through a
 * SharedFlow. updateData stores the record list first. loadResults then reads that list, sets
 * isLoading and sends the record IDs and scores through RequestManager. Its callback clears
 * isLoading and emits Success or Failure carrying the response's supportCode.
 */
package app.terms

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import app.model.NotifyStatus
import app.model2.Record
import app.model2.RecordList
import com.sysatix.dlapp.common.RequestManager
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class ProfileViewModel: ViewModel() {
    private val _stateFlow = MutableStateFlow<TermsAgreementUiState>(TermsAgreementUiState())
    val stateFlow: StateFlow<TermsAgreementUiState> = _stateFlow.asStateFlow()

    /**
     * With extraBufferCapacity 1, tryEmit succeeds without suspending while one event is still
     * waiting for a collector. A second event emitted before the first is taken is dropped, and
     * events emitted while nothing collects are lost.
     */
    private val _eventFlow = MutableSharedFlow<ProfileEvent>(extraBufferCapacity = 1)

    val eventFlow: SharedFlow<ProfileEvent> = _eventFlow.asSharedFlow()

    fun loadResults(activity: FragmentActivity) {
        // Does nothing until updateData has stored data, so isLoading stays false and no request
        // is sent.
        val recordList = stateFlow.value.termsData ?: return
        // Example: records (id 5, score 3) and (id null, score 2) give idList [5] and scoreList
        // [3].
        val diffList = recordList.records.orEmpty().filter { it.details?.value != null && it.score != null }
        // A record lacking its ID or its score is left out of both lists, so they stay aligned.
        val idList = diffList.mapNotNull {
            it.details?.value
        }
        val scoreList = diffList.mapNotNull {
            it.score
        }
        var loading = AtomicBoolean(false)
        _stateFlow.update {
            it.copy(isLoading = true)
        }

        val callback = object : RequestManager.ResultCallback() {
            override fun run() {
                super.run()
                // The response is cast to Record. Any status other than successed, failed or null
                // leaves isLoading true and emits nothing.
                when ((super.getData() as Record).style) {
                    NotifyStatus.successed -> {
                        _stateFlow.update { it.copy(isLoading = false) }
                        _eventFlow.tryEmit(ProfileEvent.Success((super.getData() as Record).supportCode))

                    }

                    // A missing status is reported as a failure
                    NotifyStatus.failed, null -> {
                        _stateFlow.update { it.copy(isLoading = false) }
                        _eventFlow.tryEmit(ProfileEvent.Failure((super.getData() as Record).supportCode))
                    }

                    else -> Unit
                }
            }
        }
        
        RequestManager.getInstance(activity).updateTermsAgreement(idList, scoreList, callback)

    }

    fun updateData(data: RecordList) {
        _stateFlow.update {
            it.copy(termsData = data)
        }
    }
}
