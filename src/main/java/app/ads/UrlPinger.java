/*
 * Sends a GET request to a URL and reports whether the server answered with a 2xx status; every
 * failure is logged and turned into false.
 */
package app.ads;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import ads.client.ClientSingletons;

public final class UrlPinger
{

    public final boolean ping(String s)
    {
        boolean success = false;
        try
        {
            AdLogger.debug("Pinging URL: " + s);
            HttpURLConnection connection = (HttpURLConnection)(new URL(s)).openConnection();
            try
            {
                AdUtil util = ClientSingletons.instance.util;
                // Connect and read timeouts of 60000 ms each bound the call; redirects are
                // followed and caches are off, so a cached response cannot stand in for the
                // request.
                connection.setConnectTimeout(60000);
                connection.setInstanceFollowRedirects(true);
                connection.setReadTimeout(60000);
                connection.setUseCaches(false);
                new HttpTracer();
                HttpTracer.record();
                // getResponseCode sends the request, and HttpTracer.record is called immediately
                // before and after it.
                int responseCode = connection.getResponseCode();
                HttpTracer.record();
                // Only 200 to 299 count as success; a 304 or a 404, for example, logs a warning
                // and returns false.
                if(responseCode >= 200 && responseCode < 300)
                    success = true;
                else
                    AdLogger.warn("Received non-success response code " + responseCode + " from pinging URL: " + s);
            }
            finally
            {
                // disconnect runs in finally, so the connection is released even when
                // getResponseCode throws.
                connection.disconnect();
            }
        }
        catch(IndexOutOfBoundsException indexoutofboundsexception)
        {
            // Caught before the multi-catch because it is itself a RuntimeException, so it gets
            // its own parsing message.
            AdLogger.warn("Error while parsing ping URL: " + s + ". " + indexoutofboundsexception.getMessage());
        }
        catch(IOException | RuntimeException exception)
        {
            // A malformed URL surfaces as an IOException here; checked and runtime exceptions are
            // logged, not thrown.
            AdLogger.warn("Error while pinging URL: " + s + ". " + exception.getMessage());
        }
        return success;
    }
}
