/*
 * View binding for a card screen with a progress button, a card, two texts and a toolbar under a
 * ConstraintLayout root. The constructor stores every reference unchanged, and getRoot returns the
 * root.
 */
package settingsbinding;

import androidx.viewbinding.ViewBinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

public final class CardButtonBinding implements ViewBinding {
    @NonNull
    public final ButtonProgress buttonProgress;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final DefaultToolbar toolbar;

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * firstText and secondText share a type, so swapping them at the call site compiles yet binds
     * the wrong views.
     */
    public CardButtonBinding(@NonNull ConstraintLayout rootView,
          @NonNull ButtonProgress buttonProgress,
          @NonNull CardView cardView,
          @NonNull TextView firstText,
          @NonNull TextView secondText,
          @NonNull DefaultToolbar toolbar) {
        this.rootView = rootView;
        this.buttonProgress = buttonProgress;
        this.cardView = cardView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.toolbar = toolbar;
    }


    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the root given to the constructor.
        return rootView;
    }
}
