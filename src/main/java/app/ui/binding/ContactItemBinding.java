/*
 * Hand-written view binding for one contact row. inflate builds the row view, and the private
 * constructor finds its five child views by id under that view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import br.com.dorvolio.ib.commons.R;

/** View binding of res/layout/contact_item.xml: one favoured contact with its menu button. */
public final class ContactItemBinding implements ViewBinding {
    @NonNull private final View root;
    @NonNull public final TextView contactName;
    @NonNull public final TextView title;
    @NonNull public final TextView subtitle;
    /**
     * Typed as a plain View, so only View methods such as setOnClickListener are available without
     * a cast.
     */
    @NonNull public final View threeDotsButton;
    @NonNull public final ImageView threeDotsImageView;

    private ContactItemBinding(@NonNull View root) {
        this.root = root;
        this.contactName = root.findViewById(R.id.contactName);
        this.title = root.findViewById(R.id.title);
        this.subtitle = root.findViewById(R.id.subtitle);
        this.threeDotsButton = root.findViewById(R.id.threeDotsButton);
        this.threeDotsImageView = root.findViewById(R.id.threeDotsImageView);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ContactItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false and adds the view itself, so the returned root is always the
        // row, never the parent. With attachToParent true but a null parent, nothing is attached.
        View root = inflater.inflate(R.layout.contact_item, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new ContactItemBinding(root);
    }
}
