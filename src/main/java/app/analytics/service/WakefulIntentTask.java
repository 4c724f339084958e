/*
 * Runs after a local upload request and acts only when the wakeful service's isLastStartId accepts
 * this task's start id. In that case it logs the start id and a completion message, then passes
 * the stored intent to completeWakefulIntent. Otherwise it does nothing.
 */
package app.analytics.service;

import android.content.Intent;

public final class WakefulIntentTask implements Runnable {
    public ServiceHost service;
    public int startId;
    public AppLogger logger;
    public Intent intent;

    public WakefulIntentTask(ServiceHost service, int i, AppLogger logger, Intent intent) {
        this.service = service;
        this.startId = i;
        this.logger = logger;
        this.intent = intent;
    }

    @Override
    public final void run() {
        ServiceHost analytics = this.service;
        int requestId = this.startId;
        AppLogger logger = this.logger;
        Intent intent = this.intent;
        // The host's wakeful field is cast to WakefulService, so it must hold that type here.
        if (((WakefulService) analytics.wakeful).isLastStartId(requestId)) {
            logger.info.logWithId("Local AppMeasurementService processed last upload request. StartId", requestId);
            analytics.getLogger().info.log("Completed wakeful intent.");
            ((WakefulService) analytics.wakeful).completeWakefulIntent(intent);
        }
    }
}
