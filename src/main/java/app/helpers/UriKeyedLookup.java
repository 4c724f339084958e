/*
 * Looks up a string value in a two-level table: the outer key comes from the URI or the service
 * path, and the inner key from the package id and endpoint.
 */
package app.helpers;

import android.net.Uri;
import app.collection.CompactMap;
import names.ClassNameWriter;

public final class UriKeyedLookup implements ValueLookup {
    public final CompactMap<String, CompactMap<String, String>> table;

    public UriKeyedLookup(CompactMap<String, CompactMap<String, String>> table) {
        this.table = table;
    }

    @Override
    public String lookup(
            Uri uri, String gservicePath, String packageId, String endpoint) {

        CompactMap<String, String> overrides = null;
        // The URI, when present, takes precedence over gservicePath as the outer key; if both are
        // null, or the table is null, the lookup gives null.
        if (uri != null || gservicePath != null) {
            overrides = table != null ? table.getOrDefault(uri != null ? uri.toString() : gservicePath, null) : null;
        }
        if (overrides == null) {
            return null;
        }
        // Without a packageId the endpoint alone is the key; with one, both are joined by
        // ClassNameWriter.concat2.
        String key = (packageId != null) ? ClassNameWriter.concat2(packageId, endpoint) : endpoint;
        return overrides.getOrDefault(key, null);
    }
}
