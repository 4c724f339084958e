/*
 * Binds one inbox notification row. inflate builds the row and passes its root to bind, which
 * looks up date, delete, message and title in that order and wraps them with the root
 * ConstraintLayout. A missing view stops the chain, and bind throws an exception naming that
 * view's id. getRoot returns the row.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.dorvolio.ib.settings.R;

/** View binding of item_inbox_notification: one inbox row: a section title, or a message with its date and delete button. */
public final class ItemNotificationBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final TextView date;
    @NonNull public final ImageView delete;
    @NonNull public final TextView message;
    @NonNull public final TextView title;

    private ItemNotificationBinding(@NonNull ConstraintLayout rootView, @NonNull TextView date, @NonNull ImageView delete, @NonNull TextView message, @NonNull TextView title) {
        this.rootView = rootView;
        this.date = date;
        this.delete = delete;
        this.message = message;
        this.title = title;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_inbox_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNotificationBinding bind(@NonNull View rootView) {
        // id always holds the id looked up last, so once the nested checks fall through it names
        // the first missing view; the initial 0 is overwritten before any lookup.
        int id = 0;
        id = R.id.notification_date;
        TextView date = ViewBindings.findChildViewById(rootView, id);
        // Each lookup runs only if the one before it succeeded. For example, if notification_date
        // is found but notification_delete is not, control leaves with id equal to
        // R.id.notification_delete, and message and title are never looked up.
        if (date != null) {
            id = R.id.notification_delete;
            ImageView delete = ViewBindings.findChildViewById(rootView, id);
            if (delete != null) {
                id = R.id.notification_message;
                TextView message = ViewBindings.findChildViewById(rootView, id);
                if (message != null) {
                    id = R.id.notification_title;
                    TextView title = ViewBindings.findChildViewById(rootView, id);
                    if (title != null) {
                        // Reached only when all four views were found; this is the only successful
                        // return.
                        return new ItemNotificationBinding((ConstraintLayout) rootView, date, delete, message, title);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
