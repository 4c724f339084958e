/*
 * Holds three TextViews, primaryText, secondaryText and statusText, as ViewBinding fields.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;


public final class StatusTextBinding implements ViewBinding {

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    @NonNull
    public final TextView statusText;

    /**
     * The three TextView arguments map in order to primaryText, secondaryText and statusText.
     * Swapping them swaps which field shows which text.
     */
    public StatusTextBinding(@NonNull ConstraintLayout constraintLayout,
            @NonNull Button button,
            @NonNull ButtonProgress buttonProgress,
            @NonNull TextView textView,
            @NonNull TextView textView2,
            @NonNull TextView textView3) {
        primaryText = textView;
        secondaryText = textView2;
        statusText = textView3;
    }

    /** The layout root: the parent of primaryText, as this binding keeps no root field. */
    @NonNull
    @Override
    public View getRoot() {
        // The cast is needed because getParent returns a ViewParent rather than a View.
        return (View) primaryText.getParent();
    }
}
