/*
 * Root check that runs a package scan, stores the trusted result under CheckType.ROOT and reports
 * the outcome through its owner. start hands the context to runPackageChecks, which executes a
 * ThreatScanTask built from this instance, the context and its package manager. The helper probes
 * each test one sign: whether a command can be launched, whether a binary is found under any of a
 * list of prefixes, whether a queried value for a path equals an expected hash, or whether a
 * marker file exists in any of a list of directories. Each probe logs a detection when it
 * succeeds.
 */
package app.integrity;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import names.ClassNameWriter;
import app.settings.Preconditions;
import strings.StringDecoder;
import textBuilder.StringBuilderFactory;

import java.io.File;
import java.util.Objects;

public final class RootDetectionCheck extends FlagStoredCheck {

    public RootDetectionCheck(SecurityMonitor transport, BitmaskStore settings, ReportSink logic) {
        super(transport, settings, logic);
        // The sink passed as logic must be a BroadcastSender with non-null settings, or
        // construction fails.
        Objects.requireNonNull(((BroadcastSender) logic).settings);
        transport.checkCore();
    }

    public final void runPackageChecks(@NonNull Context context) {
        final PackageManager packageManager = context.getPackageManager();

        ThreatScanTask task = new ThreatScanTask(this, context, packageManager);
        SecurityFlags flags = execute(task);
        Objects.requireNonNull(((BroadcastSender) this.owner).settings);
        boolean trusted = flags.isTrusted();
        // The map entry holds the trusted flag, not the risk flag.
        results.put(CheckType.ROOT, trusted);
        reportResult(StringDecoder.decode(StringDecoder.unhex("6328EF1CEF7FA44421FDBF7353186269")), flags);
        // Threat reporting and the broadcast below test different flags and are decided
        // independently of each other.
        if (flags.hasAnyRisk()) {
            String tag = StringDecoder.decode(StringDecoder.unhex("6328EF1CEF7FA44421FDBF7353186269"));
            Objects.requireNonNull(((BroadcastSender) this.owner).settings);
            reportThreat(tag, null);
        }
        // Only a trusted result leads to a broadcast through the owner.
        if (flags.isTrusted()) {
            BroadcastSender sender = (BroadcastSender) this.owner;
            Objects.requireNonNull(sender.settings);
            sender.send(null, StringDecoder.decode(StringDecoder.unhex("6135E91E")));
        }

    }

    public final boolean canExecuteCommand(String command) {
        boolean executed;
        try {
            // exec throws when the command cannot be started, which counts as not executable. A
            // started process is destroyed at once and never waited on.
            Process process = Runtime.getRuntime().exec(command);
            executed = (process == null ? null : process.getInputStream()) != null;
            if (process != null) process.destroy();
        } catch (Exception ignored) {
            executed = false;
        }
        if (executed) logDetection(StringDecoder.decode(StringDecoder.unhex("703BE82FFE76A25630FCBD7F5D10707484")), command);
        return executed;
    }

    @SuppressWarnings("SameParameterValue")
    public final boolean hasSuspiciousBinary(String binary) {
        final String[] DANGEROUS_APPS = StringConstants.dangerousApps;

        // Each candidate joins a prefix, a decoded separator and the binary name. The first
        // candidate the query finds ends the search and is logged.
        for (String suspiciousApp : DANGEROUS_APPS) {
            if (Preconditions.query(StringBuilderFactory.of(suspiciousApp).append(StringDecoder.decode(StringDecoder.unhex("33"))).append(binary).toString()) != null) {
                logDetection(StringDecoder.decode(StringDecoder.unhex("703BE82FFE76A25630FCBD7F5D107074845D8173BC2F84F5E02B25")),
                        StringBuilderFactory.of(suspiciousApp).append(StringDecoder.decode(StringDecoder.unhex("33"))).append(binary).toString());
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("SameParameterValue")
    public final boolean hasMatchingHash(String path, String expectedHash) {
        boolean matching = false;
        String hash = Preconditions.query(StringDecoder.decode(StringDecoder.unhex("743FF21AF47CB103")) + path);
        // A null query result counts as a mismatch, as does any value that differs from the
        // expected hash.
        if (hash != null && hash.equals(expectedHash)) matching = true;
        if (matching) logDetection(StringDecoder.decode(StringDecoder.unhex("7A29D513F567A44E14EB9160550F6563A579877BBE1CBC")),
                StringBuilderFactory.of(path).append(StringDecoder.decode(StringDecoder.unhex("3360A6"))).append(expectedHash).toString());
        return matching;
    }

    public final boolean hasFileInSearchDirs(String marker) {
        for (String path : StringConstants.emulatorMarkers) {
            // Joins each directory with the marker name; the first existing file is logged and
            // ends the search.
            if (new File(ClassNameWriter.concat(path, marker)).exists()) {
                logDetection(StringDecoder.decode(StringDecoder.unhex("7228E328EF7DA0512DFC8D404218627F8E7C")), path + marker);
                return true;
            }
        }
        return false;
    }

    @Override
    public final void start(Context context) {
        runPackageChecks(context);
    }
}
