package app.integrity;

/**
 * STAND-IN for the app-shielding SDK's monitor configuration type (the SDK is not served by any
 * registry); Launcher is one and hands itself to SecurityMonitor.
 */
public interface Config {
}
