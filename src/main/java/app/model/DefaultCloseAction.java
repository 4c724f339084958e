package app.model;

/** A value that formats itself as text (BooleanValue, IntValue, LongValue); each kind carries a descriptor of its version and stability. */
public abstract class DefaultCloseAction<T> {
    public abstract String format();

    public static final class Companion {
        public final versioning.VersionScheme.Version version;
        public final Object extra;
        public final stability.Stability stability;

        public Companion(versioning.VersionScheme.Version version, Object extra, stability.Stability stability) {
            this.version = version;
            this.extra = extra;
            this.stability = stability;
        }
    }
}
