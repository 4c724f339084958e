/*
 * Multimap base whose equality, hash code and text form all go through a lazily built map view, so
 * two instances are equal exactly when their map views are equal. The map view and set view are
 * each created on first use from this object's map field, with this cast to DefaultFinishAction,
 * and cached in transient fields.
 */
package app.barcode;

import java.util.Map;
import java.util.Set;

public abstract class AbstractMultiMap implements DigitsCleaner {
    public transient LayoutErrorBinding setView;
    public transient FetchProfileAction mapView;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any DigitsCleaner can be equal to this one, not only this class, since only the mapView
        // results are compared.
        if (obj instanceof DigitsCleaner) {
            DigitsCleaner other = (DigitsCleaner) obj;
            return mapView().equals(other.mapView());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return mapView().hashCode();
    }

    @Override
    public final Map mapView() {
        FetchProfileAction mv = this.mapView;
        if (mv == null) {
            // Requires the concrete subclass to be a DefaultFinishAction, otherwise this cast
            // throws ClassCastException.
            mv = new FetchProfileAction((DefaultFinishAction) this, ((DefaultFinishAction) this).map);
            this.mapView = mv;
        }
        return mv;
    }

    @Override
    public final Set setView() {
        LayoutErrorBinding sv = this.setView;
        if (sv == null) {
            sv = new LayoutErrorBinding((DefaultFinishAction) this, ((DefaultFinishAction) this).map);
            this.setView = sv;
        }
        return sv;
    }

    @Override
    public final String toString() {
        return ((FetchProfileAction) mapView()).map.toString();
    }
}
