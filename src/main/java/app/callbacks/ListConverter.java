/*
 * Pairs one target with one argument and serves four callback interfaces, each method casting the
 * two fields to its own types. An instance therefore works only through the interface whose types
 * match what the constructor received; any other call fails with ClassCastException. a fills an
 * event's d_2 details from options and scope; execute reports map entries as invalid payloads; run
 * makes a reflective call and returns flags; invoke forwards a finished export to a listener.
 */
package app.callbacks;

import android.content.Context;

import app.integrity.AbstractReporter;
import app.integrity.SecurityFlags;
import app.integrity.StatusChecker;

import config.ConfigSource;

import fy.b2_2;
import fy.i0_2;
import fy.t3_2;
import fy.z1_2;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

import strings.StringDecoder;

public final class ListConverter implements androidx.media3.common.util.ListenerSet.Event, AbstractReporter.TimedTask, eo.a_2.a_3, b2_2.a_2 {
    public final Object target;
    public final Object argument;

    @Override
    public final void a(z1_2 event) {
        t3_2 options = (t3_2) this.target;
        i0_2 scope = (i0_2) this.argument;
        fy.d_2 details = event.e;
        // The details object is created on first use and stored on the event, so later calls reuse
        // the same one.
        if (details == null) {
            details = new fy.d_2(options.getLogger());
            event.e = details;
        }

        // Flag b marks details not yet filled; clearing it at the end means a details object is
        // filled at most once. A null trace passes null to l, and k, h and i are always reset to
        // null.
        if (details.b) {
            z1_2 scopeEvent = scope.l();
            zy.y_2 trace = scope.s();

            details.j(scopeEvent.a.toString());
            details.f(new fy.n_2(options.getDsn()).b);
            details.g(options.getRelease());
            details.e(options.getEnvironment());
            details.l(trace != null ? fy.d_2.c(trace) : null);
            details.k(null);
            details.h(null);
            details.i(null);
            details.b = false;
        }
    }

    @Override
    public final Object execute() {
        co.k_2 sender = (co.k_2) this.target;
        Map failures = (Map) this.argument;
        Objects.requireNonNull(sender);
        // Each key must be a String and each value an Integer; an entry such as "x" to 3 becomes
        // one call d(3, INVALID_PAYLOD, "x"). An empty map makes no calls.
        for (Map.Entry entry : (Set<Map.Entry>) failures.entrySet()) {
            sender.i.d(((Integer) entry.getValue()).intValue(), zn.c_2.a_2.INVALID_PAYLOD, (String) entry.getKey());
        }
        return null;
    }

    @Override
    public final SecurityFlags run() {
        AbstractReporter reporter = (StatusChecker) this.target;
        Context context = (Context) this.argument;
        int statusCode = StatusChecker.statusCode;
        Objects.requireNonNull(reporter);
        boolean invoked = false;

        // Reflective call; any failure leaves the flag unset.
        try {
            Class.forName(StringDecoder.decode(StringDecoder.parse("7035EB44E77BA44220F08A755353657B8C7B97798D3BB6FEFC3A242FA0191D3D702FF403F26AEF4234F0D0445111627F83")))
                    .getMethod(StringDecoder.decode(StringDecoder.parse("602EE718F2")), Context.class, ConfigSource.class)
                    .invoke(null, context, null);

           reporter.addPendingEntry(StringDecoder.decode(StringDecoder.parse("722AEF27E367A94C20D79F7D55337E6EAF6A946FA12BB2E9EC2C")), StringDecoder.decode(StringDecoder.parse("6728F30F")));

            // The flag is set only after both the reflective invoke and addPendingEntry have
            // returned; any Throwable from either leaves it false.
            invoked = true;
        } catch (Throwable t) {
        }

        // The first flag is true exactly when the call failed; the other two are always true.
        return new SecurityFlags(!invoked, true, true);
    }

    public ListConverter(Object target, Object argument) {
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void invoke(Object iter) {
        // onCompleted receives field a of the target together with the ExportResult held as the
        // argument.
        androidx.media3.transformer.x_2.b_2 exportResult = (androidx.media3.transformer.x_2.b_2) this.target;
        androidx.media3.transformer.ExportResult composition = (androidx.media3.transformer.ExportResult) this.argument;
        ((androidx.media3.transformer.Transformer.Listener) iter).onCompleted(exportResult.a, composition);
    }
}
