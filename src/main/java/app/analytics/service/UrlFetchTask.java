/*
 * Performs one HTTP request to a fixed URL on whichever thread calls run. It reports the status
 * code, headers and either a body or an IOException by queuing an UploadResultTask built from the
 * UploadCallback. run calls beginRequest first, disconnects any opened connection, and publishes a
 * result on every exit path.
 */
package app.analytics.service;

import app.helpers.ConnectionLock;
import checks.ArgChecks;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

/**
 * Fetches data from a URL and hands the result to the uploader's executor
 * as an {@link UploadResultTask}.
 */
public final class UrlFetchTask implements Runnable {

    public final UploadCallback callback;
    public final HttpUploader client;
    public final URL url;

    /**
     * clientVersion must be non-empty, or construction throws.
     */
    public UrlFetchTask(HttpUploader client, String clientVersion, URL url, UploadCallback callback) {
        this.client = client;
        ArgChecks.checkNotEmpty(clientVersion);
        this.url = url;
        this.callback = callback;
    }

    /**
     * Queues the result on the uploader's executor instead of handling it on the request thread.
     */
    public final void publishResult(int code, Exception e, byte[] body, Map<String, List<String>> headers) {
        client.getExecutor().execute(new UploadResultTask(this, code, e, body, headers));
    }

    @Override
    public final void run() {
        HttpURLConnection urlConnection = null;
        // Stays 0 if the request fails before a response code arrives, so a failure report may
        // carry status 0 and null headers.
        int statusCode = 0;
        Map<String, List<String>> headers = null;
        byte[] body;
        this.client.beginRequest();
        try {
            // The class lock is taken and released before the connection is opened.
            synchronized (ConnectionLock.class) {
            }
            URLConnection connection = url.openConnection();
            // A URL whose connection is not HTTP is turned into an IOException, so it follows the
            // normal failure path.
            if (!(connection instanceof HttpURLConnection)) {
                throw new IOException("Failed to obtain HTTP connection");
            }
            HttpURLConnection configured = (HttpURLConnection) connection;
            configured.setDefaultUseCaches(false);
            // Timeouts are in milliseconds: 60 s to connect and 61 s for each read.
            configured.setConnectTimeout(60000);
            configured.setReadTimeout(61000);
            // Redirects are not followed, so a 3xx status and its headers reach the result as they
            // are.
            configured.setInstanceFollowRedirects(false);
            configured.setDoInput(true);
            urlConnection = configured;
            statusCode = urlConnection.getResponseCode();
            headers = urlConnection.getHeaderFields();
            body = HttpUploader.readBody(urlConnection);
        } catch (IOException e) {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            this.publishResult(statusCode, e, null, headers);
            return;
        } catch (Throwable e) {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            this.publishResult(statusCode, null, null, headers);
            throw e;
        }
        // The connection is also closed before the successful result is published.
        urlConnection.disconnect();
        this.publishResult(statusCode, null, body, headers);
    }
}
