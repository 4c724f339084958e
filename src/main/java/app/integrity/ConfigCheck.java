/*
 * Base for checks that report through a ReportSink but hold no BitmaskStore. The static block
 * decodes one string at class load and discards it.
 */
package app.integrity;

import strings.StringDecoder;

public abstract class ConfigCheck extends AbstractReporter {

    public final ReportSink owner;

    static {
        StringDecoder.decode(StringDecoder.fromHex("773FF003E576834A2AFD977E57"));
    }

    public ConfigCheck(SecurityMonitor securityMonitor, ReportSink reportSink) {
        super(securityMonitor);
        this.owner = reportSink;
    }
}
