// Stand-in for the Haven SDK (br.com.makrosystems.haven: a device-profiling and security SDK that no registry
// serves): called members only, answering as a plain device would.
package br.com.makrosystems.haven;

import br.com.makrosystems.haven.deviceprofiling.enums.EnvTypes;

import java.util.UUID;

/** The SDK's entry point: one profiling service, one security-event handle and one device-information handle. */
public class HavenSDK_2 {
    public final Profiling DeviceProfiling;
    public final HavenHSE HSE = new HavenHSE();
    public final HavenInfo DeviceInfo = new HavenInfo();

    public HavenSDK_2() {
        this(EnvTypes.PROD);
    }

    public HavenSDK_2(EnvTypes env) {
        DeviceProfiling = new Profiling(env);
    }

    /** Device profiling: each start opens a new session in the SDK's environment. */
    public static class Profiling {
        private final EnvTypes env;

        Profiling(EnvTypes env) {
            this.env = env;
        }

        public Session initSDK(boolean collect) {
            return new Session(env, UUID.randomUUID().toString());
        }
    }

    /** One profiling session; a plain device reports nothing beyond its new id. */
    public static class Session {
        public final EnvTypes env;
        public final String sessionID;

        Session(EnvTypes env, String sessionID) {
            this.env = env;
            this.sessionID = sessionID;
        }
    }
}
