/*
 * Keeps the configuration and the debuggable flag read from it, plus four inner objects built at
 * construction that can each reach this state. Probe answers the per-check score queries. Every
 * score is 0 when debuggable is false; otherwise each is null except the signature score, which is
 * 1.
 */
package app.integrity;

import config.ConfigSource;

/**
 * Holds the configuration and the per-check score providers built from it.
 */
public final class ThreatState implements CheckCallbacks {
    public static volatile ThreatState instance;

    public final Registry registry = new Registry();

    public final Listener listener = new Listener();

    public final Probe probe = new Probe();

    public final Sink sink = new Sink();

    public final ConfigSource config;

    /**
     * Copied from the configuration; when false every score is 0.
     */
    public final boolean debuggable;

    public ThreatState(ConfigSource builder) {
        this.config = builder;
        // The value is copied into a final field, so later changes to the configuration's field do
        // not change any score.
        this.debuggable = builder.debuggable;
    }

    public final class Registry {
        /**
         * Gives code that holds only the registry a path back to the enclosing state.
         */
        public final ThreatState threatState = ThreatState.this;
    }

    public final class Listener implements CheckCallbacks.Reporter {
    }

    public final class Probe implements CheckCallbacks.Listener, CheckCallbacks.Scores {

        @Override
        public final Integer scoreHooks() {
            if (!ThreatState.this.debuggable) {
                return 0;
            }
            return null;
        }

        @Override
        public final Integer scoreTamper() {
            if (!ThreatState.this.debuggable) {
                return 0;
            }
            return null;
        }

        @Override
        public final Integer scoreEmulator() {
            if (!ThreatState.this.debuggable) {
                return 0;
            }
            return null;
        }

        @Override
        public final Integer scoreRoot() {
            if (!ThreatState.this.debuggable) {
                return 0;
            }
            return null;
        }

        @Override
        public final Integer scoreSignature() {
            if (!ThreatState.this.debuggable) {
                return 0;
            }
            // The only score that is not null when debuggable is true.
            return 1;
        }

        @Override
        public final Integer scoreDebug() {
            if (!ThreatState.this.debuggable) {
                return 0;
            }
            return null;
        }
    }

    public final class Sink {
    }
}
