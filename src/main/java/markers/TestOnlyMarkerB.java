package markers;

import com.google.android.gms.common.util.VisibleForTesting;

/**
 * Annotated for test visibility; final and empty, it just carries LegacyMarkerB.
 */
@VisibleForTesting
public final class TestOnlyMarkerB implements LegacyMarkerB {
}
