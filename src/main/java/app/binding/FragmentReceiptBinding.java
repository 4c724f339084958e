/*
 * Keeps the receipt screen's views as public final fields, found once by id when the binding is
 * made. inflate builds the layout, adds it to the parent when asked, and wraps it, and getRoot
 * hands back the inflated view. Origin and destination each have the same five views: value,
 * document, bank, branch and account number.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import br.com.dorvolio.ib.legacy.R;

/** View binding of fragment_receipt: a statement entry's receipt, its origin and destination. */
public final class FragmentReceiptBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final ImageView backImageView, shareImageView;
    @NonNull public final TextView descriptionTextView, amountTextView, dateTextView, dateValueTextView;
    @NonNull public final TextView originValueTextView, originDocumentValueTextView, originBankValueTextView,
            originBranchTextView, originAccountNumberTextView;
    @NonNull public final TextView destinationValueTextView, destinationDocumentValueTextView,
            destinationBankValueTextView, destinationBranchTextView, destinationAccountNumberTextView;

    /**
     * Private, so inflate is the only way to build one. Each view is looked up by its id in the
     * legacy module's R under root.
     */
    private FragmentReceiptBinding(@NonNull View root) {
        rootView = root;
        backImageView = root.findViewById(R.id.backImageView);
        shareImageView = root.findViewById(R.id.shareImageView);
        descriptionTextView = root.findViewById(R.id.descriptionTextView);
        amountTextView = root.findViewById(R.id.amountTextView);
        dateTextView = root.findViewById(R.id.dateTextView);
        dateValueTextView = root.findViewById(R.id.dateValueTextView);
        originValueTextView = root.findViewById(R.id.originValueTextView);
        originDocumentValueTextView = root.findViewById(R.id.originDocumentValueTextView);
        originBankValueTextView = root.findViewById(R.id.originBankValueTextView);
        originBranchTextView = root.findViewById(R.id.originBranchTextView);
        originAccountNumberTextView = root.findViewById(R.id.originAccountNumberTextView);
        destinationValueTextView = root.findViewById(R.id.destinationValueTextView);
        destinationDocumentValueTextView = root.findViewById(R.id.destinationDocumentValueTextView);
        destinationBankValueTextView = root.findViewById(R.id.destinationBankValueTextView);
        destinationBranchTextView = root.findViewById(R.id.destinationBranchTextView);
        destinationAccountNumberTextView = root.findViewById(R.id.destinationAccountNumberTextView);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The layout is inflated with attachToParent false and added by hand when asked. Because of
     * that, root is the layout's own top view rather than the parent that inflate(..., true) would
     * return, and the binding wraps that root either way.
     */
    @NonNull
    public static FragmentReceiptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_receipt, parent, false);
        if (attachToParent) parent.addView(root);
        return new FragmentReceiptBinding(root);
    }
}
