/*
 * Shows the success screen after a profile edit and reports it. When the view is created, it flags
 * the profile screen on the back stack to refresh and picks the title and button behavior from the
 * navigation arguments. It then logs an analytics event for the edit action and records a success
 * status in AppsFlyerCacheStore before scheduling its sync. The view binding lives from
 * onCreateView until onDestroy.
 */
package br.com.dorvolio.ib.profile.success

import app.analytics2.AnalyticsHelper
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import br.com.dorvolio.ib.profile.EditAction
import br.com.dorvolio.ib.profile.R
import app.form.setOnClickAction
import successargs.EditInfoSuccessFragmentArgs
import app.ui.binding.SuccessBinding
import appsflyer.cache.AnalyticsEvent
import appsflyer.cache.AppsFlyerCacheStore

class EditInfoSuccessFragment : Fragment(), AnalyticsHelper {

    private var _binding: SuccessBinding? = null
    /**
     * Throws if read while _binding is null, so it must only be used between onCreateView and
     * onDestroy.
     */
    private val binding get() = _binding!!
    private val args: EditInfoSuccessFragmentArgs by navArgs()

    /**
     * Field edits (phone, email, marital status, profession, address, monthly income) are logged
     * under one event name with an editType value. The two cadastral outcomes use a second event
     * name keyed by TYPE_EVENT_KEY, and any other action logs nothing.
     */
    private fun logAnalytics(){
        when (args.editAction) {
            EditAction.PHONE -> {
                logEvent("perfil_editar_sucesso", bundleOf(EDIT_TYPE_EVENT_KEY to "celular"))
            }

            EditAction.EMAIL -> {
                logEvent("perfil_editar_sucesso", bundleOf(EDIT_TYPE_EVENT_KEY to "email"))
            }

            EditAction.MARITAL_STATUS -> {
                logEvent("perfil_editar_sucesso", bundleOf(EDIT_TYPE_EVENT_KEY to "estado civil"))
            }

            EditAction.PROFESSION -> {
                logEvent("perfil_editar_sucesso", bundleOf(EDIT_TYPE_EVENT_KEY to "profissao"))
            }

            EditAction.ADDRESS -> {
                logEvent("perfil_editar_sucesso", bundleOf(EDIT_TYPE_EVENT_KEY to "endereco"))
            }

            EditAction.MONTHLY_INCOME -> {
                logEvent("perfil_editar_sucesso", bundleOf(EDIT_TYPE_EVENT_KEY to "renda mensal"))
            }

            EditAction.UPDATE_CADASTRAL -> {
                logEvent("perfil_atualizado_sucesso", bundleOf(TYPE_EVENT_KEY to "Usuário alterou informações do perfil"))
            }

            EditAction.KEPT_CADASTRAL -> {
                logEvent("perfil_atualizado_sucesso", bundleOf(TYPE_EVENT_KEY to "Usuário manteve mesmo perfil"))
            }
            else -> {}
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = SuccessBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag is written on every view creation, recreation included, so the profile screen
        // can tell on return that its data should be reloaded.
        setProfileFragmentResult(true, SHOULD_REFRESH_PROFILE)
        binding.apply {
            // Both branches show the title and differ only in its text and in the button: a
            // required registration update closes the whole activity, otherwise the button just
            // goes back.
            if (args.requiredRegistrationUpdate) {
                title.visibility = View.VISIBLE
                title.text = getString(R.string.edit_profile_info_success_title_)
                button.setOnClickAction {
                    this@EditInfoSuccessFragment.requireActivity().finish()
                }
            } else {
                title.visibility = View.VISIBLE
                title.text = getString(R.string.edit_profile_info_update_success_title)
                button.setOnClickAction {
                    this@EditInfoSuccessFragment.requireActivity().onBackPressed()
                }
            }
        }
        logAnalytics()

        // The success status is stored first, so it is already in the cache when the sync is
        // scheduled.
        AppsFlyerCacheStore.setStatusSuccess(
            requireContext(),
            AnalyticsEvent.SETTINGS_PROFILE
        )
        AppsFlyerCacheStore.scheduleSync(requireContext())
    }

    @SuppressLint("RestrictedApi")
    fun setProfileFragmentResult(value: Boolean, key: String) {
        // This writes into the saved state of the profileFragment entry on the back stack. If that
        // screen is not on the stack, nothing is written. currentBackStack is a restricted Navigation
        // API, so the lint check is suppressed.
        findNavController().currentBackStack.value.firstOrNull {
            it.destination.id == R.id.profileFragment
        }?.savedStateHandle?.set(key, value)
    }

    companion object {
        const val TYPE_EVENT_KEY = "houve_alteração"
        const val EDIT_TYPE_EVENT_KEY = "editType"
        /**
         * Key under which setProfileFragmentResult stores the refresh flag in the profile entry's
         * saved state.
         */
        const val SHOULD_REFRESH_PROFILE = "SHOULD_REFRESH_PROFILE"
    }
}
