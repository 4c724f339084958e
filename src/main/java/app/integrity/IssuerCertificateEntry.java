/*
 * Pairs a JSON key with one certificate and, when written, stores the certificate's JSON form
 * under that key.
 */
package app.integrity;

import java.security.cert.X509Certificate;

import org.json.JSONException;
import org.json.JSONObject;

public final class IssuerCertificateEntry extends CertificateJsonWriter {

    public final String jsonKey;
    public final X509Certificate certificate;

    public IssuerCertificateEntry(String jsonKey, X509Certificate certificate) {
        this.jsonKey = jsonKey;
        this.certificate = certificate;
    }

    @Override
    public final void writeTo(JSONObject json) throws JSONException {
        // A null certificate leaves the target object untouched instead of writing an empty entry.
        if (certificate != null) {
            JSONObject signature = certificateToJson(certificate);
            json.put(jsonKey, signature);
        }
    }
}
