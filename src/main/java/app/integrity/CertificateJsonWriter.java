/*
 * Turns an X509Certificate into a JSONObject holding the issuer and subject names, their
 * alternative names, their unique IDs and the serial number. certificateToJson drives the
 * conversion. It uses encodeAltNames to render each alternative-name entry as a string and
 * encodeUniqueId to render a unique-ID bit array as a character string. Subclasses decide where
 * the finished object is written, through the ReportWriter contract.
 */
package app.integrity;

import androidx.annotation.NonNull;

import strings.StringDecoder;

import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CertificateJsonWriter implements ReportWriter {
    static {
        StringDecoder.decode(StringDecoder.unhex("7A29F51FE361"));
        StringDecoder.decode(StringDecoder.unhex("7A29F51FE361804F30FC8C7E5109786C85469377B73B"));
        StringDecoder.decode(StringDecoder.unhex("7A29F51FE3618847"));
        StringDecoder.decode(StringDecoder.unhex("603FF403E77F"));
        StringDecoder.decode(StringDecoder.unhex("602FE400E370B5"));
        StringDecoder.decode(StringDecoder.unhex("602FE400E370B56228ED9B625E1C6573966DBC7BBF2DA0"));
        StringDecoder.decode(StringDecoder.unhex("602FE400E370B56A20"));
    }

    /**
     * Emits one character per bit, in array order, choosing between two decoded single-character
     * strings by the bit's value. A null array yields null and an empty array yields an empty
     * string.
     */
    public final String encodeUniqueId(final boolean[] uniqueID) {
        if (uniqueID == null) {
            return null;
        }

        StringBuilder base64String = new StringBuilder();

        for (boolean bit : uniqueID) {
            if (bit) {
                base64String.append(StringDecoder.decode(StringDecoder.unhex("22")));
            } else {
                base64String.append(StringDecoder.decode(StringDecoder.unhex("23")));
            }
        }

        return base64String.toString();
    }

    public final JSONArray encodeAltNames(Collection<List<?>> SubjectAlternativeNames) {
        JSONArray altNamesJSON = new JSONArray();
        // The certificate API returns null when the extension is absent, and that case yields an
        // empty array rather than null.
        if (SubjectAlternativeNames == null) {
            return altNamesJSON;
        }
        for (List<?> SubjectAlternativeName : SubjectAlternativeNames) {
            // Each entry is a list pairing a name type with its value, and its toString form is
            // stored as is.
            altNamesJSON.put(SubjectAlternativeName.toString());
        }
        return altNamesJSON;
    }

    public final JSONObject certificateToJson(@NonNull X509Certificate cert) throws JSONException {
        JSONObject certificateJson = new JSONObject();
        certificateJson.put(StringDecoder.decode(StringDecoder.unhex("7A29F51FE361")), cert.getIssuerDN().getName());

        JSONArray altIssuer;
        // Parsing the extension can throw, so a failure becomes an empty array instead of aborting
        // the whole conversion.
        try {
            altIssuer = encodeAltNames(cert.getIssuerAlternativeNames());
        } catch (Exception e) {
            altIssuer = new JSONArray();
        }
        certificateJson.put(StringDecoder.decode(StringDecoder.unhex("7A29F51FE361804F30FC8C7E5109786C85469377B73B")), altIssuer);

        // encodeUniqueId returns null when the certificate has no issuer unique ID. JSONObject.put
        // with a null value removes the key, so the field is then simply absent.
        certificateJson.put(StringDecoder.decode(StringDecoder.unhex("7A29F51FE3618847")), encodeUniqueId(cert.getIssuerUniqueID()));

        certificateJson.put(StringDecoder.decode(StringDecoder.unhex("603FF403E77F")), cert.getSerialNumber());
        certificateJson.put(StringDecoder.decode(StringDecoder.unhex("602FE400E370B5")), cert.getSubjectDN().getName());

        JSONArray altSubject;
        try {
            // Same fallback as for the issuer: a parsing failure yields an empty array.
            altSubject = encodeAltNames(cert.getSubjectAlternativeNames());
        } catch (Exception e) {
            altSubject = new JSONArray();
        }
        certificateJson.put(StringDecoder.decode(StringDecoder.unhex("602FE400E370B56228ED9B625E1C6573966DBC7BBF2DA0")), altSubject);

        // As with the issuer ID, a missing subject unique ID leaves this key out of the object.
        certificateJson.put(StringDecoder.decode(StringDecoder.unhex("602FE400E370B56A20")), encodeUniqueId(cert.getSubjectUniqueID()));

        return certificateJson;
    }
}
