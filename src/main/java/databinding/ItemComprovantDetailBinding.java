/*
 * Inflates the receipt detail row and keeps its title and value text views, which the private
 * constructor finds by id; getRoot returns the row's root View.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import br.com.dorvolio.ib.comprovants.R;

/** View binding of item_comprovant_detail: one receipt line, its label and its value. */
public final class ItemComprovantDetailBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final TextView textTitle, textValue;

    private ItemComprovantDetailBinding(@NonNull View root) {
        rootView = root;
        textTitle = root.findViewById(R.id.text_title);
        textValue = root.findViewById(R.id.text_value);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemComprovantDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent may be null only when attachToParent is false; inflating with attach false and
        // adding by hand keeps parent's layout params on the root in both cases.
        View root = inflater.inflate(R.layout.item_comprovant_detail, parent, false);
        if (attachToParent) parent.addView(root);
        return new ItemComprovantDetailBinding(root);
    }
}
