/*
 * Holds two untyped references whose meaning depends on which interface method is called. As a
 * timed task it reads them as a ContextCheck and a Context and checks for debugging. As a
 * Continuation it reads them as a ResultCache and the key to evict. As a pipeline stage it reads
 * them as an Exporter and a File to export a report into. Each method casts without checking, so
 * the creator must pass the pair that matches the method that will run.
 */
package app.integrity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import bz.Pipeline;
import strings.StringDecoder;
import fy.Exporter;
import gu.ResultCache;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import ty.Report;

/**
 * Two-reference task; each implemented interface reads the references as its own types.
 */
public final class DebuggerCheck implements AbstractReporter.TimedTask, Continuation, Pipeline.Stage {
    public final Object owner;

    public final Object context;

    @Override
    public final Object then(Task task) {
        ResultCache cache = (ResultCache) this.owner;
        String key = (String) this.context;
        // The removal runs under the cache's own monitor, and the task is returned unchanged, so
        // the chain continues with the same result.
        synchronized (cache) {
            cache.entries.remove(key);
            return task;
        }
    }

    /**
     * Checks for an attached debugger, a debuggable application and a positive
     * value in a file entry.
     */
    @Override
    public final SecurityFlags run() {
        BaseCheck2 check = (ContextCheck) this.owner;
        Context appContext = (Context) this.context;
        boolean threat;
        if (Debug.isDebuggerConnected()) {
            check.logMessage(StringDecoder.decode(StringDecoder.parse("7A29C20FE466A64421EBBD7F5E137479946D96")));
            threat = true;
        } else {
            threat = false;
        }

        boolean isDebugging;
        if ((appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            check.logMessage(StringDecoder.decode(StringDecoder.parse("7A29C71AF67FA84025ED977F5E3B7D7B874D9C7BB024B6F9")));
            isDebugging = true;
        } else {
            isDebugging = false;
        }
        // Both checks have already run, so both messages may be logged before either flag makes
        // debuggerFlag true.
        boolean debuggerFlag = isDebugging | threat;

        boolean isTraced = hasPositiveEntry(check);

        // Passes negations, so each detected condition becomes false in its slot, and the third
        // argument is always true.
        return new SecurityFlags(!debuggerFlag, !isTraced, true);
    }

    public DebuggerCheck(Object owner, Object context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void accept(Object report) {
        Exporter.export((Exporter) this.owner, (File) this.context, (Report) report);
    }

    // Reads the file line by line; only the first line starting with the key is evaluated.
    private boolean hasPositiveEntry(BaseCheck2 check) {
        boolean threats = false;
        String key = StringDecoder.decode(StringDecoder.parse("4728E709E361914A20"));
        try (BufferedReader bufferedReader =
                    new BufferedReader(new InputStreamReader(
                            new FileInputStream(StringDecoder.decode(StringDecoder.parse("3C2AF405E53CB24628FFD163441C656F93")))), 1000)) {
            String line;

            while ((line = bufferedReader.readLine()) != null) {
                // A line equal to the key alone fails the length test. A line only one character
                // longer leaves an empty number, whose decode throws; the throw is caught below
                // and the method returns false.
                if (line.length() > key.length() && line.substring(0, key.length()).equalsIgnoreCase(key)) {
                    // Skips exactly one character after the key, then trims. For example, the key,
                    // one separator and " 0x1F" decodes to 31, which is positive. Decode also
                    // takes a sign, so "-3" counts as no threat.
                    if (Integer.decode(line.substring(key.length() + 1).trim()) > 0) {
                        check.logMessage(StringDecoder.decode(StringDecoder.parse("7B3BF53EF472A24636C99774")));
                        threats = true;
                    }
                    break;
                }
            }

        } catch (Exception ignored) {
        }

        return threats;
    }
}
