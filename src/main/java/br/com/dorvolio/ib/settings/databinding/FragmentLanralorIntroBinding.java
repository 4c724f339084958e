/*
 * Binds the introduction screen of the settings module: toolbar, title and subtitle, a scroll
 * view, a button with built-in progress, and a separate progress bar. inflate builds the layout
 * and passes its root to bind. bind looks the six views up in a fixed order through nested null
 * checks and builds the binding only when all are found. Any absence ends in one
 * NullPointerException whose message names the first id not found.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;
import br.com.dorvolio.ib.settings.R;

/** View binding of fragment_lanralor_intro: the account-closure introduction with its block check. */
public final class FragmentLanralorIntroBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final ButtonProgress button;
    @NonNull public final ProgressBar progress;
    @NonNull public final NestedScrollView scroll;
    @NonNull public final TextView textSubtitle;
    @NonNull public final TextView textTitle;
    @NonNull public final DefaultToolbar toolbar;

    /**
     * Private, so bind is the only way to build an instance and every view is checked before it is
     * assigned.
     */
    private FragmentLanralorIntroBinding(@NonNull ConstraintLayout rootView, @NonNull ButtonProgress button,
            @NonNull ProgressBar progress, @NonNull NestedScrollView scroll, @NonNull TextView textSubtitle,
            @NonNull TextView textTitle, @NonNull DefaultToolbar toolbar) {
        this.rootView = rootView;
        this.button = button;
        this.progress = progress;
        this.scroll = scroll;
        this.textSubtitle = textSubtitle;
        this.textTitle = textTitle;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLanralorIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so inflate returns this layout's root rather than the parent; a
        // requested attach follows through addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_lanralor_intro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLanralorIntroBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when a check fails it names the view that was
        // missing.
        int id = R.id.button;
        ButtonProgress button = ViewBindings.findChildViewById(rootView, id);
        if (button != null) {
            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress != null) {
                id = R.id.scroll;
                NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
                if (scroll != null) {
                    id = R.id.textSubtitle;
                    TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
                    if (textSubtitle != null) {
                        id = R.id.textTitle;
                        TextView textTitle = ViewBindings.findChildViewById(rootView, id);
                        if (textTitle != null) {
                            id = R.id.toolbar;
                            DefaultToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                            if (toolbar != null) {
                                // The cast to ConstraintLayout throws ClassCastException if the
                                // layout root has another type.
                                return new FragmentLanralorIntroBinding((ConstraintLayout) rootView, button, progress,
                                        scroll, textSubtitle, textTitle, toolbar);
                            }
                        }
                    }
                }
            }
        }
        // Example: with button, progress and scroll found but textSubtitle missing, id still
        // equals R.id.textSubtitle, so the message gives that view's full resource name; textTitle
        // and toolbar are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
