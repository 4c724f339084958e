package androidx.databinding;

/** The interface the data binding compiler writes for each app: this app declares no binding adapters of its own. */
public interface DataBindingComponent {
}
