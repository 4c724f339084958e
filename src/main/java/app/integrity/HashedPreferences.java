/*
 * Wraps a SharedPreferences file whose keys are stored as Base64 digests of the readable key.
 * Writes always use the digest key; reads try the digest key first and fall back to the plain key,
 * so values stored either way are found. The constructor also deletes a leftover file in the app's
 * data directory and removes one hashed entry before the store is used.
 */
package app.integrity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Base64;

import androidx.annotation.NonNull;

import app.log.StringUtils;
import strings.StringDecoder;
import kotlin.text.Charsets;
import com.aheaditec.talsec.security.SecurityCheckException;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;

public class HashedPreferences extends PreferenceFileLocator {
    public static final String[] NAMES;

    static {
        StringUtils.log("5212C402EF44986F37D3BB42741C5322904FB07DA41897DEBC000C6EAE1C1E0E6A29FE3FC35CA91227EBC62D",
                "473BEA19E3709E7014");
        // Handed to the PreferenceFileLocator constructor together with the decoded file name.
        NAMES = new String[]{
                StringDecoder.decode(StringDecoder.fromHex("7035EB5B"))
                , StringDecoder.decode(StringDecoder.fromHex("5035EB5B"))
                , StringDecoder.decode(StringDecoder.fromHex("7015EB5B"))
                , StringDecoder.decode(StringDecoder.fromHex("5015EB5B"))
                , StringDecoder.decode(StringDecoder.fromHex("7035CB5B"))
                , StringDecoder.decode(StringDecoder.fromHex("5035CB5B"))
                , StringDecoder.decode(StringDecoder.fromHex("7015CB5B"))
                , StringDecoder.decode(StringDecoder.fromHex("5015CB5B"))
                , StringDecoder.decode(StringDecoder.fromHex("5015CB5B"))
                , StringDecoder.decode(StringDecoder.fromHex("7035EB58"))
                , StringDecoder.decode(StringDecoder.fromHex("5035EB58"))
                , StringDecoder.decode(StringDecoder.fromHex("7015EB58"))
                , StringDecoder.decode(StringDecoder.fromHex("5015EB58"))
                , StringDecoder.decode(StringDecoder.fromHex("7035CB58"))
                , StringDecoder.decode(StringDecoder.fromHex("5035CB58"))
                , StringDecoder.decode(StringDecoder.fromHex("7015CB58"))
                , StringDecoder.decode(StringDecoder.fromHex("5015CB58"))
                , StringDecoder.decode(StringDecoder.fromHex("5015CB58"))
                , StringDecoder.decode(StringDecoder.fromHex("7035EB59"))
                , StringDecoder.decode(StringDecoder.fromHex("5035EB59"))
                , StringDecoder.decode(StringDecoder.fromHex("7015EB59"))
                , StringDecoder.decode(StringDecoder.fromHex("5015EB59"))
                , StringDecoder.decode(StringDecoder.fromHex("7035CB59"))
                , StringDecoder.decode(StringDecoder.fromHex("5035CB59"))
                , StringDecoder.decode(StringDecoder.fromHex("7015CB59"))
                , StringDecoder.decode(StringDecoder.fromHex("5015CB59"))
                , StringDecoder.decode(StringDecoder.fromHex("5015CB59"))
                , StringDecoder.decode(StringDecoder.fromHex("7035EB5E"))
                , StringDecoder.decode(StringDecoder.fromHex("5035EB5E"))
                , StringDecoder.decode(StringDecoder.fromHex("7015EB5E"))
                , StringDecoder.decode(StringDecoder.fromHex("5015EB5E"))
                , StringDecoder.decode(StringDecoder.fromHex("7035CB5E"))
                , StringDecoder.decode(StringDecoder.fromHex("5035CB5E"))
                , StringDecoder.decode(StringDecoder.fromHex("7015CB5E"))
                , StringDecoder.decode(StringDecoder.fromHex("5015CB5E"))
                , StringDecoder.decode(StringDecoder.fromHex("5015CB5E"))
        };
    }

    public HashedPreferences(Context context) {
        super(context, StringDecoder.decode(StringDecoder.fromHex("5212C402EF44986F37D3BB42741C5322904FB07DA41897DEBC000C6EAE1C1E0E6A29FE3FC35CA91227EBC62D")), NAMES);
        // Deletes this file from the app's data directory if it exists
        try {
            // Joins the parent of the files directory, the separator and two decoded parts, so the
            // file sits beside the files directory, not inside it.
            File file = new File(context.getFilesDir().getParent() + PreferenceFileLocator.separatorPath + StringDecoder.decode(StringDecoder.fromHex("473BEA19E3709E7014")) + StringDecoder.decode(StringDecoder.fromHex("3D22EB06")));
            if (file.exists()) {
                // From API 26 Files.delete is used, which throws when deletion fails; older
                // versions check File.delete's return value instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Files.delete(file.toPath());
                } else if (!file.delete()) {
                    new SecurityCheckException(-7774, StringDecoder.decode(StringDecoder.fromHex("5035F306E27DE65764FD9B7C5509743A8F64963AA23AB6FBEC3A2835BA524E3E7A36E3")));
                }
            }
        } catch (Exception e) {
            // Every exception in the block ends here, so a failed deletion never stops
            // construction.
            new SecurityCheckException(-7774, StringDecoder.decode(StringDecoder.fromHex("5622E50FF667A84C2AB99A6542147F7DC0679E7EF238A1F8EF2D3F3EB7540B2B3328E307E965A04F6A")), e);
        }
        // Removes the hashed form of one key; apply writes to disk asynchronously, but readers of
        // this SharedPreferences see the removal at once.
        String hashApiKey = hashKey(StringDecoder.decode(StringDecoder.fromHex("5B31728192572E4174AD5A983C9858")));
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.remove(hashApiKey);
        edit.apply();
    }

    /**
     * Returns the Base64 digest of the key's UTF-8 bytes with NO_WRAP, so it has no line breaks.
     * Any exception, such as an unavailable digest algorithm or a null argument, returns the input
     * unchanged, and the key is then used unhashed.
     */
    public static String hashKey(@NonNull String str) {
        try {
            return Base64.encodeToString(MessageDigest.getInstance(StringDecoder.decode(StringDecoder.fromHex("4012C747B426F7")))
                    .digest(str.getBytes(Charsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception unused) {
            return str;
        }
    }

    @Override
    public final String getPreferenceValue(String apiKeyKey) {
        // A value under the digest key shadows one under the plain key; the plain key is read only
        // when the digest key is absent.
        String hashedKey = hashKey(apiKeyKey);
        if (this.prefs.contains(hashedKey))
            return super.getPreferenceValue(hashedKey);

        return super.getPreferenceValue(apiKeyKey);
    }

    /**
     * Stores only under the digest key; an older value under the plain key stays but is hidden by
     * getPreferenceValue once this one exists.
     */
    public final void putValue(String apiKeyKey, String apiKey) {
        String hashedApiKeyKey = hashKey(apiKeyKey);
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putString(hashedApiKeyKey, apiKey);
        edit.apply();
    }

    /**
     * True when a non-null value exists under either the hashed or the plain form of the key.
     */
    public final boolean contains(String apiKeyKey) {
        return this.getPreferenceValue(apiKeyKey) != null;
    }
}
