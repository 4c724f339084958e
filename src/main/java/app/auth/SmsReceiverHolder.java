/*
 * Declares what an SMS-listening component offers: the broadcast receiver for incoming SMS, and a
 * setter that hands it a Play services Task<Void>.
 */
package app.auth;

import android.content.BroadcastReceiver;

import org.jetbrains.annotations.NotNull;

import com.google.android.gms.tasks.Task;

public interface SmsReceiverHolder {

    /**
     * Broadcast receiver for incoming SMS messages.
     */
    @NotNull
    BroadcastReceiver getSmsReceiver();

    void setTask(@NotNull Task<Void> smsTask);
}
