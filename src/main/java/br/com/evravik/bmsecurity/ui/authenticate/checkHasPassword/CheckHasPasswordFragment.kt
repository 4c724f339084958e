/*
 * Decides whether the user identified by the navigation argument already has a password and routes
 * the screen to match. onCreate copies that argument into the view model's userId, and both
 * navigation actions later read it from there. onCreateView binds the layout by hand. fetch starts
 * the check through the view model. render turns each PasswordState into a view change: the error
 * view, the create-password layout, a move to the insert-password screen, or the progress bar. The
 * error view's retry button starts a repository refresh, again through the view model.
 */
package br.com.evravik.bmsecurity.ui.authenticate.checkHasPassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.widget.ContentLoadingProgressBar
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings

import br.com.evravik.bmcommons.core.SingleStateFragment
import br.com.evravik.bmcommons.custom.BMButtonProgress
import br.com.evravik.bmcommons.custom.BMDefaultToolbar
import br.com.evravik.bmcommons.extensions.navigator
import br.com.evravik.bmcommons.extensions.safeNavigate
import br.com.evravik.bmcommons.extensions.setOnSingleClickListener
import br.com.evravik.bmsecurity.R
import br.com.evravik.bmsecurity.di.BMSecurityInitializer

import databinding.CheckHasPasswordBinding
import app.ui.binding.ErrorViewBinding

import com.google.android.material.button.MaterialButton

import app.password.ActionCheckHasPasswordFragmentToCreatePassword4DigitsFragment as ActionCheckHasPasswordToCreatePassword4Digits
import app.password.ActionCheckPasswordFragmentToInsertPasswordFragment as ActionCheckPasswordToInsertPassword
import app.password.CheckHasPasswordFragmentArgs
import app.password.CheckPasswordViewModel
import app.password.PasswordCheckFlowCollector
import app.password.PasswordState
import app.password.RepositoryRefreshCall

import org.koin.android.ext.android.inject

class CheckHasPasswordFragment :
    SingleStateFragment<PasswordState, BMSecurityInitializer>(BMSecurityInitializer::class.java) {

    /**
     * Assigned only in onCreateView, so any use before the view exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: CheckHasPasswordBinding
    private val args: CheckHasPasswordFragmentArgs by navArgs()
    override val viewModel: CheckPasswordViewModel by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set here, before any view or state exists, so every navigation action built later
        // carries the same id.
        viewModel.userId = args.document
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false, so the view is handed back unattached and the fragment machinery
        // attaches it.
        val view = inflater.inflate(R.layout.bm_security_fragment_check_has_password, container, false)

        // Error raised when a required child view is absent from the inflated layout
        fun missingView(parent: View, id: Int) =
            NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        // Every lookup below throws a NullPointerException naming the missing resource, so a
        // layout without one of these ids fails at inflation rather than at first use.
        val buttonNextScreen = ViewBindings.findChildViewById<BMButtonProgress>(view, R.id.button_next_screen)
            ?: throw missingView(view, R.id.button_next_screen)
        val createPasswordLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.create_password_layout)
            ?: throw missingView(view, R.id.create_password_layout)
        val errorViewRoot = ViewBindings.findChildViewById<View>(view, R.id.error_view)
            ?: throw missingView(view, R.id.error_view)
        val btnRetry = ViewBindings.findChildViewById<MaterialButton>(errorViewRoot, R.id.btn_retry)
            ?: throw missingView(errorViewRoot, R.id.btn_retry)
        // The image, subtitle and title are only checked for presence; their views are not kept in
        // any binding.
        ViewBindings.findChildViewById<ImageView>(errorViewRoot, R.id.error_image_view)
            ?: throw missingView(errorViewRoot, R.id.error_image_view)
        ViewBindings.findChildViewById<TextView>(errorViewRoot, R.id.error_subtitle)
            ?: throw missingView(errorViewRoot, R.id.error_subtitle)
        ViewBindings.findChildViewById<TextView>(errorViewRoot, R.id.error_title)
            ?: throw missingView(errorViewRoot, R.id.error_title)
        // Casting the error view root requires it to be a ConstraintLayout; any other type throws
        // ClassCastException here.
        val errorView = ErrorViewBinding(errorViewRoot as ConstraintLayout, btnRetry)
        ViewBindings.findChildViewById<ImageView>(view, R.id.icon)
            ?: throw missingView(view, R.id.icon)
        val progress = ViewBindings.findChildViewById<ContentLoadingProgressBar>(view, R.id.progress)
            ?: throw missingView(view, R.id.progress)
        ViewBindings.findChildViewById<TextView>(view, R.id.title)
            ?: throw missingView(view, R.id.title)
        val toolbar = ViewBindings.findChildViewById<BMDefaultToolbar>(view, R.id.toolbar)
            ?: throw missingView(view, R.id.toolbar)

        // The inflated root must itself be a ConstraintLayout for this cast to succeed.
        binding = CheckHasPasswordBinding(
            view as ConstraintLayout,
            buttonNextScreen,
            createPasswordLayout,
            errorView,
            progress,
            toolbar
        )
        return binding.root
    }

    override fun configureBindings() {
        // The toolbar's right button performs the activity's back action rather than a
        // navigation-graph action.
        binding.toolbar.rightButtonClick = { requireActivity().onBackPressed() }
    }

    override fun fetch() {
        // The collector is built around the view model and invoked as a function inside
        // viewModel.launch.
        viewModel.launch { PasswordCheckFlowCollector(viewModel)() }
    }

    override fun render(state: PasswordState) {
        when (state) {
            is PasswordState.ErrorState -> {
                showErrorView()
            }
            is PasswordState.NoPasswordState -> {
                setupCreatePassword()
            }
            is PasswordState.PasswordDone -> {
                navigateToValidatePassword()
            }
            is PasswordState.PasswordLoading -> {
                // This is the only branch that reads data from the state, the loading flag.
                renderLoading(state.loading)
            }
        }
    }

    private fun navigateToCreatePassword() {
        navigator.safeNavigate(
            ActionCheckHasPasswordToCreatePassword4Digits(
                viewModel.userId
            )
        )
    }

    private fun navigateToValidatePassword() {
        navigator.safeNavigate(
            ActionCheckPasswordToInsertPassword(
                viewModel.userId
            )
        )
    }

    private fun renderLoading(loading: Boolean) {
        with(binding) {
            // Visibility is set directly and show or hide is also called, so the bar's shown and
            // hidden states follow the flag.
            progress.isVisible = loading
            if (loading) {
                progress.show()
                // Starting a load hides any earlier error view, which covers a retry. Ending a
                // load leaves the error view as it is.
                errorView.root.visibility = View.GONE
            } else {
                progress.hide()
            }
        }
    }

    private fun setupCreatePassword() = with(binding) {
        // The error view is hidden before the create-password layout is shown, so the two never
        // appear together.
        errorView.root.visibility = View.GONE
        binding.createPasswordLayout.isVisible = true

        buttonNextScreen.setButtonClick {
            navigateToCreatePassword()
        }
    }

    private fun showErrorView() {
        with(binding.errorView) {
            // The listener is set again on every error render, and each tap launches a
            // RepositoryRefreshCall built around the view model.
            retryButton.setOnSingleClickListener {
                viewModel.launch { RepositoryRefreshCall(viewModel)() }
            }
            // Only a loading render or a NoPasswordState render hides the error view again;
            // PasswordDone navigates away without hiding it.
            root.visibility = View.VISIBLE
        }
    }

}
