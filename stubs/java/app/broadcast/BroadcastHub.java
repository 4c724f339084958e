/*
 * Keeps one process-wide hub, built on the first caller's application context, that holds
 * receivers by action and a queue of pending broadcasts. Message 1 on the main looper copies and
 * empties the queue under the lock, then calls each broadcast's receivers outside it.
 */
package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * STAND-IN for the app-shielding SDK's in-process broadcast hub (the SDK is not served by any
 * registry): BroadcastSender matches an intent against the receivers kept here by action and queues
 * it; message 1 on the main thread hands each queued intent to its receivers.
 */
public final class BroadcastHub {
    private static BroadcastHub instance;

    public final Object lock = new Object();
    public final Context context;
    public final HashMap<String, ArrayList<ReceiverRecord>> receiversByAction = new HashMap<>();
    public final ArrayList<BroadcastRecord> pendingBroadcasts = new ArrayList<>();
    public final Handler handler;

    private BroadcastHub(Context context) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    deliver();
                } else {
                    super.handleMessage(msg);
                }
            }
        };
    }

    public static BroadcastHub getInstance(Context context) {
        synchronized (BroadcastHub.class) {
            if (instance == null) {
                instance = new BroadcastHub(context.getApplicationContext());
            }
            return instance;
        }
    }

    private void deliver() {
        ArrayList<BroadcastRecord> records;
        synchronized (lock) {
            records = new ArrayList<>(pendingBroadcasts);
            pendingBroadcasts.clear();
        }
        for (BroadcastRecord record : records) {
            for (Object receiver : record.receivers) {
                ((ReceiverRecord) receiver).receiver.onReceive(context, record.intent);
            }
        }
    }

    public static final class ReceiverRecord {
        public final IntentFilter filter;
        public final BroadcastReceiver receiver;
        public boolean registered;

        public ReceiverRecord(IntentFilter filter, BroadcastReceiver receiver) {
            this.filter = filter;
            this.receiver = receiver;
        }
    }

    public static final class BroadcastRecord {
        public final Intent intent;
        public final ArrayList receivers;

        public BroadcastRecord(Intent intent, ArrayList receivers) {
            this.intent = intent;
            this.receivers = receivers;
        }
    }
}
