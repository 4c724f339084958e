/*
 * Lets the user pick which identity document to capture. Each of two buttons opens document
 * capture through the app navigator with a fixed document type code. Both pass the transaction id
 * and process type from the fragment arguments, which are read once when the view is created.
 */
package br.com.dorvolio.ib.signup.unico.ui.document

import app.analytics2.AnalyticsHelper
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import br.com.dorvolio.ib.commons.models.ProcessType
import br.com.dorvolio.ib.signup.R
import br.com.dorvolio.ib.signup.databinding.FragmentDocumentOcrBinding
import org.koin.android.ext.android.inject
import app.navigation.IAppNavigator
import app.form.viewBinding

class DocumentOcrFragment : Fragment(R.layout.fragment_document_ocr), AnalyticsHelper {

    /**
     * Bound from the layout given to the Fragment constructor, so it is used only after the view
     * exists.
     */
    private val binding by viewBinding(FragmentDocumentOcrBinding::bind)

    /**
     * Resolved from Koin lazily, on the first button click.
     */
    private val appNavigator by inject<IAppNavigator>()

    private fun setupListeners() {
        // Throws IllegalStateException if the fragment was created without an arguments bundle.
        val args = requireArguments()
        val transactionId = args.getString("transactionId")
        val processType = args.getString("processType")
        with(binding) {
            buttonCnh.setOnClickListener {
                appNavigator.openDocumentCapture(
                    requireContext(),
                    transactionId.orEmpty(),
                    // document type code for CNH
                    "6",
                    processType ?:ProcessType.SCORE.process
                )
            }
            buttonRg.setOnClickListener {
                appNavigator.openDocumentCapture(
                    requireContext(),
                    transactionId.orEmpty(),
                    // document type code for RG
                    "3",
                    processType ?:ProcessType.SCORE.process
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every new view, since the binding and its buttons are recreated with it.
        setupListeners()
    }


}
