/*
 * Holds the root and four child views of the suitability tips screen, for a caller that has looked
 * them up and passes them to the public constructor; getRoot returns the root.
 */
package databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

/** View binding of fragment_suitability_tips, which SuitabilityTipsFragment builds from the views it looks up. */
public final class FragmentSuitabilityTipsBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final ButtonProgress button;
    @NonNull public final TextView textSubtitle;
    @NonNull public final TextView textTitle;
    @NonNull public final DefaultToolbar toolbar;

    /**
     * textSubtitle and textTitle are adjacent parameters of the same type, with subtitle first, so
     * a swapped call still compiles.
     */
    public FragmentSuitabilityTipsBinding(@NonNull ConstraintLayout rootView, @NonNull ButtonProgress button,
            @NonNull TextView textSubtitle, @NonNull TextView textTitle, @NonNull DefaultToolbar toolbar) {
        this.rootView = rootView;
        this.button = button;
        this.textSubtitle = textSubtitle;
        this.textTitle = textTitle;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
