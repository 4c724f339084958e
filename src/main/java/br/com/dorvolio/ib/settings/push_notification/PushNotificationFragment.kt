/*
 * Shows the user's notification channels as toggle cards, lets them edit the enabled flags and
 * submit them, and mirrors each flag into the analytics cache. fetch loads the list, or reuses the
 * view model's cached copy, and emits states that render sends to the loading, error, success and
 * save-success handlers. Toggling a card changes the model inside notificationList itself, so the
 * confirm button submits the edited models. Each channel's flag is written to AppsFlyerCacheStore
 * on load, on every toggle and again after a successful save.
 */
package br.com.dorvolio.ib.settings.push_notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import appsflyer.cache.AnalyticsEvent
import appsflyer.cache.AppsFlyerCacheStore
import appcontext.AppContextHolder
import br.com.evravik.bmcommons.extensions.showModalError
import br.com.dorvolio.ib.commons.models.NotificationModel
import br.com.dorvolio.ib.commons.models.NotificationRequest
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.commons.utils.RequestHandler
import br.com.dorvolio.ib.settings.R
import br.com.dorvolio.ib.settings.databinding.FragmentPushNotificationBinding
import br.com.dorvolio.ib.settings.push_notification.PushNotificationState.ButtonLoadingState
import br.com.dorvolio.ib.settings.push_notification.PushNotificationState.ErrorState
import br.com.dorvolio.ib.settings.push_notification.PushNotificationState.LoadingState
import br.com.dorvolio.ib.settings.push_notification.PushNotificationState.SaveSuccessState
import br.com.dorvolio.ib.settings.push_notification.PushNotificationState.SuccessState
import app.barcode.ConnectionErrorHandler
import notification.settings.NotificationAdapter
import notification.settings.NotificationSettingsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import session.SessionExpiredHandler
import app.form.setFragmentWindowFlags

internal class PushNotificationFragment : SingleStateFragment<PushNotificationState>() {

    override val viewModel: NotificationSettingsViewModel by viewModel()
    private lateinit var binding: FragmentPushNotificationBinding
    /**
     * Starts empty and is replaced in renderSuccess; onCardClick and the confirm button both read
     * this reference, so the toggles made on the cards are what gets submitted.
     */
    private var notificationList: List<NotificationModel> = listOf()

    private fun onCardClick(isChecked: Boolean, position: Int) {
        // position must index this same notificationList; setting enabled changes the model object
        // held in the list, with no copy made.
        val notification = notificationList[position]
        notification.enabled = isChecked
        adapter.list = notificationList
        adapter.notifyDataSetChanged()

        // The analytics cache follows each toggle at once, before the user confirms.
        setAppsFlyerValue(notification)

    }

    /**
     * Built during construction, while notificationList is still empty; onCardClick later reloads
     * its list from notificationList.
     */
    private val adapter = NotificationAdapter(notificationList, ::onCardClick)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPushNotificationBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun configureBindings() {
        super.configureBindings()
        // The toolbar's right button acts as back navigation.
        binding.toolbar.setRightButtonClick(requireActivity()::onBackPressed)

        binding.buttonConfirme.setButtonClick {
            viewModel.launch {
                // The request wraps notificationList as it is now, including every toggle made
                // since load.
                NotificationSubmitFlow(viewModel, NotificationRequest(notificationList)).submit()
            }
        }
    }

    override fun render(state: PushNotificationState) {
        when (state) {
            is SuccessState -> renderSuccess(notifications = state.listNotification)
            is ErrorState -> renderError(state.message)
            is LoadingState -> renderLoading(state.loading)
            is SaveSuccessState -> {
                // Reloads the adapter from notificationList after the save.
                adapter.list = notificationList
                adapter.notifyDataSetChanged()
                Toast.makeText(
                    requireContext(),
                    "Alterações feitas com sucesso!",
                    Toast.LENGTH_SHORT
                ).show()

                // Rewrites every channel's analytics value from the saved list before marking the
                // NOTIFICATION event as a success.
                setupNotificationAppsFlyerValues(notificationList)
                AppsFlyerCacheStore.setStatusSuccess(requireContext(), AnalyticsEvent.NOTIFICATION)
            }
            is ButtonLoadingState -> binding.buttonConfirme.isLoading = state.buttonLoading
            else -> Unit
        }
    }

    override fun fetch() {
        viewModel.launch {
            // An already loaded list is shown again without a new request
            viewModel.notifications?.let {
                viewModel.emit(SuccessState(it))
                return@launch
            }
            // The loading flag is turned off only in the else branch; the not-connected and
            // session-expired branches hand off to their handlers and emit no further state.
            viewModel.emit(LoadingState(true))
            val response = RequestHandler.doRequest(true) {
                viewModel.services.getNotification()
            }
            when {
                response.isNotConnected() -> ConnectionErrorHandler.handleNotConnected(AppContextHolder.getContext())
                response.isSessionExpired() -> SessionExpiredHandler.handleSessionExpired(AppContextHolder.getContext())
                else -> {
                    viewModel.emit(LoadingState(false))
                    when (response) {
                        is ResponseWrapper.Error -> {
                            viewModel.emit(ErrorState(response.message))
                        }
                        is ResponseWrapper.Success -> {
                            // A success with null content emits no state, leaving the screen with
                            // loading off and no list.
                            response.content?.let {
                                // Cached on the view model, so later fetch calls skip the request.
                                viewModel.notifications = it
                                viewModel.emit(SuccessState(it))
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    private fun renderError(message: String) {
        binding.textPreferences.visibility = View.GONE
        binding.textChoices.visibility = View.GONE

        // The modal's button finishes the whole hosting activity.
        showModalError(
            icon = R.drawable.ic_sino_alert,
            title = getString(R.string.error_notification),
            description = getString(R.string.error_notification_description),
            onButtonClickAction = {
                requireActivity().finish()
            }
        )
        // The response message is stored as the failure reason for the NOTIFICATION event.
        AppsFlyerCacheStore.setStatusFailure(
            requireContext(),
            message,
            AnalyticsEvent.NOTIFICATION
        )

    }

    /**
     * true shows only the progress indicator and hides the confirm button and both texts; false
     * reverses each of these, and the same flag goes to setFragmentWindowFlags.
     */
    private fun renderLoading(loading: Boolean) {
        binding.progress.visibility = if (loading) View.VISIBLE else View.GONE
        binding.buttonConfirme.visibility = if (loading) View.GONE else View.VISIBLE
        binding.textPreferences.visibility = if (loading) View.GONE else View.VISIBLE
        binding.textChoices.visibility = if (loading) View.GONE else View.VISIBLE
        setFragmentWindowFlags(loading)
    }

    private fun renderSuccess(notifications: List<NotificationModel>) {
        notificationList = notifications
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Each success attaches a new NotificationAdapter over the new list, with the same click
        // callback.
        binding.recyclerView.adapter = NotificationAdapter(notificationList, ::onCardClick)

        // Seeds the analytics cache with the loaded flags, so channels the user never touches are
        // recorded too.
        setupNotificationAppsFlyerValues(notifications)
    }

    // Stores the channel's enabled flag under its analytics label
    private fun setAppsFlyerValue(notification: NotificationModel) = AppsFlyerCacheStore.apply {
        // SMS is stored under "SMS", PUSH under "Aplicativo" and EMAIL under "E-mail"; any other
        // type writes nothing.
        when (notification.type) {
            "SMS" -> AppsFlyerCacheStore.putValue(
                requireContext(),
                AnalyticsEvent.NOTIFICATION,
                "SMS",
                notification.enabled
            )
            "PUSH" -> AppsFlyerCacheStore.putValue(
                requireContext(),
                AnalyticsEvent.NOTIFICATION,
                "Aplicativo",
                notification.enabled
            )
            "EMAIL" -> AppsFlyerCacheStore.putValue(
                requireContext(),
                AnalyticsEvent.NOTIFICATION,
                "E-mail",
                notification.enabled
            )
        }
    }

    private fun setupNotificationAppsFlyerValues(notifications: List<NotificationModel>) {
        notifications.forEach { notification ->
            setAppsFlyerValue(notification)
        }

        // Runs after every channel's value is put, so addDataIfPresent sees the full set for the
        // NOTIFICATION event.
        AppsFlyerCacheStore.addDataIfPresent(requireContext(), AnalyticsEvent.NOTIFICATION)
    }
}
