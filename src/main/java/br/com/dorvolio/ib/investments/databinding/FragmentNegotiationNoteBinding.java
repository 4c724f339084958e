/*
 * Caches the close icon and twenty text views of a negotiation note screen from one root, so the
 * code that fills the note writes straight into fields. bind is the only entry point. It repeats
 * all twenty-one lookups on every call, with nothing cached between calls. getRoot returns the
 * view it was given.
 */
package br.com.dorvolio.ib.investments.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import br.com.dorvolio.ib.investments.R;

/** View binding of fragment_negotiation_note: a brokerage note's fields and its close icon. */
public final class FragmentNegotiationNoteBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final ImageView icCloseComprovant;
    /**
     * From here to the end of the fields, every view is held as a TextView. The constructor
     * assigns them in this same order, one id each.
     */
    @NonNull public final TextView textOperationType;
    @NonNull public final TextView textViewData;
    @NonNull public final TextView textAtivoValue;
    @NonNull public final TextView textEmissionValue;
    @NonNull public final TextView textLocalCustodiaValue;
    @NonNull public final TextView textFormaLiquidacaoValue;
    @NonNull public final TextView textEmissaoValue;
    @NonNull public final TextView textOperationValue;
    @NonNull public final TextView textVencimentoValue;
    @NonNull public final TextView textQuantidadeValue;
    @NonNull public final TextView textPuOperationValue;
    @NonNull public final TextView textValorBrutoValue;
    @NonNull public final TextView textIrRetidoValue;
    @NonNull public final TextView textIofRetiroValue;
    @NonNull public final TextView textValorLiquidoValue;
    @NonNull public final TextView textIndexadorValue;
    @NonNull public final TextView textNominalTaxaValue;
    @NonNull public final TextView textLiquidezValue;
    @NonNull public final TextView textValorOperation;
    @NonNull public final TextView textValorOperationValue;

    private FragmentNegotiationNoteBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // findViewById checks the root and then walks its descendants depth-first, returning the
        // first match. If the layout repeats an id, only the first view found in that order is
        // bound.
        icCloseComprovant = rootView.findViewById(R.id.ic_close_comprovant);
        // The generic return of findViewById is cast to TextView on assignment. A view of another
        // class under any of these ids fails the whole bind with ClassCastException.
        textOperationType = rootView.findViewById(R.id.text_operation_type);
        textViewData = rootView.findViewById(R.id.text_view_data);
        textAtivoValue = rootView.findViewById(R.id.text_ativo_value);
        textEmissionValue = rootView.findViewById(R.id.text_emission_value);
        textLocalCustodiaValue = rootView.findViewById(R.id.text_local_custodia_value);
        textFormaLiquidacaoValue = rootView.findViewById(R.id.text_forma_liquidacao_value);
        textEmissaoValue = rootView.findViewById(R.id.text_emissao_value);
        textOperationValue = rootView.findViewById(R.id.text_operation_value);
        textVencimentoValue = rootView.findViewById(R.id.text_vencimento_value);
        textQuantidadeValue = rootView.findViewById(R.id.text_quantidade_value);
        textPuOperationValue = rootView.findViewById(R.id.text_pu_operation_value);
        textValorBrutoValue = rootView.findViewById(R.id.text_valor_bruto_value);
        textIrRetidoValue = rootView.findViewById(R.id.text_ir_retido_value);
        textIofRetiroValue = rootView.findViewById(R.id.text_iof_retiro_value);
        textValorLiquidoValue = rootView.findViewById(R.id.text_valor_liquido_value);
        textIndexadorValue = rootView.findViewById(R.id.text_indexador_value);
        textNominalTaxaValue = rootView.findViewById(R.id.text_nominal_taxa_value);
        textLiquidezValue = rootView.findViewById(R.id.text_liquidez_value);
        textValorOperation = rootView.findViewById(R.id.text_valor_operation);
        textValorOperationValue = rootView.findViewById(R.id.text_valor_operation_value);
    }

    @NonNull
    public static FragmentNegotiationNoteBinding bind(@NonNull View view) {
        // Each call makes a new binding with fresh lookups. Two bindings of the same root end up
        // holding the same view objects.
        return new FragmentNegotiationNoteBinding(view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
