package com.sysatix.dlapp.views.customs

import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Global state for persisting a bottom sheet state and its shop id
 */
object StatePersistence {
    var savedState: Int = BottomSheetBehavior.STATE_HIDDEN
        private set
        
    var savedShopId: String? = null
        private set
        
    /**
     * The shop id is stored together with the state, so it becomes null when omitted. Skipped
     * states leave both values unchanged.
     */
    fun saveState(state: Int, shopId: String? = null) {
        // Don't persist intermediate states
        if (state != BottomSheetBehavior.STATE_DRAGGING && state != BottomSheetBehavior.STATE_SETTLING) {
            savedState = state
            savedShopId = shopId
        }
    }
    
    fun clearState() {
        savedState = BottomSheetBehavior.STATE_HIDDEN
        savedShopId = null
    }
}
