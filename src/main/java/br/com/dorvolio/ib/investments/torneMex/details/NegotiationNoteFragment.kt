/*
 * Shows one trading note, received as a navigation argument, as read-only text on a fixed layout.
 * onCreateView inflates the layout, then onViewCreated calls bindViews, which reads the fields of
 * args.tradingNote and writes formatted text into each view of the binding. Blank text fields show
 * the n_a string instead, and the close icon leaves the screen through goBack.
 */
package br.com.dorvolio.ib.investments.torneMex.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import br.com.dorvolio.ib.investments.R
import br.com.dorvolio.ib.investments.databinding.FragmentNegotiationNoteBinding
import java.util.Locale
import app.navigation.investments.NegotiationNoteFragmentArgs
import app.form.formatCurrency
import app.form.formatDateLocal
import app.form.formatSignedCurrency
import app.form.viewBinding

class NegotiationNoteFragment : Fragment() {

    /**
     * Built from the fragment's view with FragmentNegotiationNoteBinding::bind, so it is read only
     * from bindViews, after onCreateView has inflated that view.
     */
    private val binding by viewBinding(FragmentNegotiationNoteBinding::bind)
    private val args: NegotiationNoteFragmentArgs by navArgs()

    private fun bindViews() {
        with(binding) {
            icCloseComprovant.setOnClickListener { goBack(this@NegotiationNoteFragment, it) }
            args.tradingNote.run {
                // Lowercases everything, then title-cases the first character with Locale.ROOT, so
                // "ABC DEF" becomes "Abc def"; an empty string stays empty.
                textOperationType.text = tipoOperacao.lowercase().replaceFirstChar {
                    if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString()
                }
                textAtivoValue.text = ativo
                textEmissionValue.text = emissor.sigla
                textLocalCustodiaValue.text = custodia
                textFormaLiquidacaoValue.text = tipoLiqFinVolta
                textEmissaoValue.text = dataEmissao.formatDateLocal()
                // Money amounts go through formatSignedCurrency, while quantity and unit price
                // below use formatCurrency instead.
                textValorBrutoValue.text = valorBruto.formatSignedCurrency()
                textQuantidadeValue.text = formatCurrency(qtdaAplicacao)
                textPuOperationValue.text = formatCurrency(puAplicacao)
                textOperationValue.text = dataOperacao.formatDateLocal()
                textValorLiquidoValue.text = valorLiquido.formatSignedCurrency()
                textVencimentoValue.text = dataVencimento.formatDateLocal()
                // Prefixes the note number with a fixed label and a space, so numeroNota 123 reads
                // "Nº 123".
                textViewData.text = String.format("%s %s", "Nº", numeroNota)
                textValorOperationValue.text = valorNoVencimento.formatSignedCurrency()
                textIndexadorValue.text = indexador.ifBlank { getString(R.string.n_a) }
                textNominalTaxaValue.text = taxaNominal.ifBlank { getString(R.string.n_a) }
                textIrRetidoValue.text = irRetido.formatSignedCurrency()
                textIofRetiroValue.text = iofRetido.formatSignedCurrency()
                // Unlike the fields above, liquidez is nullable, so both null and blank fall back
                // to n_a.
                textLiquidezValue.text =
                    liquidez?.ifBlank { getString(R.string.n_a) } ?: getString(R.string.n_a)
                // The label switches on a case-sensitive prefix test of ativo against the cdb_pre
                // string resource.
                textValorOperation.setText(
                    getString(
                        if (args.tradingNote.ativo.startsWith(
                                getString(
                                    R.string.cdb_pre
                                )
                            )
                        ) {
                            R.string.gross_amount_at_maturity
                        } else {
                            R.string.value_at_maturity
                        }
                    )
                )
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, when the view the binding depends on exists.
        bindViews()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_negotiation_note, container, false)

    companion object {
        /** The close icon's click (also app.blockcard.ActionClickListener's case 5). */
        fun goBack(fragment: NegotiationNoteFragment, view: View) = fragment.requireActivity().onBackPressed()
    }
}
