package br.com.dorvolio.ib.notification;

import analytics.ClosereReasonState;
import app.deeplink.flow.DeepLink;

public final class NotificationNavigation extends DeepLink {

    /**
     * Ties the notification navigation graph to the NOTIFICACOES close reason and passes 2 through
     * to DeepLink.
     */
    public NotificationNavigation() {
        super(R.navigation.notification_navigation, ClosereReasonState.NOTIFICACOES, 2);
    }
}
