/*
 * Collects report items for a security check into two buffers, pending events and detail entries,
 * and turns them into a SecurityReport built from the shared SecurityMonitor's host, device state
 * and enabled flag. Subclasses fill the buffers through the add methods, time a check with
 * timeRun, store its outcome in the host's StateMap with recordResult, then deliver with
 * sendIfChanged, sendWithRetry or flush. Every path that delivers empties both buffers afterwards,
 * so an item goes into one report only; sendIfChanged also empties them when it skips an unchanged
 * batch.
 */
package app.integrity;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import strings.StringDecoder;
import app.util.TextUtil;

public abstract class AbstractReporter implements Reporter {
    public final ArrayList pendingEvents = new ArrayList<>();
    public final ArrayList detailEntries = new ArrayList<>();
    public final SecurityMonitor context;
    public final StateMap store;
    public final ValueSupplier retryPolicy;
    /**
     * Combined snapshot of both buffers from the last sendIfChanged that sent; null until the
     * first call, which therefore always sends.
     */
    public ArrayList lastBatch = null;

    static {
        StringDecoder.decode(StringDecoder.fromHex("5A34E503E276AF5708F699"));
    }

    public AbstractReporter(SecurityMonitor context) {
        this.context = context;
        // Casts the host to ApiClient, so a host of another type throws ClassCastException here;
        // every reporter on the same monitor shares this one StateMap.
        this.store = ((ApiClient) this.context.host).queue;
        this.retryPolicy = new ValueSupplier(0);
    }

    // Runs the task and stores its duration in milliseconds on the result.
    public final SecurityFlags timeRun(TimedTask task) {
        SecurityFlags securityFlags;
        long beforeExecutionNanos = System.nanoTime() / 1000000L;
        securityFlags = task.run();
        // Both readings are cut to whole milliseconds before subtracting: 5,400,000 ns then
        // 9,100,000 ns gives 9 − 5 = 4 ms for a true 3.7 ms, so the stored value is off by under 1
        // ms.
        securityFlags.cachedTimestamp = (System.nanoTime() / 1000000L) - beforeExecutionNanos;
        return securityFlags;
    }

    /**
     * Does nothing when both buffers are empty; otherwise hands one report to reportQueue.send and
     * then clears the buffers. Unlike the queued path in sendWithRetry, the report receives the
     * buffer objects themselves, not copies.
     */
    public final void flush(String str) {
        if (!pendingEvents.isEmpty() || !detailEntries.isEmpty()) {
            SecurityMonitor monitor = this.context;
            ArrayList events = this.pendingEvents;
            ArrayList details = this.detailEntries;
            // Throws NullPointerException when there is no monitor or its ThreatState has no
            // settings, before any report is built.
            Objects.requireNonNull(monitor);
            ConfigSource host = monitor.host;
            DeviceSecurityState deviceState = monitor.deviceState;
            StateMap queue = ((ApiClient) host).queue;
            Objects.requireNonNull(((ThreatState) monitor.callbacks).settings);
            boolean enabled = monitor.enabled;
            SecurityReport report = new SecurityReport(host, deviceState, str, events, details, queue, enabled);
            SecurityMonitor.ReportQueue reportQueue = monitor.reportQueue;
            int mode = SecurityMonitor.ReportQueue.MODE;
            reportQueue.send(report);
            this.pendingEvents.clear();
            this.detailEntries.clear();
        }
    }

    public final void addCertificate(String tag, X509Certificate certificate) {
        if (TextUtil.areEqual("773FE41FE1", StringDecoder.decode(StringDecoder.fromHex("613FEA0FE760A4")))) {
            StringDecoder.decode(StringDecoder.fromHex("5A34E503E276AF5708F699"));
            StringDecoder.decode(StringDecoder.fromHex("5032E309ED5DA04E21A3DE"));
            StringDecoder.decode(StringDecoder.fromHex("3F7AEF04E07CFB03"));
            certificate.toString();
        }
        // The certificate joins the events buffer and leaves it with the next report.
        this.pendingEvents.add(new IssuerCertificateEntry(tag, certificate));
    }

    /**
     * Stores the outcome under key str in the shared StateMap: CLEAN when flags report no risk,
     * RISKY otherwise.
     */
    public final void recordResult(String str, SecurityFlags flags) {
        CacheEntry.State state = !flags.hasAnyRisk()
                ? CacheEntry.State.CLEAN
                : CacheEntry.State.RISKY;
        Long nanos = flags.cachedTimestamp;
        StateMap stateMap = this.store;
        CacheEntry cacheEntry = (CacheEntry) stateMap.entries.get(str);
        // An existing entry always takes the new state but keeps its old timestamp when flags
        // carry no duration; a new entry is created with the duration even if it is null.
        if (cacheEntry != null) {
            if (nanos != null) {
                long nanosToCompare = nanos;
                cacheEntry.state = state;
                cacheEntry.timestamp = nanosToCompare;
            } else {
                cacheEntry.state = state;
            }
        } else {
            CacheEntry newEntry = new CacheEntry(state, nanos);
            stateMap.entries.put(str, newEntry);
        }
    }

    /**
     * Sends only when the combined buffers differ from the last sent batch, comparing size and
     * membership but not order.
     */
    public final void sendIfChanged(String str, Integer num) {
        int i = this.pendingEvents.size() + this.detailEntries.size();
        ArrayList arrayList = new ArrayList(i);
        arrayList.addAll(this.pendingEvents);
        arrayList.addAll(this.detailEntries);
        if (this.lastBatch == null) {
            this.lastBatch = arrayList;
            sendWithRetry(str, num);
        } else if (this.lastBatch.size() != arrayList.size() || !this.lastBatch.containsAll(arrayList)) {
            this.lastBatch = arrayList;
            sendWithRetry(str, num);
        } else {
            this.pendingEvents.clear();
            this.detailEntries.clear();
        }
    }

    public final void sendWithRetry(String str, Integer num) {
        if (TextUtil.areEqual("713BF503E5", StringDecoder.decode(StringDecoder.fromHex("713BF503E5")))) {
            flush(str);
        } else {
            if (num == null) {
                // A missing num counts as 3, which takes the immediate flush below.
                num = 3;
            }
            ValueSupplier policy = this.retryPolicy;
            num.intValue();
            Objects.requireNonNull(policy);
            if (num.intValue() == 3) {
                flush(str);
            } else if (!this.pendingEvents.isEmpty() || !this.detailEntries.isEmpty()) {
                int i = this.pendingEvents.size();
                ArrayList eventsCopy = new ArrayList(i);
                eventsCopy.addAll(this.pendingEvents);
                int j = this.detailEntries.size();
                ArrayList reportMapsCopy = new ArrayList(j);
                reportMapsCopy.addAll(this.detailEntries);
                SecurityMonitor v = this.context;
                Objects.requireNonNull(v);
                ConfigSource host = v.host;
                DeviceSecurityState deviceState = v.deviceState;
                StateMap queue = ((ApiClient) host).queue;
                Objects.requireNonNull(((ThreatState) v.callbacks).settings);
                boolean enabled = v.enabled;
                SecurityReport report = new SecurityReport(host, deviceState, str, eventsCopy, reportMapsCopy, queue, enabled);
                // Queued for later delivery instead of being sent right away
                v.reportQueue.pending.add(report);
                this.pendingEvents.clear();
                this.detailEntries.clear();
            }
        }
    }

    /**
     * Same key and string pair as addPendingEntry, but into the detail buffer.
     */
    public final void addEntry(String str, String str2) {
        if (TextUtil.areEqual("773FE41FE1", StringDecoder.decode(StringDecoder.fromHex("613FEA0FE760A4")))) {
            StringDecoder.decode(StringDecoder.fromHex("5A34E503E276AF5708F699"));
            StringDecoder.decode(StringDecoder.fromHex("553FE71EF361A40330FC8D645913763A83609779B906B2F0EC726D"));
            StringDecoder.decode(StringDecoder.fromHex("3F7AEF04E07CFB03"));
        }
        this.detailEntries.add(new JsonEntry(str, str2));
    }

    /**
     * CertificateListEntry later skips null certificates and omits the key when the list itself is
     * null.
     */
    public final void addCertificateList(String name, List<X509Certificate> certs) {
        if (TextUtil.areEqual("773FE41FE1", StringDecoder.decode(StringDecoder.fromHex("613FEA0FE760A4")))) {
            StringDecoder.decode(StringDecoder.fromHex("5A34E503E276AF5708F699"));
            StringDecoder.decode(StringDecoder.fromHex("553FE71EF361A40330FC8D645913763A83609779B906B2F0EC726D"));
            StringDecoder.decode(StringDecoder.fromHex("3F7AEF04E07CFB03"));
            Objects.toString(certs);
        }
        this.detailEntries.add(new CertificateListEntry(name, certs));
    }

    public final void addPendingEntry(String str, String str2) {
        if (TextUtil.areEqual("773FE41FE1", StringDecoder.decode(StringDecoder.fromHex("613FEA0FE760A4")))) {
            StringDecoder.decode(StringDecoder.fromHex("5A34E503E276AF5708F699"));
            StringDecoder.decode(StringDecoder.fromHex("5032E309ED5DA04E21A3DE"));
            StringDecoder.decode(StringDecoder.fromHex("3F7AEF04E07CFB03"));
        }
        this.pendingEvents.add(new JsonEntry(str, str2));
    }

    public final void addStringList(String key, List<String> list) {
        if (TextUtil.areEqual("773FE41FE1", StringDecoder.decode(StringDecoder.fromHex("613FEA0FE760A4")))) {
            StringDecoder.decode(StringDecoder.fromHex("5A34E503E276AF5708F699"));
            StringDecoder.decode(StringDecoder.fromHex("553FE71EF361A40330FC8D645913763A83609779B906B2F0EC726D"));
            StringDecoder.decode(StringDecoder.fromHex("3F7AEF04E07CFB03"));
            Objects.toString(list);
        }
        this.detailEntries.add(new JsonStringArray(key, list));
    }

    /**
     * True only for a non-null value above 2: 3 gives true, 2 or null gives false; ConfigReporter
     * uses it as its enabled test.
     */
    public final boolean shouldRetry(Integer r3) {
        return (r3 != null) && r3.intValue() > 2;
    }

    /**
     * A unit of check work whose returned flags timeRun stamps with the elapsed time.
     */
    public interface TimedTask {
        SecurityFlags run();
    }
}
