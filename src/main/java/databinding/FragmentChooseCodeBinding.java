/*
 * Binds the choose-code layout. inflate builds its tree and passes the root to bind, which fetches
 * the two confirmation cards, the progress bar and the toolbar through find and hands them to the
 * private constructor. find throws as soon as an id has no matching child, so bind never returns a
 * partial binding. getRoot gives the LinearLayout the host puts on screen.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.dorvolio.ib.commons.custom_view.CardConfirmation;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;
import br.com.dorvolio.ib.legacy.R;

/** Binds R.layout.fragment_choose_code: its root and the views the fragment uses. */
public final class FragmentChooseCodeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final CardConfirmation emailCard;
    @NonNull
    public final CardConfirmation phoneCard;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final DefaultToolbar toolbar;

    /**
     * Private, so instances come only from bind or inflate.
     */
    private FragmentChooseCodeBinding(@NonNull LinearLayout rootView, @NonNull CardConfirmation emailCard, @NonNull CardConfirmation phoneCard, @NonNull ProgressBar progress, @NonNull DefaultToolbar toolbar) {
        this.rootView = rootView;
        this.emailCard = emailCard;
        this.phoneCard = phoneCard;
        this.progress = progress;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChooseCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_choose_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentChooseCodeBinding bind(@NonNull View rootView) {
        // Arguments are evaluated left to right, so the root cast runs first, then email_card,
        // phone_card, progress and toolbar are looked up in that order, and the first missing one
        // is the one reported.
        return new FragmentChooseCodeBinding((LinearLayout) rootView,
                (CardConfirmation) find(rootView, R.id.email_card),
                (CardConfirmation) find(rootView, R.id.phone_card),
                (ProgressBar) find(rootView, R.id.progress),
                (DefaultToolbar) find(rootView, R.id.toolbar));
    }

    /**
     * Shared lookup for bind: returns the child with the id, or throws a NullPointerException
     * whose message holds the id's resource name.
     */
    private static View find(View rootView, int id) {
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
