/*
 * Reporter base that only adds a report sink, kept for subclasses, to the shared AbstractReporter
 * buffers and delivery.
 */
package app.integrity;

import strings.StringDecoder;

public abstract class ConfiguredReporter extends AbstractReporter {
    public final ReportSink config;

    static {
        StringDecoder.decode(StringDecoder.fromHex("773FF027E977A4"));
    }

    public ConfiguredReporter(SecurityMonitor monitor, ReportSink settings) {
        super(monitor);
        this.config = settings;
    }
}
