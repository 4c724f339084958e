/*
 * Immutable map holding exactly one entry, stored as the key at entries[0] and the value at
 * entries[1], with size fixed at 1.
 */
package app.barcode;

import java.util.Objects;

public final class SingletonImmutableMap extends ImmutableMapBase {
   public final transient Object[] entries;

   public SingletonImmutableMap(Object[] entries) {
      super();
      this.entries = entries;
   }

   @Override
   public final Object get(Object key) {
      Object[] entries;
      lookup: {
         entries = this.entries;
         Object absent = null;
         // A null key returns null without touching entries. A key equal to entries[0] returns
         // entries[1], and any other key returns null. A null stored key or value makes the lookup
         // throw NullPointerException.
         if (key != null) {
            Object storedKey = entries[0];
            Objects.requireNonNull(storedKey);
            if (storedKey.equals(key)) {
               key = entries[1];
               Objects.requireNonNull(key);
               break lookup;
            }
         }

         key = absent;
      }

      return key == null ? null : key;
   }

   @Override
   public final int size() {
      return 1;
   }
}
