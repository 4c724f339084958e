/*
 * Binds the custom bottom sheet's title, message, confirm button and cancel button under a
 * LinearLayout root. inflate creates the view from R.layout.bottom_sheet_custom, adds it to the
 * parent if asked, then passes it to bind. bind looks the four views up in order and builds the
 * binding only when all of them are found, otherwise throwing with the missing ID's name.
 */
package br.com.dorvolio.ib.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.dorvolio.ib.commons.R;

/** View binding of res/layout/bottom_sheet_custom.xml. */
public final class BottomSheetCustomBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvMessage;

    @NonNull
    public final MaterialButton buttonConfirm;

    @NonNull
    public final MaterialButton buttonCancel;

    private BottomSheetCustomBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvMessage, @NonNull MaterialButton buttonConfirm, @NonNull MaterialButton buttonCancel) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvMessage = tvMessage;
        this.buttonConfirm = buttonConfirm;
        this.buttonCancel = buttonCancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetCustomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the sheet's own root, which bind casts to
        // LinearLayout; attaching is done separately below.
        View root = inflater.inflate(R.layout.bottom_sheet_custom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomSheetCustomBinding bind(@NonNull View rootView) {
        // id is declared outside the labelled block so its value survives the break. It always
        // holds the ID of the lookup that just failed.
        int id;
        // The labelled block replaces nested ifs: each break missingId jumps straight to the error
        // path, skipping the remaining lookups. For example, if tvTitle exists but tvMessage does
        // not, id is R.id.tvMessage when the break runs.
        missingId: {
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tvMessage;
            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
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
            // The return is reached only after all four views were found. The cast requires the
            // layout root to be a LinearLayout.
            return new BottomSheetCustomBinding((LinearLayout) rootView, tvTitle, tvMessage, buttonConfirm, buttonCancel);
        }
        // Only a break reaches this line, so id names the first view, in lookup order, that the
        // layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
