/*
 * Builds each integrity check once from a shared Context, BitmaskStore, SecurityMonitor, config
 * source and report sink, and hands them out as one list. The constructor wires each check to what
 * it needs. It casts the ConfigSource to ApiClient to reach its signer and transport. It creates
 * the screen lock check only when the platform supplies a KeyguardManager. getChecks returns a new
 * mutable list in a fixed order on each call, so callers can change it without touching the
 * registry.
 */
package app.integrity;

import android.app.KeyguardManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CheckRegistry {
    public final RootDetectionCheck rootCheck;
    public final ContextCheck bootCheck;
    public final ContainsCheck hookCheck;
    public final UpdateProfileAction debugCheck;
    public final SignatureCheck fileCheck;
    public final SecondaryCheck emulatorCheck;
    public final NoopReporter developerCheck;
    public final KeyAttestationCheck packageCheck;
    public final StatusChecker tamperCheck;
    public ScreenLockCheck screenLockCheck = null;
    public SecurityStateCheck securityStateCheck = null;
    public final SettingsCheck settingsCheck;
    public final SecureSettingCheck secureSettingCheck;

    public CheckRegistry(Context context, BitmaskStore bitmaskStore, SecurityMonitor securityMonitor, ConfigSource configSource, CheckCallbacks callbacks, ReportSink reportSink) {
        KeyguardHelper keyguardHelper;
        // getSystemService can return null. In that case no helper is built and screenLockCheck
        // keeps its null initializer.
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(KeyguardManager.class);
        if (keyguardManager != null) {
            keyguardHelper = new KeyguardHelper(keyguardManager);
        } else {
            keyguardHelper = null;
        }
        this.rootCheck = new RootDetectionCheck(securityMonitor, bitmaskStore, reportSink);
        this.bootCheck = new ContextCheck(securityMonitor, bitmaskStore, reportSink);
        this.hookCheck = new ContainsCheck(securityMonitor, bitmaskStore, reportSink);
        this.debugCheck = new UpdateProfileAction(securityMonitor, bitmaskStore, reportSink);
        // configSource must be an ApiClient. Otherwise this cast throws ClassCastException and
        // none of the later checks are built.
        this.fileCheck = new SignatureCheck(securityMonitor, bitmaskStore, reportSink, ((ApiClient) configSource).signer, callbacks);
        this.emulatorCheck = new SecondaryCheck(securityMonitor, bitmaskStore, reportSink, ((ApiClient) configSource).signer);
        this.developerCheck = new NoopReporter(securityMonitor);
        this.packageCheck = new KeyAttestationCheck(securityMonitor, reportSink, context, ((ApiClient) configSource).transport);
        // Assigned unconditionally here, so its null initializer never survives construction.
        this.securityStateCheck = new SecurityStateCheck(context, bitmaskStore, reportSink);
        this.tamperCheck = new StatusChecker(securityMonitor, reportSink);
        if (keyguardHelper != null) {
            this.screenLockCheck = new ScreenLockCheck(keyguardHelper, bitmaskStore, reportSink);
        }
        this.settingsCheck = new SettingsCheck(securityMonitor, reportSink);
        this.secureSettingCheck = new SecureSettingCheck(securityMonitor, reportSink);
    }

    // The screen lock entry is null when no KeyguardManager is available.
    public final List<Reporter> getChecks() {
        // The ArrayList copy of the fixed-size Arrays.asList view lets callers add or remove
        // entries. It always holds thirteen entries in this order.
        ArrayList arrayList = new ArrayList(Arrays.asList(this.fileCheck, this.bootCheck, this.emulatorCheck, this.hookCheck, this.rootCheck, this.debugCheck, this.tamperCheck, this.securityStateCheck, this.screenLockCheck, this.packageCheck, this.developerCheck, this.settingsCheck, this.secureSettingCheck));
        return arrayList;
    }
}
