package br.com.dorvolio.ib.notification;

import app.analytics2.LanralorReasonState;
import app.deeplink.flow.DeepLink;

public final class NotificationNavigation extends DeepLink {

    /**
     * Ties the notification navigation graph to the NOTIFICACOES feature; the link carries no
     * arguments to resolve.
     */
    public NotificationNavigation() {
        super(R.navigation.notification_navigation, LanralorReasonState.NOTIFICACOES, null);
    }
}
