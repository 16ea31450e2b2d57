/*
 * Enumerates billing stores, each tagged with an integer code used for lookup.
 */
package app.model

public enum class BillingStore(var value: Int) {
    googlePlay(14);

    public companion object {
        /**
         * Scans values() linearly, so 14 returns googlePlay and any other code returns null.
         */
        fun fromValue(value:Int):BillingStore?{
            try{
                for (store:BillingStore in BillingStore.values()){
                    if(store.value == value){
                        return store;
                    }
                }
            } catch (e: Exception) {
                return null;
            }
            return null;
        }
    }
}
