/*
 * Six public string tables and a static block, all produced by passing string literals through
 * StringDecoder.prepare and then StringDecoder.decode when the class is first initialized. Java
 * runs static initializers in textual order, so the static block finishes before rootPaths,
 * dangerousApps, hookLibraries, emulatorMarkers, prefixes and checkPaths are built in turn. No
 * table is derived from another; element i of each is the decoding of its i-th literal. An
 * exception from any decode aborts class initialization with ExceptionInInitializerError, and
 * later uses of the class then fail with NoClassDefFoundError.
 */
package app.integrity;

import strings.StringDecoder;

public final class StringConstants {

    static {
        // Runs first during class initialization, so these six literals pass through prepare and
        // decode before any array element does.
        StringDecoder.decode(StringDecoder.prepare("602EE91AF676A5"));
        StringDecoder.decode(StringDecoder.prepare("712FF513E47CB9"));
        StringDecoder.decode(StringDecoder.prepare("3C3FF209A960A44031EB976449527E6E816B9768A63BFDE7E038"));
        StringDecoder.decode(StringDecoder.prepare("602FF60FF460B4"));
        StringDecoder.decode(StringDecoder.prepare("602FF60FF466B24636"));
        StringDecoder.decode(StringDecoder.prepare("7E3BE103F578"));
    }

    /**
     * Three entries, in listed order; code that indexes it should stay within 0 to 2, and adding a
     * literal changes that range for every reader.
     */
    public static final String[] rootPaths = {
            StringDecoder.decode(StringDecoder.prepare("602F")),
            StringDecoder.decode(StringDecoder.prepare("602FE205")),
            StringDecoder.decode(StringDecoder.prepare("7E3BE103F578")),
    };

    /**
     * Three entries, built after rootPaths because static fields initialize from top to bottom.
     */
    public static final String[] dangerousApps = {
            StringDecoder.decode(StringDecoder.prepare("3C29FF19F276AC0C3CFB977E1F0A79738360")),
            StringDecoder.decode(StringDecoder.prepare("3C29FF19F276AC0C26F0903F4715787988")),
            StringDecoder.decode(StringDecoder.prepare("6432EF09EE")),
    };

    /**
     * Six entries, decoded one by one in the order written.
     */
    public static final String[] hookLibraries = {
            StringDecoder.decode(StringDecoder.prepare("3C29FF19F276AC0C25E98E3F6308617F927D817FA066B2EDE2")),
            StringDecoder.decode(StringDecoder.prepare("3C29FF19F276AC0C21ED9D3F5913786ECE6CDD23EB1BA6EDEC3A1E0E9D560B357C34")),
            StringDecoder.decode(StringDecoder.prepare("3C3EE31CA970AE4E6AF2916543157871847D866EB366A0E8F92D3F2EAA521C76773BE307E97DEE")),
            StringDecoder.decode(StringDecoder.prepare("3C29FF19F276AC0C3CFB977E1F19707F8D679C69A7")),
            StringDecoder.decode(StringDecoder.prepare("3C29FF19F276AC0C31EA8C3F47183C74856D9637A027BCE9A63B3876BB560D33662A")),
            StringDecoder.decode(StringDecoder.prepare("3C29FF19F276AC0C3CFB977E1F1064")),
    };

    /**
     * Sixteen entries, the second-largest table after checkPaths.
     */
    public static final String[] emulatorMarkers = {
            StringDecoder.decode(StringDecoder.prepare("3C3EE71EE73CAD4C27F8923F")),
            StringDecoder.decode(StringDecoder.prepare("3C3EE71EE73CAD4C27F8923F52147F35")),
            StringDecoder.decode(StringDecoder.prepare("3C3EE71EE73CAD4C27F8923F481F7874CF")),
            StringDecoder.decode(StringDecoder.prepare("3C29E403E83C")),
            StringDecoder.decode(StringDecoder.prepare("3C29F345E47AAF0C")),
            StringDecoder.decode(StringDecoder.prepare("3C29F345F566A54C6B")),
            StringDecoder.decode(StringDecoder.prepare("3C29FF19F276AC0C26F0903F")),
            StringDecoder.decode(StringDecoder.prepare("3C29FF19F276AC0C26F0903F1E18696ECF")),
            StringDecoder.decode(StringDecoder.prepare("3C29FF19F276AC0C26F0903F561C78769369947FFD")),
            StringDecoder.decode(StringDecoder.prepare("3C29FF19F276AC0C37FDD16852147F35")),
            StringDecoder.decode(StringDecoder.prepare("3C29FF19F276AC0C31EA8C3F47183C74856D9637A027BCE9A6")),
            StringDecoder.decode(StringDecoder.prepare("3C29FF19F276AC0C3CFB977E1F")),
            StringDecoder.decode(StringDecoder.prepare("3C39E709EE76EE")),
            StringDecoder.decode(StringDecoder.prepare("3C3EE71EE73C")),
            StringDecoder.decode(StringDecoder.prepare("3C3EE31CA9")),
            StringDecoder.decode(StringDecoder.prepare("3C29FF19F276AC0C")),
    };

    /**
     * Twelve entries; the last comes from the shortest literal in the class, two characters long.
     */
    public static final String[] prefixes = {
            StringDecoder.decode(StringDecoder.prepare("3C3EE71EE7")),
            StringDecoder.decode(StringDecoder.prepare("3C29FF19F276AC")),
            StringDecoder.decode(StringDecoder.prepare("3C29FF19F276AC0C26F090")),
            StringDecoder.decode(StringDecoder.prepare("3C29FF19F276AC0C37FB977E")),
            StringDecoder.decode(StringDecoder.prepare("3C29FF19F276AC0C3CFB977E")),
            StringDecoder.decode(StringDecoder.prepare("3C2CE304E27CB30C26F090")),
            StringDecoder.decode(StringDecoder.prepare("3C29E403E8")),
            StringDecoder.decode(StringDecoder.prepare("3C3FF209")),
            StringDecoder.decode(StringDecoder.prepare("3C29FF19")),
            StringDecoder.decode(StringDecoder.prepare("3C2AF405E5")),
            StringDecoder.decode(StringDecoder.prepare("3C3EE31C")),
            StringDecoder.decode(StringDecoder.prepare("3C")),
    };

    /**
     * The largest table, decoded entry by entry at initialization, so each added literal adds one
     * more decode to class loading; its order follows the listing like the others.
     */
    public static final String[] checkPaths = {
            StringDecoder.decode(StringDecoder.prepare("762FA809EE72A84D22F08C751E0E646A857A816F")),
            StringDecoder.decode(StringDecoder.prepare("402FF60FF466B24636B79F605B")),
            StringDecoder.decode(StringDecoder.prepare("5833E80DE941AE4C30B79F605B")),
            StringDecoder.decode(StringDecoder.prepare("5833E80DF47CAE576AF88E7B")),
            StringDecoder.decode(StringDecoder.prepare("6735F10FEA61AE4C30B79F605B")),
            StringDecoder.decode(StringDecoder.prepare("7035EB44ED7AAF442BF88E601E0F7E7594")),
            StringDecoder.decode(StringDecoder.prepare("7035EB44ED7AAF4436F691641E167874877D817FA0")),
            StringDecoder.decode(StringDecoder.prepare("7035EB44E176AE4B2BEDD0645F0A747692679D6E")),
            StringDecoder.decode(StringDecoder.prepare("7035EB44F47CAE5734F58B631E16787487")),
            StringDecoder.decode(StringDecoder.prepare("7035EB44F57AA5426AF79B675B147F7D92679D6EBB26A0E9E824213EAB520F2B6A")),
            StringDecoder.decode(StringDecoder.prepare("7035EB44EE76B94229F69C3E5812666E8F7A9D75A6")),
            StringDecoder.decode(StringDecoder.prepare("7035EB44E276B74A27FC8C7F5F093F7189669569B324BFF9EC3E2438BC190A3D6533E50FF47CAE572FF09077")),
            StringDecoder.decode(StringDecoder.prepare("7035EB44F570AF0D36F69164511375688F7F9B6EBA27A6E9F92B")),
            StringDecoder.decode(StringDecoder.prepare("7035EB44F169A44636F691646F49232DD939C12BFC29A3F6")),
            StringDecoder.decode(StringDecoder.prepare("7035EB44FC7BA85231E9953E42127E6ECE6F9E75B029BF")),
            StringDecoder.decode(StringDecoder.prepare("7035EB44E77FA4532CE39F795E53776881659368BD27A7")),
            StringDecoder.decode(StringDecoder.prepare("7035EB44F57CA75720E1D0625F12657F84609B7EB7")),
            StringDecoder.decode(StringDecoder.prepare("7035EB44E276B74220EF9F7E53183F688F678679BE27B2F6")),
            StringDecoder.decode(StringDecoder.prepare("7035EB44E276B74220EF9F7E53183F688F678679BE27B2F6F9243828")),
            StringDecoder.decode(StringDecoder.prepare("773FA818E971B70D25F79A625F14753498789D69B72CFDF4E73B393AB55B0B2A")),
            StringDecoder.decode(StringDecoder.prepare("7035EB44F572B4512DF2D063451F626E9269867F")),
            StringDecoder.decode(StringDecoder.prepare("7035EB44FC72A24B37E9917E5753657F8D788075BD3CA1F8E4273B3EB355")),
            StringDecoder.decode(StringDecoder.prepare("7035EB44E77EB14B2BEB9F631E15787E85658B68BD27A7")),
            StringDecoder.decode(StringDecoder.prepare("7035EB44E77EB14B2BEB9F631E15787E85658B68BD27A7FCED2E3F3EBC")),
            StringDecoder.decode(StringDecoder.prepare("7035EB44E07CB34E3DF1933E5814757F92679D6E823AB6F0E03D20")),
            StringDecoder.decode(StringDecoder.prepare("7035EB44E07CB34E3DF1933E5814757F92679D6E")),
            StringDecoder.decode(StringDecoder.prepare("7035EB44E87CB24B31FF91651E1C7F7E92679B7EFC3BA6")),
            StringDecoder.decode(StringDecoder.prepare("7035EB44E87CB24B31FF91651E1C7F7E92679B7EFC3BA6B3EC24242FBC")),
            StringDecoder.decode(StringDecoder.prepare("7035EB44ED7CB4502CF095744509657BCE7B876AB73AA6EEEC3A")),
            StringDecoder.decode(StringDecoder.prepare("7035EB44F27BA85120E99F6244043F6995789768A73BB6EF")),
            StringDecoder.decode(StringDecoder.prepare("7035EB44FF76AD4F2BEE9B631E0E64")),
            StringDecoder.decode(StringDecoder.prepare("7035EB44F27CB1492BF1906745537C7B87618171")),
            StringDecoder.decode(StringDecoder.prepare("7035EB44ED7CB4502CF095744509657BCE7A9D77BF29BDFCEE2D3F")),
            StringDecoder.decode(StringDecoder.prepare("7035EB44ED7CB4502CF095744509657BCE7A9D77BF29BDFCEE2D3F75B55E0D3D7D29E3")),
            StringDecoder.decode(StringDecoder.prepare("7035EB44E27AAC4C2AEF977455123F76956B9963A229A7FEE12D3F")),
            StringDecoder.decode(StringDecoder.prepare("7035EB44E57BA44F34EC8D3E5C1C72719978936EB120")),
            StringDecoder.decode(StringDecoder.prepare("7035EB44F472AC4736F697741E1C616A917D9368B326A7F4E72D")),
            StringDecoder.decode(StringDecoder.prepare("7035EB44E77DA5512BF09A3E46187F7E89669534B021BFF1E0262A7590592F286318EF06EA7AAF4417FC8C66591E7434A347BB54")),
            StringDecoder.decode(StringDecoder.prepare("7035EB44E57BA44F34EC8D3E5C0872719978936EB120B6EF")),
            StringDecoder.decode(StringDecoder.prepare("7035EB44F472AC4736F697741E1C616A917D9368B326A7F4E72D3D29B6")),
            StringDecoder.decode(StringDecoder.prepare("7035EB44E77DA5512BF09A3E4308617F927D817FA0")),
            StringDecoder.decode(StringDecoder.prepare("7A35A80DEF67A95626B78866524F212CD0269F7BB521A0F6")),
            StringDecoder.decode(StringDecoder.prepare("7A35A80DEF67A95626B78866524F212CD0269F7BB521A0F6A724242FBC")),
            StringDecoder.decode(StringDecoder.prepare("7C28E144EB76AE5427F88A3E5519696A8F7B977EFC25B2F3E82F2829")),
            StringDecoder.decode(StringDecoder.prepare("7C28E144EA60B14C37FC9A3E5D1C7F7B876D80")),
            StringDecoder.decode(StringDecoder.prepare("6735F644E572AF5A2DFCD074421870778C699C7EFC25B2F3E82F2829")),
            StringDecoder.decode(StringDecoder.prepare("7E3FA81DE37AB24B31B79B6840")),
            StringDecoder.decode(StringDecoder.prepare("7035EB44E77DA5512BF09A3E46187F7E896694")),
            StringDecoder.decode(StringDecoder.prepare("7E35E344F57BA85931F28B3E42187573926D916EA13CBCEFE82F28")),
            StringDecoder.decode(StringDecoder.prepare("7035EB44F260AF446AF197745510687B90789E73A13C")),
            StringDecoder.decode(StringDecoder.prepare("7034A80DE376AA5725F7993E400F786C816B8B69A229B0F8")),
            StringDecoder.decode(StringDecoder.prepare("7035EB44E07CB91127F69A751E107C77")),
    };
}
