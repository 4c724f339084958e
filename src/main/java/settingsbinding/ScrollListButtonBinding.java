/*
 * View binding whose root is a NestedScrollView rather than a ConstraintLayout, holding a progress
 * button, a recycler list and a text view.
 */
package settingsbinding;

import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;

public final class ScrollListButtonBinding implements ViewBinding {
    /**
     * This field doubles as the root: getRoot returns it, so callers needing the root get the
     * scroll view.
     */
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final ButtonProgress buttonProgress;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final AppCompatTextView textView;

    public ScrollListButtonBinding(@NonNull NestedScrollView scrollView,
          @NonNull ButtonProgress buttonProgress,
          @NonNull RecyclerView recyclerView,
          @NonNull AppCompatTextView textView) {
        this.scrollView = scrollView;
        this.buttonProgress = buttonProgress;
        this.recyclerView = recyclerView;
        this.textView = textView;
    }


    @NonNull
    @Override
    public NestedScrollView getRoot() {
        // The return type is narrowed to NestedScrollView, so callers get the scroll view type
        // without a cast.
        return scrollView;
    }
}
