package bins;

import java.util.Arrays;
import java.util.List;

/**
 * Mastercard prefix ranges beyond the 51-55 series (which CardBrandDetector accepts by pattern),
 * flat as min, max pairs: the 2-series, 222100 to 272099.
 */
public final class MasterCardBins {
    public static final List<String> ranges = Arrays.asList("222100", "272099");

    private MasterCardBins() {
    }
}
