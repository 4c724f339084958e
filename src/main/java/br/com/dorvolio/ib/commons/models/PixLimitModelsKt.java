package br.com.dorvolio.ib.commons.models;

import okhttp3.internal.Util;

public final class PixLimitModelsKt {
    static final String normalize(String s) {
        try {
            // Keeps the first five characters, trimmed of whitespace: " 12345" gives "1234".
            s = Util.trimSubstring(s, 0, 5);
        } catch (Exception e) {
            // a null or too short input is returned unchanged
        }
        return s;
    }
}
