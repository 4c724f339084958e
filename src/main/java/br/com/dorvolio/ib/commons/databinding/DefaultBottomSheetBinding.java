/*
 * Binds the default bottom sheet: a top icon, title and message texts, and confirm and cancel
 * buttons under a LinearLayout root. inflate builds the view from R.layout.default_bottom_sheet
 * and hands it to bind. bind resolves the five children in a fixed order and returns a binding
 * only if none is missing, otherwise throwing NullPointerException with the missing ID's name.
 */
package br.com.dorvolio.ib.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.dorvolio.ib.commons.R;

/** View binding of res/layout/default_bottom_sheet.xml. */
public final class DefaultBottomSheetBinding implements ViewBinding {
    /**
     * The root stays private; callers reach it through getRoot, which returns it already typed as
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView topIcon;

    @NonNull
    public final TextView textViewTitle;

    @NonNull
    public final TextView textViewMessage;

    @NonNull
    public final MaterialButton buttonConfirm;

    @NonNull
    public final MaterialButton buttonCancel;

    private DefaultBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull ImageView topIcon, @NonNull TextView textViewTitle, @NonNull TextView textViewMessage, @NonNull MaterialButton buttonConfirm, @NonNull MaterialButton buttonCancel) {
        this.rootView = rootView;
        this.topIcon = topIcon;
        this.textViewTitle = textViewTitle;
        this.textViewMessage = textViewMessage;
        this.buttonConfirm = buttonConfirm;
        this.buttonCancel = buttonCancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DefaultBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached so the parent's layout params still apply; attaching, if
        // requested, follows as a separate step.
        View root = inflater.inflate(R.layout.default_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DefaultBottomSheetBinding bind(@NonNull View rootView) {
        // id carries the current lookup's ID past the block, so the error path knows which view
        // was absent.
        int id;
        // Any failed lookup breaks out of this block to the error path, skipping the lookups after
        // it.
        missingId: {
            // topIcon is checked first. If several views are missing, the icon is the one
            // reported, since the first failure ends the search.
            id = R.id.topIcon;
            ImageView topIcon = ViewBindings.findChildViewById(rootView, id);
            if (topIcon == null) {
                break missingId;
            }
            id = R.id.textViewTitle;
            TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewTitle == null) {
                break missingId;
            }
            id = R.id.textViewMessage;
            TextView textViewMessage = ViewBindings.findChildViewById(rootView, id);
            if (textViewMessage == null) {
                break missingId;
            }
            id = R.id.buttonConfirm;
            MaterialButton buttonConfirm = ViewBindings.findChildViewById(rootView, id);
            if (buttonConfirm == null) {
                break missingId;
            }
            id = R.id.buttonCancel;
            MaterialButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
            if (buttonCancel == null) {
                break missingId;
            }
            // At this point all five lookups succeeded. The root must be a LinearLayout for the
            // cast to pass.
            return new DefaultBottomSheetBinding((LinearLayout) rootView, topIcon, textViewTitle, textViewMessage, buttonConfirm, buttonCancel);
        }
        // For example, a layout without buttonCancel passes the four earlier checks, breaks with
        // id equal to R.id.buttonCancel, and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
