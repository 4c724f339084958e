package app.auth;

import android.content.BroadcastReceiver;

import org.jetbrains.annotations.NotNull;

import sq.h_2;

/**
 * Gives out the SMS broadcast receiver and accepts the task passed to setTask.
 */
public interface SmsReceiverHolder {

    /**
     * Broadcast receiver for incoming SMS messages.
     */
    @NotNull
    BroadcastReceiver getSmsReceiver();

    void setTask(@NotNull h_2<Void> smsTask);
}
