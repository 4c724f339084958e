package versioning;

/** The versions a value kind's descriptor names (app.model.DefaultCloseAction.Companion). */
public final class VersionScheme {
    public enum Version { V_1, V_2 }

    private VersionScheme() {
    }
}
