/*
 * Supplies PreferenceFileLocator with a fixed decoded name and an array of 37 entries decoded once
 * at class load. Each instance forwards only its Context, that name and the shared array to the
 * superclass, so all instances hand over the same array object.
 */
package app.integrity;

import android.content.Context;

import strings.StringDecoder;
import app.log.StringUtils;

public final class SuspiciousPaths extends PreferenceFileLocator {

    /**
     * Filled by the static block and shared by every instance; being public, it is also reachable
     * from outside the class.
     */
    public static final String[] ENTRIES;

    static {
        // Its first argument is the same encoded string the constructor decodes for the name.
        StringUtils.validateStrings("473BEA19E3709E663CED9B625E1C7D",
                "763878A59C5E8CBE48947F");
        // Built in written order; four encoded values appear twice, so the array has 37 elements
        // but only 33 distinct ones.
        ENTRIES = new String[]{
                StringDecoder.decode(StringDecoder.parse("5F0AD25F")), StringDecoder.decode(StringDecoder.parse("7F2AF25C")),
                StringDecoder.decode(StringDecoder.parse("5F2AF25C")), StringDecoder.decode(StringDecoder.parse("7F0AF25C")),
                StringDecoder.decode(StringDecoder.parse("5F0AF25C")), StringDecoder.decode(StringDecoder.parse("7F2AD25C")),
                StringDecoder.decode(StringDecoder.parse("5F2AD25C")), StringDecoder.decode(StringDecoder.parse("7F0AD25C")),
                StringDecoder.decode(StringDecoder.parse("5F0AD25C")), StringDecoder.decode(StringDecoder.parse("5F0AD25C")),
                StringDecoder.decode(StringDecoder.parse("7F2AF25D")), StringDecoder.decode(StringDecoder.parse("5F2AF25D")),
                StringDecoder.decode(StringDecoder.parse("7F0AF25D")), StringDecoder.decode(StringDecoder.parse("5F0AF25D")),
                StringDecoder.decode(StringDecoder.parse("7F2AD25D")), StringDecoder.decode(StringDecoder.parse("5F2AD25D")),
                StringDecoder.decode(StringDecoder.parse("7F0AD25D")), StringDecoder.decode(StringDecoder.parse("5F0AD25D")),
                StringDecoder.decode(StringDecoder.parse("5F0AD25D")), StringDecoder.decode(StringDecoder.parse("7F2AF252")),
                StringDecoder.decode(StringDecoder.parse("5F2AF252")), StringDecoder.decode(StringDecoder.parse("7F0AF252")),
                StringDecoder.decode(StringDecoder.parse("5F0AF252")), StringDecoder.decode(StringDecoder.parse("7F2AD252")),
                StringDecoder.decode(StringDecoder.parse("5F2AD252")), StringDecoder.decode(StringDecoder.parse("7F0AD252")),
                StringDecoder.decode(StringDecoder.parse("5F0AD252")), StringDecoder.decode(StringDecoder.parse("5F0AD252")),
                StringDecoder.decode(StringDecoder.parse("7F2AF253")), StringDecoder.decode(StringDecoder.parse("5F2AF253")),
                StringDecoder.decode(StringDecoder.parse("7F0AF253")), StringDecoder.decode(StringDecoder.parse("5F0AF253")),
                StringDecoder.decode(StringDecoder.parse("7F2AD253")), StringDecoder.decode(StringDecoder.parse("5F2AD253")),
                StringDecoder.decode(StringDecoder.parse("7F0AD253")), StringDecoder.decode(StringDecoder.parse("5F0AD253")),
                StringDecoder.decode(StringDecoder.parse("5F0AD253"))};
    }

    public SuspiciousPaths(Context context) {
        // The name is decoded again on each construction, while ENTRIES is decoded only once.
        super(context, StringDecoder.decode(StringDecoder.parse("473BEA19E3709E663CED9B625E1C7D")), ENTRIES);
    }
}
