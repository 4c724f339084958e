package markers;

import com.google.android.gms.common.util.VisibleForTesting;

/**
 * Annotated for test visibility; final and empty, it just carries LegacyMarkerC.
 */
@VisibleForTesting
public final class TestOnlyMarkerC implements LegacyMarkerC {
}
