/*
 * Binds the push notification preferences screen: toolbar, two text views, a RecyclerView of
 * choices, a confirm button with built-in progress and a separate progress bar. inflate creates
 * the layout and hands its root to bind. bind resolves the six views in a fixed order through
 * nested null checks and builds the binding only when every one exists. Otherwise a single
 * NullPointerException names the first id not found.
 */
package br.com.dorvolio.ib.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;
import br.com.dorvolio.ib.settings.R;

/** View binding of fragment_push_notification: the push preference list and its confirm button. */
public final class FragmentPushNotificationBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final ButtonProgress buttonConfirme;
    @NonNull public final ProgressBar progress;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final TextView textChoices;
    @NonNull public final TextView textPreferences;
    @NonNull public final DefaultToolbar toolbar;

    /**
     * Private constructor; instances come only from bind, after all six views have been found.
     */
    private FragmentPushNotificationBinding(@NonNull ConstraintLayout rootView, @NonNull ButtonProgress buttonConfirme,
            @NonNull ProgressBar progress, @NonNull RecyclerView recyclerView, @NonNull TextView textChoices,
            @NonNull TextView textPreferences, @NonNull DefaultToolbar toolbar) {
        this.rootView = rootView;
        this.buttonConfirme = buttonConfirme;
        this.progress = progress;
        this.recyclerView = recyclerView;
        this.textChoices = textChoices;
        this.textPreferences = textPreferences;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPushNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view this layout's root, which bind
        // needs; attaching is done afterwards by addView, so attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.fragment_push_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPushNotificationBinding bind(@NonNull View rootView) {
        // Each step stores its id in id before searching, so a failed check leaves the missing
        // view's id there for the message below.
        int id = R.id.button_confirme;
        ButtonProgress buttonConfirme = ViewBindings.findChildViewById(rootView, id);
        if (buttonConfirme != null) {
            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress != null) {
                id = R.id.recycler_view;
                // ViewBindings.findChildViewById looks among the root's descendants only, so an id
                // set on the root itself would not match.
                RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                if (recyclerView != null) {
                    id = R.id.text_choices;
                    TextView textChoices = ViewBindings.findChildViewById(rootView, id);
                    if (textChoices != null) {
                        id = R.id.text_preferences;
                        TextView textPreferences = ViewBindings.findChildViewById(rootView, id);
                        if (textPreferences != null) {
                            id = R.id.toolbar;
                            DefaultToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                            if (toolbar != null) {
                                return new FragmentPushNotificationBinding((ConstraintLayout) rootView, buttonConfirme,
                                        progress, recyclerView, textChoices, textPreferences, toolbar);
                            }
                        }
                    }
                }
            }
        }
        // Example: if recycler_view is absent, id is R.id.recycler_view at this point and
        // getResourceName yields its package:id/recycler_view form, so the exception names that
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
