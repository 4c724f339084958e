/*
 * Empty final class, marked VisibleForTesting, whose only role is implementing LegacyMarkerC.
 */
package markers;

import androidx.annotation.VisibleForTesting;

@VisibleForTesting
public final class TestOnlyMarkerC implements LegacyMarkerC {
}
