/*
 * Binds the billet error dialog's layout: a LinearLayout root holding a title, a description and a
 * confirm ButtonProgress. inflate builds the view tree, adds it to the parent only when asked, and
 * hands the new root to bind. bind looks up each child by id in a fixed order and stops at the
 * first one it cannot find, throwing with that view's resource name. Callers that already hold an
 * inflated view can call bind directly.
 */
package br.com.dorvolio.ib.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.dorvolio.ib.commons.R;
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;

/** View binding of res/layout/layout_dialog_error_billet.xml. */
public final class LayoutDialogErrorBilletBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final ButtonProgress buttonConfirm;

    private LayoutDialogErrorBilletBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvDescription, @NonNull ButtonProgress buttonConfirm) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvDescription = tvDescription;
        this.buttonConfirm = buttonConfirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDialogErrorBilletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false and adding the view afterwards keeps root as the
        // layout's own root; passing true to inflate would return the parent instead, and bind
        // would cast the wrong view.
        View root = inflater.inflate(R.layout.layout_dialog_error_billet, parent, false);
        if (attachToParent) {
            // With attachToParent true the parent must be non-null, since this call makes no
            // check.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDialogErrorBilletBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so after a break it names the view that was
        // missing.
        int id;
        // Each failed lookup breaks out of this labelled block to the throw below; the method
        // returns from inside the block only when all three views are found.
        missingId: {
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tv_description;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }
            id = R.id.button_confirm;
            ButtonProgress buttonConfirm = ViewBindings.findChildViewById(rootView, id);
            if (buttonConfirm == null) {
                break missingId;
            }
            // The cast expects the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new LayoutDialogErrorBilletBinding((LinearLayout) rootView, tvTitle, tvDescription, buttonConfirm);
        }
        // getResourceName turns the numeric id into its resource name, so the message names the
        // missing view rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
