/*
 * Set base whose bulk removals are routed by mode: mode 0 uses CommonUtils.removeAllFrom, any
 * other mode uses ServiceSupport.removeAllOf. retainAll behaves the same in every mode, rejecting
 * a null collection before AbstractSet's own retainAll runs.
 */
package app.barcode;

import app.helpers.ServiceSupport;
import image.cache.CommonUtils;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Objects;

public abstract class AbstractKeySet extends AbstractSet {

    public final int mode;

    public AbstractKeySet(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean retainAll(Collection collection) {
        switch (mode){
            case 0:
                // A null argument throws NullPointerException here, before any element is
                // examined.
                Objects.requireNonNull(collection);
                return super.retainAll(collection);
            default:
                Objects.requireNonNull(collection);
                return super.retainAll(collection);
        }
    }
    @Override
    public boolean removeAll(Collection collection) {
        switch (mode){
            case 0:
                return CommonUtils.removeAllFrom(this, collection);
            default:
                return ServiceSupport.removeAllOf(this, collection);
        }
    }
}
