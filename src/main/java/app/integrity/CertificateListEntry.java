/*
 * Writes a named list of X.509 certificates into a report JSON object as an array, each converted
 * by the inherited certificateToJson.
 */
package app.integrity;

import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CertificateListEntry extends CertificateJsonWriter {
    public final String key;
    public final List<X509Certificate> certificates;

    public CertificateListEntry(String str, List<X509Certificate> certificates) {
        this.key = str;
        this.certificates = certificates;
    }

    @Override
    public final void writeTo(JSONObject item) throws JSONException {
        List<X509Certificate> certificates = this.certificates;
        if (certificates != null) {
            JSONArray jSONArray = new JSONArray();
            Iterator<X509Certificate> it = certificates.iterator();
            while (it.hasNext()) {
                X509Certificate next = it.next();
                if (next != null) {
                    jSONArray.put(certificateToJson(next));
                }
            }
            item.put(this.key, jSONArray);
        }
    }
}
