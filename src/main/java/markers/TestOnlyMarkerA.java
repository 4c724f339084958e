/*
 * Empty final class, marked VisibleForTesting, whose only role is implementing LegacyMarkerA.
 */
package markers;

import androidx.annotation.VisibleForTesting;

@VisibleForTesting
public final class TestOnlyMarkerA implements LegacyMarkerA {
}
