/*
 * Shows the user's notifications, driven by NotificationState. onCreateView wires the adapter and
 * starts a LoadNotificationsAction on the view model, which emits states that render turns into
 * one visible panel (loading, list or empty) or an error modal. Adapter callbacks launch remove
 * and status-update actions for one item, and a StopLoading state redraws only that item's row.
 * The binding is assigned in onCreateView, so every render and setup step needs that to have run
 * first.
 */
package br.com.dorvolio.ib.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import br.com.evravik.bmcommons.extensions.showModalError
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.notification.databinding.FragmentNotificationBinding
import app.form.setOnClickAction
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Classe responsável por exibir um [Fragment] para o usuário.
 */
class NotificationFragment : SingleStateFragment<NotificationState>() {


    override val viewModel: NotificationViewModel by viewModel()

    private lateinit var binding: FragmentNotificationBinding

    /**
     * Método responsável por associar componentes ao layout/view e inflar suas configurações.
     *
     * @param inflater - Permite que instâncias de [View] sejam inflados a partir de arquivos de layout em um XML.
     * @param container - Representa o view group no qual o fragment está anexado ao.
     * @param savedInstanceState - Representa o último estado salvo desse fragment.
     * @return uma [View] inflada.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ConstraintLayout {
        binding = FragmentNotificationBinding.inflate(layoutInflater, container, false)
        // The first callback removes the tapped notification. The second updates its status. Both
        // run as actions in the view model's launch scope.
        binding.layoutNotifications.recyclerview.adapter = NotificationAdapter ({ notificationModel ->
            synchronized(viewModel) {
                viewModel.launch { RemoveNotificationAction(viewModel, notificationModel)() }
            }
        }, { notificationModel ->
            synchronized(viewModel) {
                viewModel.launch { UpdateNotificationStatusAction(viewModel, notificationModel)() }
            }
        })
        // The load starts here, so it runs again each time the view is recreated.
        viewModel.launch { LoadNotificationsAction(viewModel)() }
        return binding.root
    }

    /**
     * Método responsável por configurar o View.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupActions()
    }

    /**
     * Each state picks the panel to show. Error keeps the current panels and only opens a modal.
     */
    override fun render(state: NotificationState) {
        when (state) {
            is NotificationState.Loading -> renderLoading()
            is NotificationState.Error -> renderError(state.message)
            is NotificationState.Success -> renderSuccess(state.listNotifications)
            is NotificationState.StopLoading -> stopLoading(state.notificationModel)
            is NotificationState.Empty -> renderNoHasNotification()
        }
    }

    private fun renderNoHasNotification() {
        binding.run {
            toolbar.visibility = View.VISIBLE
            layoutEmpty.root.visibility = View.VISIBLE
            layoutNotifications.root.visibility = View.GONE
            layoutError.root.visibility = View.GONE
            layoutLoading.root.visibility = View.GONE
        }
    }

    /**
     * Loading hides the toolbar along with every other panel.
     */
    private fun renderLoading() {
        binding.run {
            toolbar.visibility = View.GONE
            layoutEmpty.root.visibility = View.GONE
            layoutNotifications.root.visibility = View.GONE
            layoutError.root.visibility = View.GONE
            layoutLoading.root.visibility = View.VISIBLE
        }
    }

    private fun renderError(message: String) {
        // The modal uses fixed strings. Its trailing callback finishes the host activity, which
        // closes the screen.
        showModalError(
            icon = R.drawable.ic_sino_alert,
            title = getString(R.string.error_notification),
            description = getString(R.string.error_notification_description)
        ){
            requireActivity().finish()
        }
    }

    private fun renderSuccess(notifications: List<NotificationItem>) {
        binding.run {
            toolbar.visibility = View.VISIBLE
            layoutEmpty.root.visibility = View.GONE
            layoutError.root.visibility = View.GONE
            layoutLoading.root.visibility = View.GONE
            layoutNotifications.root.visibility = View.VISIBLE
            (layoutNotifications.recyclerview.adapter as NotificationAdapter).submitList(notifications)
        }
    }

    private fun setupActions() {
        binding.run {
            toolbar.setBackButtonClick {
                requireActivity().onBackPressed()
            }
            layoutError.buttonRetry.setOnClickAction {
                // Retry runs the same load as onCreateView, so the states flow through render
                // again.
                viewModel.launch { LoadNotificationsAction(viewModel)() }
            }
            // The button on the empty panel leaves the screen the same way the toolbar back button
            // does.
            layoutEmpty.backToTopButton.setOnClickAction {
                requireActivity().onBackPressed()
            }
        }
    }

    private fun stopLoading(notificationModel: NotificationItem.Notification) {
        with(binding.layoutNotifications.recyclerview) {
            val notificationAdapter = (adapter as NotificationAdapter)
            synchronized(notificationAdapter) {
                // Matching is by id in the differ's current list. If the item is third, position
                // is 2 and only that row is rebound.
                val position = notificationAdapter.differ.currentList.indexOfFirst { it.id() == notificationModel.id }
                notificationAdapter.notifyItemChanged(position)
            }
        }
    }
}
