/*
 * Gives typed access to the sheet's four child views: a close icon, a text input, an
 * available-limit label and a continue button that has a progress state. inflate builds the layout
 * with no parent and passes the view to bind. bind looks up each child by id through find and
 * casts it to its expected type. find throws NullPointerException naming the missing id, so a
 * layout that lacks any of the four fails when it is bound rather than on first use.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.signup.R;
import com.google.android.material.textfield.TextInputEditText;

/** Binds R.layout.layout_dialog_epv_change_amount: the EPV amount options' sheet for another amount. */
public final class LayoutDialogEpvChangeAmountBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView imageViewCloseDialogBottom;
    @NonNull
    public final TextInputEditText incomeText;
    @NonNull
    public final TextView lblAvailableLimit;
    @NonNull
    public final ButtonProgress btnContinue;

    /**
     * The constructor is private, so instances come only from bind, after every view has been
     * found.
     */
    private LayoutDialogEpvChangeAmountBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageViewCloseDialogBottom,
            @NonNull TextInputEditText incomeText, @NonNull TextView lblAvailableLimit, @NonNull ButtonProgress btnContinue) {
        this.rootView = rootView;
        this.imageViewCloseDialogBottom = imageViewCloseDialogBottom;
        this.incomeText = incomeText;
        this.lblAvailableLimit = lblAvailableLimit;
        this.btnContinue = btnContinue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDialogEpvChangeAmountBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the view is returned unattached, and the
        // caller has to place it.
        return bind(inflater.inflate(R.layout.layout_dialog_epv_change_amount, null, false));
    }

    @NonNull
    public static LayoutDialogEpvChangeAmountBinding bind(@NonNull View rootView) {
        // The casts are not checked against the layout. If an id points at a view of another type,
        // or the root is not a LinearLayout, bind throws ClassCastException instead of find's
        // NullPointerException.
        return new LayoutDialogEpvChangeAmountBinding((LinearLayout) rootView,
                (ImageView) find(rootView, R.id.image_view_close_dialog_bottom),
                (TextInputEditText) find(rootView, R.id.income_text),
                (TextView) find(rootView, R.id.lbl_available_limit),
                (ButtonProgress) find(rootView, R.id.btn_continue));
    }

    private static View find(View rootView, int id) {
        // Searches among rootView's children, and a null result means no child with this id exists
        // in the inflated layout.
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // getResourceName turns the int id into its resource name, so the message names the
            // layout entry that is missing.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
