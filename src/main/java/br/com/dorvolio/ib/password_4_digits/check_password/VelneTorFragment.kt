/*
 * Shows a four-field digit entry screen that checks the user's password for the document passed in
 * the navigation arguments. Each field gets a text watcher and a key listener, and after each text
 * change the Access button is enabled only while the joined code has four characters. Pressing the
 * button launches a CheckPasswordCollector in the view model's scope, and its results come back
 * through render as loading, error or success. Success finishes the host CheckPasswordActivity
 * with the token, the close button finishes it with failure, and an error shows a dialog.
 */
package br.com.dorvolio.ib.password_4_digits.check_password

import app.analytics2.AnalyticsHelper
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import br.com.dorvolio.ib.commons.custom_view.EditTextWithErrorState
import br.com.dorvolio.ib.commons.models.TransactionTokenResult
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.password_4_digits.CheckPasswordActivity
import br.com.dorvolio.ib.password_4_digits.R
import app.ui.bindings.LoginViewHolder as FragmentVelneTorBinding
import velnetor.VelneTorFragmentArgs
import velnetor.PasswordDigitWatcher
import app.form.hideKeyboard
import app.form.setFragmentWindowFlags
import app.form.setOnClickAction
import app.form.showDefaultServiceUnavailable
import app.form.showErrorDialog
import app.form.viewBinding
import app.navigation.IAppNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.support.boldSpan

class VelneTorFragment : SingleStateFragment<CheckPasswordResult>(), AnalyticsHelper {

    override val viewModel: CheckPasswordFlow by viewModel()

    private val args: VelneTorFragmentArgs by navArgs()

    private val appNavigator: IAppNavigator by inject()

    private val binding by viewBinding(FragmentVelneTorBinding::bind)

    /**
     * Joins the four field texts in field order, and the result is both the value submitted and
     * the length checked to enable the button.
     */
    private fun getCode(): String {
        val first = binding.passwordInputOne.text
        val second = binding.passwordInputTwo.text
        val three = binding.passwordInputThree.text
        val four = binding.passwordInputFour.text
        return "$first$second" + "$three$four".trim()
    }

    private fun getDocument() = args.document

    /**
     * This is null when the fragment is hosted by another activity, and then the finishing calls
     * are skipped.
     */
    private fun getCheckPasswordActivity(): CheckPasswordActivity? =
        requireActivity() as? CheckPasswordActivity

    private fun configureTextChanged(editText: EditTextWithErrorState, onCallBack: () -> Unit) {
        // The watcher receives the field id and the whole binding along with the callback that
        // runs the enable check.
        editText.addTextChangedListener(PasswordDigitWatcher(editText.id, onCallBack, binding))
        editText.setOnKeyListener(handleKeyEvent(editText, editText.id))
    }

    // Moves the focus back to the previous digit when delete is pressed on an empty field
    private fun handleKeyEvent(
        editText: EditTextWithErrorState,
        id: Int
    ): View.OnKeyListener = View.OnKeyListener { _, keyCode, _ ->
        val textLength = editText.text?.length ?: 0
        // A null text does not count as empty, so the focus does not move in that case.
        val isEmptyText = editText.text != null && textLength == 0
        val isDeleteButtonPressed = keyCode == KeyEvent.KEYCODE_DEL

        if (isDeleteButtonPressed && isEmptyText) {
            // For the first field, or any unknown id, there is no previous field and nothing
            // happens.
            previousInputById(id)?.requestFocus()
        }
        // Returning false leaves the key event unconsumed, so the field still handles the delete
        // itself.
        return@OnKeyListener false
    }

    private fun previousInputById(id: Int): EditTextWithErrorState? = when (id) {
        R.id.passwordInputTwo -> binding.passwordInputOne
        R.id.passwordInputThree -> binding.passwordInputTwo
        R.id.passwordInputFour -> binding.passwordInputThree
        else -> null
    }

    private fun configureViews() {
        binding.title.text = boldSpan(requireContext().resources.getString(
            R.string.password_4_digit_need_label
        ), 21, 30)
        binding.toolbar.showCloseButton(true)
        binding.toolbar.showBackButton(false)
        // The close button reports failure to the host activity before hiding the keyboard.
        binding.toolbar.setRightButtonClick {
            getCheckPasswordActivity()?.finishWithFailure()
            hideKeyboard()
        }

        setupCodeFields()

        binding.buttonAccess.setButtonClick {
            // The code and document are read at click time, so the request uses whatever the
            // fields hold at that moment.
            viewModel.launch { CheckPasswordCollector(viewModel, getCode(), getDocument()).collect() }
            // These window flags are reset only in renderError.
            setFragmentWindowFlags(enable = true)
            hideKeyboard()
        }

        binding.btnForgotPassword.setOnClickAction {
            appNavigator.openForgotPassword(requireContext(), getDocument())
        }
    }

    private fun setupCodeFields() {
        val onCallBack = {
            val shouldEnableButton = getCode().length == 4
            binding.buttonAccess.setButtonEnabled(shouldEnableButton)
        }
        configureTextChanged(binding.passwordInputOne, onCallBack)
        configureTextChanged(binding.passwordInputTwo, onCallBack)
        configureTextChanged(binding.passwordInputThree, onCallBack)
        configureTextChanged(binding.passwordInputFour, onCallBack)

        // Runs once up front so the button's enabled state matches the fields before any typing,
        // for example disabled while all four are empty.
        onCallBack()
    }

    private fun renderError(message: String) {
        // An empty message falls back to the default service-unavailable display, and any other
        // text is shown in a dialog as it is.
        if (message.isEmpty()) {
            showDefaultServiceUnavailable()
        } else {
            showErrorDialog(message)
        }

        // Undoes the flags set when the request was sent, so the screen can be used again for a
        // retry.
        setFragmentWindowFlags(enable = false)
    }

    private fun setResultSuccess(accessToken: String) {
        getCheckPasswordActivity()?.finishWithResult(
            TransactionTokenResult.Success(accessToken)
        )
    }

    private fun renderLoading(loading: Boolean) {
        if (loading) {
            binding.buttonAccess.setLoadingState()
        } else {
            binding.buttonAccess.clearLoading()
        }
    }

    /**
     * Each result type goes to exactly one handler, and success ends the flow by passing on the
     * token.
     */
    override fun render(viewState: CheckPasswordResult) {
        when (viewState) {
            is CheckPasswordResult.LoadingResult -> renderLoading(viewState.loading)
            is CheckPasswordResult.ErrorResult -> renderError(viewState.message)
            is CheckPasswordResult.SuccessResult -> setResultSuccess(viewState.token)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(
        R.layout.fragment_check_password_4_digits, container, false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureViews()
        // Logs a fixed screen event each time the view is created.
        logEvent(this, "senha_4_digitos_transacoes")
    }
}
