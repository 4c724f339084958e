/*
 * Inflates the fragment_epv_success layout and binds it, keeping the ConstraintLayout root, the
 * next-screen button and the title. inflate checks five child views in a fixed order and stops at
 * the first missing one. Three of them are checked only for presence and are not stored.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.dorvolio.ib.commons.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SuccessBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatButton button;

    @NonNull
    public final TextView title;

    public SuccessBinding(@NonNull ConstraintLayout constraintLayout,
            @NonNull AppCompatButton appCompatButton,
            @NonNull TextView textView) {
        root = constraintLayout;
        button = appCompatButton;
        title = textView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SuccessBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup) {
        // attachToRoot is false, so viewGroup only supplies layout parameters, and the caller must
        // add the returned view to a parent itself.
        View inflate = layoutInflater.inflate(R.layout.fragment_epv_success, viewGroup, false);
        // Tracks the view being looked up so a missing one can be reported
        int id = R.id.appCompatImageView;
        // Each check runs only if the previous view was found, and id is set before each lookup.
        // After any failure, id therefore names the view that was missing.
        if (((AppCompatImageView) ViewBindings.findChildViewById(inflate, id)) != null) {
            id = R.id.appCompatImageView2;
            if (((AppCompatImageView) ViewBindings.findChildViewById(inflate, id)) != null) {
                id = R.id.button_next_screen;
                AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(inflate, id);
                if (appCompatButton != null) {
                    id = R.id.success_subtitle;
                    if (((TextView) ViewBindings.findChildViewById(inflate, id)) != null) {
                        id = R.id.success_title;
                        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, id);
                        if (textView != null) {
                            // Reached only when all five views exist. The inflated view itself is
                            // cast to ConstraintLayout and becomes the root.
                            return new SuccessBinding((ConstraintLayout) inflate,
                                    appCompatButton, textView);
                        }
                    }
                }
            }
        }
        // For example, if success_subtitle is missing, id equals R.id.success_subtitle when the
        // chain exits, and the message ends with that ID's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(
                inflate.getResources().getResourceName(id)));
    }
}
