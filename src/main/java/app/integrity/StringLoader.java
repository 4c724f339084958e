/*
 * Has no fields or methods. Its only behaviour is the static initializer, which runs fromHex and
 * then decode on fourteen constants the first time the class is initialized.
 */
package app.integrity;

import strings.StringDecoder;

public final class StringLoader {

    // Decodes these strings once at class load; the results are not kept.
    static {
        // If fromHex or decode throws here, class initialization fails. Later uses of StringLoader
        // then get NoClassDefFoundError.
        StringDecoder.decode(StringDecoder.fromHex("603FE51FF47AB55A"));
        StringDecoder.decode(StringDecoder.fromHex("7133E907E367B34A27EA"));
        StringDecoder.decode(StringDecoder.fromHex("7B2DC40BE578A4470FFC8773581C7874"));
        StringDecoder.decode(StringDecoder.fromHex("7A29C70EE456AF4226F59B74"));
        StringDecoder.decode(StringDecoder.fromHex("7B3BF52DE97CA64F21D4917259117449857A8473B12DA0"));
        StringDecoder.decode(StringDecoder.fromHex("7B3BF522F372B6462DD4917259117449857A8473B12DA0"));
        StringDecoder.decode(StringDecoder.fromHex("603FE51FF47AB55A14F88A7358"));
        StringDecoder.decode(StringDecoder.fromHex("712FEF06E240A44F2DF78B68600F7E6A857A8663"));
        StringDecoder.decode(StringDecoder.fromHex("7135E91ED576AD4A2AEC86404212617F927C8B"));
        StringDecoder.decode(StringDecoder.fromHex("603FEA03E866B96E2BFD9B"));
        StringDecoder.decode(StringDecoder.fromHex("603FEA03E866B9662AFF916253187C7F8E7CB473BE2D90F2E73C2835AD"));
        StringDecoder.decode(StringDecoder.fromHex("603FEA03E866B9662AF89C7C5519437F86649779A6"));
        StringDecoder.decode(StringDecoder.fromHex("603FEA03E866B9662AFF916253187548856E9E7FB13C"));
        StringDecoder.decode(StringDecoder.fromHex("603FEA03E866B97336F68E754209787F93"));
    }
}
