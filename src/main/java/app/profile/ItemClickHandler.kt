/*
 * Handles a tap on a profile row. It first passes the row's navigation target, if there is one, to
 * the adapter's navigate callback. It then logs analytics events chosen by the row's edit action.
 * Last, and only when the adapter's notifyOnEdit flag is set, it passes a field name to the
 * adapter's showMessage. The flags are read from the adapter when the tap happens, not when the
 * row is bound.
 */
package app.profile

import android.view.View
import app.analytics2.AnalyticsHelper
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import br.com.dorvolio.ib.profile.EditAction

/**
 * Implements a function type, so the adapter can call it directly with the tapped view; the view
 * argument is not used.
 */
class ItemClickHandler(
    val route: NavDirections?,
    val adapter: ProfileAdapter,
    val item: ProfileItem
) : (View) -> Unit {
    override fun invoke(v: View) {
        route?.let { adapter.navigate(it) }

        // Phone and email log a second, OTP-named event after the generic edit event, and
        // profession logs an extra list event.
        when (item.action) {
            EditAction.PHONE -> {
                AnalyticsHelper.logEventWithBundle(adapter.fragment, "perfil_editar", bundleOf("editType" to "celular"))
                AnalyticsHelper.logEventWithBundle(adapter.fragment, "perfil_editar_otp", bundleOf("editType" to "celular"))
            }
            EditAction.EMAIL -> {
                AnalyticsHelper.logEventWithBundle(adapter.fragment, "perfil_editar", bundleOf("editType" to "email"))
                AnalyticsHelper.logEventWithBundle(adapter.fragment, "perfil_editar_otp", bundleOf("editType" to "email"))
            }
            EditAction.MARITAL_STATUS -> {
                AnalyticsHelper.logEventWithBundle(adapter.fragment, "perfil_editar", bundleOf("editType" to "estado civil"))
            }
            EditAction.MONTHLY_INCOME -> {
                AnalyticsHelper.logEventWithBundle(adapter.fragment, "perfil_editar", bundleOf("editType" to "renda mensal"))
            }
            EditAction.ADDRESS -> {
                AnalyticsHelper.logEventWithBundle(adapter.fragment, "perfil_editar", bundleOf("editType" to "endereco"))
            }
            EditAction.PROFESSION -> {
                AnalyticsHelper.logEventWithBundle(adapter.fragment, "perfil_editar", bundleOf("editType" to "profissao"))
                AnalyticsHelper.logFragmentEvent(adapter.fragment, "perfil_editar_profissao_lista")
            }

            else -> Unit
        }

        if (adapter.notifyOnEdit) {
            // Monthly income logs analytics above but gets no message here.
            when (item.action) {
                EditAction.PHONE          -> adapter.showMessage("Celular")
                EditAction.EMAIL       -> adapter.showMessage("E-mail")
                EditAction.MARITAL_STATUS -> adapter.showMessage("Estado civil")
                EditAction.PROFESSION     -> adapter.showMessage("Profissão")
                EditAction.ADDRESS   -> adapter.showMessage("Endereço")
                else -> Unit
            }
        }
    }
}
