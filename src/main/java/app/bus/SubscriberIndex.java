/*
 * Supplies EventBus with a prebuilt table of subscriber methods so that registration can look
 * handlers up in a map. The static block fills the map once, when the class loads, before
 * getSubscriberInfo can be called. Lookups for classes not in the map return null.
 */
package app.bus;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;
import app.receipt.CertificateErrorEvent;
import app.receipt.ConnectionErrorEvent;
import app.receipt.GenericEvent;
import app.receipt.MethodMessage;
import app.session.SessionActivity;

/**
 * Event bus index of subscriber classes and their handler methods.
 */
public final class SubscriberIndex implements SubscriberInfoIndex {


    public static final HashMap<Class<?>, SubscriberInfo> subscriberInfoByClass
            = new HashMap<>();

    static {

        // The true flag asks EventBus to also check the superclasses of SessionActivity. Each
        // handler is named by a string and an event type and is delivered on the main thread, so
        // the names must match methods that SessionActivity declares.
        subscriberInfoByClass.put(
                SessionActivity.class,
                new SimpleSubscriberInfo(SessionActivity.class, true, new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("handleEvent", GenericEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("handleEventConnectionError", ConnectionErrorEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("handleCertificateError", CertificateErrorEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("handleParseEvents", MethodMessage.class, ThreadMode.MAIN)
                })
        );

    }

    @Override
    public final SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = subscriberInfoByClass.get(subscriberClass);
        return info != null ? info : null;
    }
}
