package app.parcel;

import android.os.Parcel;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class ParcelUtils {

    // Writes the list size to the parcel and returns an iterator over the items.
    public static Iterator writeSizeAndIterator(List items, Parcel dest) {
        // The size goes in first so a reader knows how many items follow.
        dest.writeInt(items.size());
        return items.iterator();
    }

    public static int combineHash(Date date, int seed, int multiplier) {
        // The seed is added before multiplying: hash 10, seed 3, multiplier 31 gives 403.
        return (date.hashCode() + seed) * multiplier;
    }
}
