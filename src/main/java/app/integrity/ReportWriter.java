package app.integrity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry of a security report: writes itself into the report's JSON object.
 */
public interface ReportWriter {
    void writeTo(JSONObject json) throws JSONException;
}
