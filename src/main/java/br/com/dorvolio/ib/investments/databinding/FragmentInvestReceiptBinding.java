/*
 * Looks up the receipt screen's views once from a given root and keeps them in public final
 * fields: the close and export icons, a view to share, its texts, its row list and the continue
 * button. bind is the only way to get an instance, and it repeats every lookup on each call.
 * getRoot returns the root it was given.
 */
package br.com.dorvolio.ib.investments.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import br.com.dorvolio.ib.investments.R;
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;

/** View binding of fragment_invest_receipt: the receipt's titles and rows, its share and close controls. */
public final class FragmentInvestReceiptBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final ImageView icCloseComprovant;
    @NonNull public final ImageView icExportComprovante;
    @NonNull public final View receiptToShare;
    @NonNull public final TextView textComprovantTransfer;
    @NonNull public final TextView textView26;
    @NonNull public final RecyclerView receiptRecycler;
    @NonNull public final TextView textMessage;
    @NonNull public final ButtonProgress btnContinue;

    private FragmentInvestReceiptBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // Each findViewById checks the root and then its descendants depth-first. Its generic
        // return is cast to the field's type on assignment, so an id that sits on a view of
        // another class throws ClassCastException inside this constructor.
        icCloseComprovant = rootView.findViewById(R.id.ic_close_comprovant);
        icExportComprovante = rootView.findViewById(R.id.ic_export_comprovante);
        receiptToShare = rootView.findViewById(R.id.receipt_to_share);
        textComprovantTransfer = rootView.findViewById(R.id.text_comprovant_transfer);
        textView26 = rootView.findViewById(R.id.textView26);
        receiptRecycler = rootView.findViewById(R.id.receipt_recycler);
        textMessage = rootView.findViewById(R.id.text_message);
        btnContinue = rootView.findViewById(R.id.btn_continue);
    }

    @NonNull
    public static FragmentInvestReceiptBinding bind(@NonNull View view) {
        return new FragmentInvestReceiptBinding(view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
