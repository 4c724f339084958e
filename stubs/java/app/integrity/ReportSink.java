package app.integrity;

/**
 * STAND-IN for the app-shielding SDK's report sink type (the SDK is not served by any registry): what
 * the checks hand their results to. The SDK copy's only sink is BroadcastSender.
 */
public interface ReportSink {
}
