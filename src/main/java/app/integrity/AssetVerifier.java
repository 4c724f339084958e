/*
 * Copies one bundled asset into the app's private files directory and keeps its absolute path only
 * when the copied bytes hash to an expected Base64 digest. The constructor runs extractAndVerify
 * once, so any failure, thrown or returned, leaves verifiedPath null. The copy and the digest are
 * fed from the same buffer in one pass, so the checked bytes are exactly the written ones.
 */
package app.integrity;

import android.content.Context;
import android.util.Base64;

import strings.StringDecoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public final class AssetVerifier {
    static {
        StringDecoder.decode(StringDecoder.prepare("673BEA19E370"));
        StringDecoder.decode(StringDecoder.prepare("6739E4"));
        StringDecoder.decode(StringDecoder.prepare("762CDE3EC851B4152ECEBC755B0C7249813AB4779D2096F8C3380F1ABD50173E6336F05DCB20EE7B12EE8D2D"));
    }

    /**
     * Null when deletion, copying or the digest comparison failed; otherwise the absolute path of
     * the copied file.
     */
    public final String verifiedPath;

    public AssetVerifier(Context context) {
        String path = null;
        try {
            path = extractAndVerify(context);
        } catch (Exception ignored) { }
        verifiedPath = path;
    }

    // Copies the asset into the files directory and returns its path only if its digest matches the expected one.
    public final String extractAndVerify(Context context) {
        File file = new File(context.getFilesDir(), StringDecoder.decode(StringDecoder.prepare("6739E4")));
        // If an earlier copy exists and cannot be deleted, the method returns null before the
        // asset is opened.
        if (file.exists() && !file.delete()) return null;

        try (InputStream in  = context.getAssets().open(StringDecoder.decode(StringDecoder.prepare("673BEA19E370")));
             FileOutputStream out = new FileOutputStream(file)) {

            MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(StringDecoder.prepare("4012C747B426F7")));
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                md.update(buf, 0, n);
            }

            // NO_WRAP keeps the encoding on one line so it can equal the expected string exactly;
            // a mismatch falls through to return null.
            String hash = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
            if (StringDecoder.decode(StringDecoder.prepare("762CDE3EC851B4152ECEBC755B0C7249813AB4779D2096F8C3380F1ABD50173E6336F05DCB20EE7B12EE8D2D")).equals(hash)) {
                out.flush();
                return file.getAbsolutePath();
            }
        } catch (Exception ignored) { }
        return null;
    }
}
