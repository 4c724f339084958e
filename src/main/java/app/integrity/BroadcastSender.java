/*
 * Delivers a check's source name as an in-process broadcast through BroadcastHub, gated by an
 * integer level. send picks whether to broadcast; broadcast builds an Intent with a fixed action
 * and one string extra, then, under the hub's lock, matches it against the receivers registered
 * for that action and queues one BroadcastRecord for the hub's handler to dispatch. The settings
 * listener is held so ConfigReporter and StatusChecker can read its probe.
 */
package app.integrity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.broadcast.BroadcastHub;
import app.log.StringUtils;
import strings.StringDecoder;

import java.util.ArrayList;
import java.util.Set;

public final class BroadcastSender implements ReportSink {
    public final BroadcastHub broadcaster;
    public final CheckCallbacks.Listener settings;

    static {
        StringUtils.log("471BCA39C3509E6A0ADFB1", "5AA5989B5E5B66CE75");
    }

    public BroadcastSender(Context context, CheckCallbacks.Listener disabledCheckIdStore) {
        this.broadcaster = BroadcastHub.getInstance(context);
        this.settings = disabledCheckIdStore;
    }

    /**
     * Null or 1 broadcasts, 0 does nothing, and any other value only logs, so send(2, s) delivers
     * nothing.
     */
    public final void send(Integer num, String source) {
        if (num == null) {
            broadcast(source);
            return;
        }
        switch (num.intValue()) {
            case 0:
                break;
            case 1:
                broadcast(source);
                break;
            default:
                StringUtils.log("7528E30FD4529273", "46143C9171F35D878EB635AB7011FD1C7032F6919287");
                break;
        }
    }

    public final void broadcast(String r10) {
        Intent intent = new Intent(StringDecoder.decode(StringDecoder.fromHex("471BCA39C3509E6A0ADFB1")));
        intent.putExtra(StringDecoder.decode(StringDecoder.fromHex("5AA5989B5E5B66CE75")), r10);
        BroadcastHub broadcaster = this.broadcaster;
        // Every read and write of the hub's receiver map, receiver marks and pending list happens
        // inside this lock.
        synchronized (broadcaster.lock) {
            String action = intent.getAction();
            String resolvedType =
                    intent.resolveTypeIfNeeded(broadcaster.context.getContentResolver());
            Uri data = intent.getData();
            String scheme = intent.getScheme();
            Set<String> categories = intent.getCategories();
            int i = intent.getFlags();
            // Bit 0x8 is Intent.FLAG_DEBUG_LOG_RESOLUTION; when set, each resolution step below is
            // logged verbose under the LocalBroadcastManager tag.
            boolean debug =
                    (i & 8) != 0;
            if (debug) {
                Log.v(
                        "LocalBroadcastManager",
                        "Resolving type "
                                + resolvedType
                                + " scheme "
                                + scheme
                                + " of intent "
                                + intent);
            }
            ArrayList entries =
                    broadcaster.receiversByAction.get(intent.getAction());
            // With no receiver registered for the action, the intent is dropped and nothing is
            // queued.
            if (entries != null) {
                if (debug) {
                    Log.v("LocalBroadcastManager", "Action list: " + entries);
                }
                ArrayList receivers = null;
                for (int j = 0; j < entries.size(); j++) {
                    BroadcastHub.ReceiverRecord receiver =
                            (BroadcastHub.ReceiverRecord) entries.get(j);
                    if (debug) {
                        Log.v("LocalBroadcastManager", "Matching against filter " + receiver.filter);
                    }
                    // registered marks a record already taken during this scan, so a receiver
                    // listed twice is delivered once.
                    if (receiver.registered) {
                        if (debug) {
                            Log.v("LocalBroadcastManager", "  Filter's target already added");
                        }
                    } else {
                        int k =
                                receiver.filter.match(
                                        action, resolvedType, scheme, data, categories, "LocalBroadcastManager");
                        // IntentFilter.match returns a non-negative match code on success and -1
                        // to -4 for type, data, action and category mismatches, which the debug
                        // log below names.
                        if (k >= 0) {
                            if (debug) {
                                Log.v(
                                        "LocalBroadcastManager",
                                        "  Filter matched!  match=0x" + Integer.toHexString(k));
                            }
                            if (receivers == null) {
                                receivers = new ArrayList();
                            }
                            receivers.add(receiver);
                            receiver.registered = true;
                        } else if (debug) {
                            String result;
                            switch (k) {
                                case -4:
                                    result = "category";
                                    break;
                                case -3:
                                    result = "action";
                                    break;
                                case -2:
                                    result = "data";
                                    break;
                                case -1:
                                    result = "type";
                                    break;
                                default:
                                    result = "unknown reason";
                                    break;
                            }
                            Log.v("LocalBroadcastManager", "  Filter did not match: " + result);
                        }
                    }
                }
                if (receivers != null) {
                    // Resets the marks before leaving the lock so the next broadcast scans every
                    // receiver again.
                    for (int j = 0; j < receivers.size(); j++) {
                        ((BroadcastHub.ReceiverRecord) receivers.get(j)).registered = false;
                    }
                    broadcaster.pendingBroadcasts.add(
                            new BroadcastHub.BroadcastRecord(intent, receivers));
                    // Message 1 is posted only when none is waiting, so several quick broadcasts
                    // share one handler pass over pendingBroadcasts.
                    if (!broadcaster.handler.hasMessages(1)) {
                        broadcaster.handler.sendEmptyMessage(1);
                    }
                }
            }
        }
    }
}
