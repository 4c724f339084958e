package app.integrity;

import strings.StringDecoder;

public final class ResourceStrings {

    // Decodes these strings once at class load; the results are not kept.
    static {
        StringDecoder.decode(StringDecoder.fromHex("722AF623E276AF572DFF977542"));
        StringDecoder.decode(StringDecoder.fromHex("703FF41ECE72B24B"));
        StringDecoder.decode(StringDecoder.fromHex("7236F20FF47DA0572DEF9B53550F6552817B9A7FA1"));
        StringDecoder.decode(StringDecoder.fromHex("7A34F51EE77FAD4230F0917E63126468836D"));
        StringDecoder.decode(StringDecoder.fromHex("722AF63CE361B24A2BF7"));
    }
}
