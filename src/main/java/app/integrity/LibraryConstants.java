/*
 * Has no members; its static initializer decodes three strings when the class first loads and
 * keeps none of the results.
 */
package app.integrity;

import strings.StringDecoder;

public final class LibraryConstants {
    static {
        StringDecoder.decode(StringDecoder.fromHex("7C29D00FF460A84C2A"));
        StringDecoder.decode(StringDecoder.fromHex("7E3BE81FE072A25731EB9B62"));
        StringDecoder.decode(StringDecoder.fromHex("7E35E20FEA"));
    }
}
