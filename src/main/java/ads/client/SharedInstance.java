/*
 * Lazily created process-wide holder of an AdConfiguration. getInstance creates it under the class
 * lock on the first call and returns that same object afterwards.
 */
package ads.client;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import ads.common.AdConfiguration;

public final class SharedInstance {

    public static SharedInstance instance;

    /**
     * Separate monitor object for callers; getInstance locks on the class instead.
     */
    public final Object lock = new Object();

    @NonNull
    public AdConfiguration configuration;

    public SharedInstance() {
        this.configuration = new AdConfiguration(new ArrayList());
        new ArrayList();
    }

    public static SharedInstance getInstance() {
        SharedInstance sharedInstance;
        synchronized (SharedInstance.class) {
            if (instance == null) {
                instance = new SharedInstance();
            }
            sharedInstance = instance;
        }
        return sharedInstance;
    }
}
