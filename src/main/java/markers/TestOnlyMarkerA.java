package markers;

import com.google.android.gms.common.util.VisibleForTesting;

/**
 * Annotated for test visibility; final and empty, it just carries LegacyMarkerA.
 */
@VisibleForTesting
public final class TestOnlyMarkerA implements LegacyMarkerA {
}
