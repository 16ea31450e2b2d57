/*
 * Lists league kinds keyed by integer code, with etc holding code 0.
 */
package app.model

public enum class LeagueType(var value: Int) {
    league_local(3),
    league_global(4),
    etc(0);

    public companion object {
        /**
         * Scans values() for a matching code, so 3 gives league_local, 4 gives league_global, 0
         * gives etc, and any other value gives null.
         */
        fun fromValue(value:Int): LeagueType? {
            try{
                for (kind:LeagueType in LeagueType.values()){
                    if(kind.value == value){
                        return kind;
                    }
                }
            } catch (e: Exception) {
                return null;
            }
            return null;
        }

    }
}
