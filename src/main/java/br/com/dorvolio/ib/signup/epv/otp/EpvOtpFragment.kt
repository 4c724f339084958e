/*
 * Runs the signup OTP screen, where the user types a code and the view model validates it, or asks
 * for a new code through the resend link. The view model emits EpvOtpState values, and render
 * turns each one into UI: navigation on success, a loading button on Loading, error dialogs, a
 * spinning resend icon on Progress and a toast after a resend. The resend request is launched from
 * the fragment inside the view model's scope and reports through the same emit path. The isLoading
 * field is set from Progress states and is read both by the resend guard and by the spinner's
 * repeat listener.
 */
package br.com.dorvolio.ib.signup.epv.otp

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.Toast
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import br.com.dorvolio.ib.commons.models.EpvOtpRequest
import br.com.dorvolio.ib.commons.models.EpvSignupRequest
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.commons.utils.RequestHandler
import br.com.dorvolio.ib.signup.R
import br.com.dorvolio.ib.signup.databinding.FragmentEpvOtpBinding
import appcontext.AppContextHolder
import app.barcode.ConnectionErrorHandler
import signup.epv.otp.EpvOtpFragmentArgs
import signup.epv.otp.ActionEpvOtpFragmentToEpvSuccessFragment as EpvOtpSuccessDirections
import signup.epv.otp.EpvOtpViewModel
import app.form.hideKeyboard
import app.form.navigateSafely
import app.form.setFragmentWindowFlags
import app.form.setOnClickListenerForReferencedIds
import app.form.showDefaultServiceUnavailable
import app.form.showErrorDialog
import app.form.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import session.SessionExpiredHandler

class EpvOtpFragment : SingleStateFragment<EpvOtpState>() {
    override val viewModel by viewModel<EpvOtpViewModel>()
    private val binding by viewBinding(FragmentEpvOtpBinding::bind)
    private val args by navArgs<EpvOtpFragmentArgs>()
    private var isLoading = false
    /**
     * Read from the navigation arguments on each access; it supplies the document and cellphone
     * for both validation and resend.
     */
    private val request: EpvSignupRequest get() = args.request

    override fun configureBindings() {
        with(binding) {
            toolbar.setBackButtonClick(requireActivity()::onBackPressed)
            // The confirm button is enabled only while the OTP input reports a complete code.
            otpInput
                .isTextComplete
                .observe(viewLifecycleOwner) { buttonProgress2.setButtonEnabled(it) }
            buttonProgress2.setButtonClick {
                viewModel.validateCode(
                    document = request.document,
                    code = otpInput.getCode()
                )
            }
            // Every view referenced by resendGroup gets the same listener, so tapping the icon or
            // the text triggers a resend.
            resendGroup.setOnClickListenerForReferencedIds { onResendClick(this@EpvOtpFragment, it) }
        }
    }

    override fun render(state: EpvOtpState) {
        when (state) {
            is EpvOtpState.Success -> {
                gotoSuccess()
            }
            is EpvOtpState.Loading -> {
                setLoading(state.loading)
            }
            is EpvOtpState.Error -> {
                renderError(state.message)
            }

            is EpvOtpState.ErrorDismissed -> {
                renderError()
            }
            is EpvOtpState.Progress -> {
                showProgress(state.loading)
            }
            is EpvOtpState.CodeResent -> {
                Toast.makeText(requireContext(), "C\u00f3digo reenviado com sucesso!", Toast.LENGTH_SHORT).show()
            }
        }
    }


    /**
     * Builds the success directions carrying the same signup request and navigates with them; the
     * returned directions object is not used by render.
     */
    private fun gotoSuccess(): NavDirections =
        EpvOtpSuccessDirections(request).also { findNavController().navigateSafely(it) }

    /**
     * A null or empty message, as with ErrorDismissed, shows the generic service-unavailable
     * dialog instead of a custom one.
     */
    private fun renderError(message: String? = null) {
        if (message.isNullOrEmpty()) {
            showDefaultServiceUnavailable()
        } else {
            showErrorDialog(message)
        }
    }

    /**
     * The parameter shadows the isLoading field, so Loading states change the button and window
     * flags but never the resend guard.
     */
    private fun setLoading(isLoading: Boolean) {
        binding.buttonProgress2.run { if (isLoading) setLoadingState() else clearLoading() }
        setFragmentWindowFlags(isLoading)
        hideKeyboard()
    }

    private fun onResendClick(view: View) {
        // isLoading is written only by showProgress, so this check blocks a second resend only
        // while a resend is still in progress.
        if (isLoading) return
        val document = request.document
        val cellphone = request.cellphone
        // Requests a new code and reports the outcome as states
        viewModel.launch {
            viewModel.emit(EpvOtpState.Progress(true))
            val otpRequest = EpvOtpRequest(cellphone, document)
            val response = RequestHandler.doRequest(true) { viewModel.services.sendOtp(otpRequest) }
            // Connection and expired-session failures switch progress off and go to app-wide
            // handlers instead of this screen's other states.
            if (response.isNotConnected()) {
                viewModel.emit(EpvOtpState.Progress(false))
                ConnectionErrorHandler.handle(AppContextHolder.get())
                return@launch
            }
            if (response.isSessionExpired()) {
                viewModel.emit(EpvOtpState.Progress(false))
                SessionExpiredHandler.handle(AppContextHolder.get())
                return@launch
            }
            // Progress is switched off before the outcome is reported, so the spinner stops at its
            // next repeat whether the call failed or succeeded.
            viewModel.emit(EpvOtpState.Progress(false))
            when (response) {
                is ResponseWrapper.Error -> viewModel.emit(EpvOtpState.Error(response.message))
                is ResponseWrapper.Success -> if (response.content != null) {
                    viewModel.emit(EpvOtpState.CodeResent)
                }
                else -> Unit
            }
        }
    }

    private fun showProgress(loading: Boolean) {
        isLoading = loading
        if (loading) {
            animateLoading()
        }
    }

    private fun animateLoading() {
        val animator = ObjectAnimator.ofFloat(binding.imageViewResendCode2, "rotation", 0f, -360f)
        animator.interpolator = LinearInterpolator()
        // Ten repeats give at most eleven one-second turns, so the icon stops after about 11 s
        // even if Progress(false) never arrives.
        animator.repeatCount = 10
        animator.duration = 1000
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {}
            override fun onAnimationCancel(animator: Animator) {}
            // Stops spinning once loading has finished
            override fun onAnimationRepeat(animator: Animator) {
                // Cancelling only at a repeat boundary lets the current turn finish, so the icon
                // stops in its original position.
                if (!isLoading) animator.cancel()
            }

        })
        animator.start()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_epv_otp, container, false)

    companion object {
        /** The resend link's click (also click.FragmentClickListener's case 6). */
        @JvmStatic
        fun onResendClick(fragment: EpvOtpFragment, view: View) = fragment.onResendClick(view)
    }
}
