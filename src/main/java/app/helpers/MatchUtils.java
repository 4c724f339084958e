/*
 * Static helpers for match rules: they build a Matcher, join three strings, and convert between
 * match-type indexes, match-type values and status codes and their names.
 */
package app.helpers;

import app.barcode.Matcher;
import java.util.Collections;
import java.util.HashMap;

public final class MatchUtils {

    public static Matcher newMatcher(HashMap options, int matchType) {
        // The options are copied, but the copy is not kept.
        Collections.unmodifiableMap(new HashMap<>(options));
        return new Matcher(matchType);
    }

    public static String concat3(String first, String second, String third) {
        return first + (String) second + (String) third;
    }

    /**
     * Shifts indexes 0–6 up by one, e.g. 2 becomes 3, which matchTypeName reports as
     * "BEGINS_WITH"; any other input gives 0.
     */
    public static int toMatchTypeValue(int matchType) {
        switch (matchType) {
            case 0: return 1;
            case 1: return 2;
            case 2: return 3;
            case 3: return 4;
            case 4: return 5;
            case 5: return 6;
            case 6: return 7;
            default: return 0;
        }
    }

    /**
     * Any value outside 1–7, including the 0 that toMatchTypeValue returns for unknown input,
     * throws a NullPointerException.
     */
    public static String matchTypeName(int matchType) {
        switch (matchType) {
            case 1: return "UNKNOWN_MATCH_TYPE";
            case 2: return "REGEXP";
            case 3: return "BEGINS_WITH";
            case 4: return "ENDS_WITH";
            case 5: return "PARTIAL";
            case 6: return "EXACT";
            case 7: return "IN_LIST";
            default: throw null;
        }
    }

    public static String statusName(int status) {
        switch (status) {
            case 1: return "UNKNOWN";
            case 2: return "NONE";
            case 3: return "READY";
            case 4: return "FIRED";
            // Unknown codes give the four-letter string "null", not a null reference.
            default: return "null";
        }
    }
}
