/*
 * Holds one cached summary with its key, and one cached friend entry, in static fields reached
 * through the INSTANCE singleton. findValue answers only for the key that was last set. findEntry
 * answers only when the cached entry's game record id equals the requested id. Every other lookup
 * returns null.
 */
package app.lookup;

import app.model2.FriendData;
import app.model2.GameRecord2;
import app.model2.Summary;

public final class LookupCache {

   private static Summary cachedValue;
   private static FriendData cachedEntry;
   private static Long cachedKey;

   public static final int CACHE_SIZE = 8;
   public static final LookupCache INSTANCE;

   private LookupCache() {
   }

   public final Summary findValue(long key) {
      // The value and the key are set through separate calls, so a hit needs both to be non-null
      // and the key to equal the one requested.
      if (cachedValue != null) {
         Long currentKey = cachedKey;
         if (currentKey != null && currentKey == key) {
            return cachedValue;
         }
      }

      return null;
   }

   public final FriendData findEntry(long id) {
      FriendData entry = cachedEntry;
      if (entry != null) {
         GameRecord2 record = entry.getGameRecord();
         if (record != null) {
            Long recordId = record.getId();
            if (recordId != null && recordId == id) {
               return cachedEntry;
            }
         }
      }

      return null;
   }

   public final void setCachedValue(Summary value) {
      cachedValue = value;
   }

   public final void setCachedKey(Long key) {
      cachedKey = key;
   }

   public final void setCachedEntry(FriendData entry) {
      cachedEntry = entry;
   }

   static {
      LookupCache instance = new LookupCache();
      INSTANCE = instance;
   }
}
