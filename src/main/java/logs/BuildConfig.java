package logs;

/** The log library's build constants, as an Android build generates them for a release build. */
public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
}
