/*
 * Empty final class, marked VisibleForTesting, whose only role is implementing LegacyMarkerB.
 */
package markers;

import androidx.annotation.VisibleForTesting;

@VisibleForTesting
public final class TestOnlyMarkerB implements LegacyMarkerB {
}
