package app.quality;

/**
 * Lists six quality levels, each tied to a height value from 160 to 1440.
 */
public enum VideoQuality {

    QUALITY_160(160),
    QUALITY_320(320),
    QUALITY_480(480),
    QUALITY_720(720),
    QUALITY_1080(1080),
    QUALITY_1440(1440);

    public final int height;

    VideoQuality(int height) {
        this.height = height;
    }
}
