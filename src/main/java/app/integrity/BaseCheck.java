/*
 * Abstract base check that holds a settings store and a report sink for subclasses, and always
 * reports itself as disabled.
 */
package app.integrity;

import strings.StringDecoder;

public abstract class BaseCheck implements Reporter {
	public final BitmaskStore settings;
	public final ReportSink helper;

	static {
		StringDecoder.decode(StringDecoder.unhex("5B0DD908E770AA4620C69575490E6575926D"));
	}

	public BaseCheck(BitmaskStore config, ReportSink baseHelper) {
		this.settings = config;
		this.helper = baseHelper;
	}

	@Override
	public final boolean isEnabled() {
    	// Final, so no subclass can make this check report itself enabled.
    	return false;
	}
}
