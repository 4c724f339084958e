package viewbinding;

import android.view.View;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

/**
 * View binding for screens with progress button, text, recycler view, and toolbar.
 */
public final class RecyclerListBinding implements ViewBinding {

    /** ButtonProgress for action execution with loading state. */
    @NonNull
    public final ButtonProgress progressButton;

    /** RecyclerView for displaying scrollable list data. */
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Text view shown alongside the list. This binding only holds the reference; showing or hiding
     * it as the list fills or empties is left to the caller.
     */
    @NonNull
    public final TextView emptyText;

    /** DefaultToolbar of the screen. */
    @NonNull
    public final DefaultToolbar toolbar;

    /**
     * Constructs a new {@link RecyclerListBinding} instance.
     *
     * @param progressButton ButtonProgress view reference
     * @param emptyText      TextView view reference
     * @param recyclerView   RecyclerView view reference
     * @param toolbar        DefaultToolbar view reference
     */
    public RecyclerListBinding(
            @NonNull final ButtonProgress progressButton,
            @NonNull final TextView emptyText,
            @NonNull final RecyclerView recyclerView,
            @NonNull final DefaultToolbar toolbar
    ) {
        // emptyText is passed before recyclerView, the reverse of the field order.
        this.progressButton = progressButton;
        this.emptyText = emptyText;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    /** The layout root: the parent of progressButton, as this binding keeps no root field. */
    @NonNull
    @Override
    public View getRoot() {
        return (View) progressButton.getParent();
    }
}
