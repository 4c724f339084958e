/*
 * An abstract base for a paged view adapter. Subclasses create, identify, remove and release page
 * items, report their count and titles, and save and restore their state. The base itself holds
 * only a DataSetObservable.
 */
package app.pager;

import android.database.DataSetObservable;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ItemPagerAdapter {
    /**
     * Final and built in the constructor, so each adapter instance has its own non-null observable
     * for registering observers.
     */
    public final DataSetObservable observable;

    public abstract void removeItem(int i, @NonNull Object obj);

    public abstract void notifyDataSetChanged();

    public abstract int getCount();

    @Nullable
    public abstract CharSequence getPageTitle(int i);

    @NonNull
    public abstract Object instantiateItem(@NonNull ViewGroup viewGroup, int i);

    public abstract boolean isViewFromObject(@NonNull View view, @NonNull Object obj);

    public abstract void restoreState(@Nullable Parcelable parcelable, @Nullable ClassLoader classLoader);

    @Nullable
    public abstract Parcelable saveState();

    public abstract void releaseItem(@NonNull Object obj);

    public abstract void startUpdate(@NonNull ViewGroup viewGroup);

    public ItemPagerAdapter() {
        this.observable = new DataSetObservable();
    }
}
