/*
 * Lets the user pick a profession from the inherited job list, then either hands it back to the
 * previous screen or saves it after two confirmation steps. The navigation argument
 * isRegistrationUpdate chooses the path and the toolbar title. On the saving path, the profession
 * code is kept on the view model and a transaction token screen opens. On success, ProfileActivity
 * launches token validation, and only an OK result from that submits the profile.
 */
package br.com.dorvolio.ib.profile.updateJobList

import appsflyer.cache.AnalyticsEvent
import appsflyer.cache.AppsFlyerCacheStore
import android.app.Activity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.form.hideKeyboard
import app.form.navigateSafely
import app.navigation.IAppNavigator
import transactiontoken.TransactionTokenContract
import transactiontoken.applySlideUpTransition
import br.com.dorvolio.ib.commons.models.JobItemResponse
import br.com.dorvolio.ib.commons.ui.jobList.AbstractJobListFragment
import br.com.dorvolio.ib.profile.ProfileActivity
import br.com.dorvolio.ib.profile.R
import jobprofile.JobEditViewModel
import jobprofile.SubmitJobProfileLambda
import jobprofile.ToEditInfoSuccessDirections
import jobprofile.UpdateJobFragmentArgs
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class UpdateJobFragment : AbstractJobListFragment() {

    override val viewModel: JobEditViewModel by viewModel()

    private val args: UpdateJobFragmentArgs by navArgs()

    private val appNavigator: IAppNavigator by inject()

    override fun configureBindings() {
        super.configureBindings()
        if (args.isRegistrationUpdate) {
            binding.listBinding.toolbar.setTitle(getString(R.string.cadastral_update))
        } else {
            binding.listBinding.toolbar.setTitle(getString(R.string.profile_update))
        }
    }

    override fun jobClick(position: Int, filterList: List<JobItemResponse>) {
        if (args.isRegistrationUpdate) {
            AppsFlyerCacheStore.putValue(requireContext(), AnalyticsEvent.REGISTRATION_UPDATE, "Profissão", true)
            // position indexes filterList, the list the base class passes in, not any other copy
            // of the jobs.
            val item = filterList[position]
            // Hand the chosen profession back to the previous screen
            findNavController().previousBackStackEntry?.savedStateHandle?.run {
                set("profissao", item)
            }
            // Leaving this screen lets the previous entry read the item from its saved state
            // handle.
            requireActivity().onBackPressed()
        } else {
            // Stored before the token flow starts, because the later submission runs with this
            // same view model.
            viewModel.profession = filterList[position].codigoProfissao
            startForResult.applySlideUpTransition(requireActivity())
        }
    }

    /**
     * Registered in a property initializer, so it happens during construction, before the fragment
     * is created. The callback uses startValidationUpdateJob, which is declared below. That works
     * because the callback only runs after both properties are initialized.
     */
    private val startForResult =
        registerForActivityResult(TransactionTokenContract(appNavigator)) { data ->
            if (data?.isSuccess == true) {
                hideKeyboard()

                (requireActivity() as ProfileActivity).launchTokenValidation(
                    startValidationUpdateJob
                )
            }
        }

    /**
     * Called by the base class after an update succeeds; the directions are built with false.
     */
    override fun onUpdateSuccess() {
        findNavController().navigateSafely(ToEditInfoSuccessDirections(false))
    }

    private val startValidationUpdateJob =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                // The submission runs in the view model's launch, not in a fragment-bound scope.
                viewModel.launch { SubmitJobProfileLambda(viewModel).invoke() }
            }
        }
}
