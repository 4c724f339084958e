/*
 * A service component whose isEnabled check always reports false, whatever helper it is given.
 */
package app.analytics.service;

public final class DisabledHelper extends ServiceComponent {

    public DisabledHelper(ServiceHelper all) {
        super(all);
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }
}
