/*
 * Vertical, non-reversed linear layout manager that lets its RecyclerView rescale each vertical
 * scroll. Once attached to a ZoomableRecyclerView, it keeps that view and passes every scroll
 * delta through calculateScrollAmount. LinearLayoutManager then performs the scroll with the
 * adjusted delta.
 */
package br.com.evravik.pdfviewer.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.Nullable;

public final class ZoomableLinearLayoutManager extends LinearLayoutManager {

    @Nullable
    public ZoomableRecyclerView recyclerView;

    public ZoomableLinearLayoutManager(@Nullable Context context) {
        super(context, RecyclerView.VERTICAL, false);
    }

    // Remembers the view when it is a zoomable one.
    @Override
    public void onAttachedToWindow(@Nullable final RecyclerView view) {
        if (view instanceof ZoomableRecyclerView) {
            this.recyclerView = (ZoomableRecyclerView)view;
        }
    }

    // The zoomable view adjusts the scroll amount before it is applied.
    @Override
    public int scrollVerticallyBy(int i, @Nullable RecyclerView.Recycler recycler, @Nullable RecyclerView.State state) {
        // The field is read once into a local, so the null check and the call below use the same
        // reference.
        final ZoomableRecyclerView recyclerView = this.recyclerView;
        i = (recyclerView == null ? i : recyclerView.calculateScrollAmount(i));
        return super.scrollVerticallyBy(i, recycler, state);
    }

    /**
     * Unlike the one-argument constructor, this one does not force vertical and non-reversed. It
     * takes the layout settings from the XML attributes instead.
     */
    public ZoomableLinearLayoutManager(@Nullable Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
