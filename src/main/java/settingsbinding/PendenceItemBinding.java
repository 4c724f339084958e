/*
 * Binds the item_pendence layout. inflate builds the view tree, looks up five child views by id in
 * a fixed order and keeps the group and the two texts; the arrow icon and the divider line are
 * checked only for presence. The first lookup that finds nothing ends the search and throws
 * NullPointerException naming that view's resource.
 */
package settingsbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import br.com.dorvolio.ib.settings.R;

public final class PendenceItemBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Group group;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * Fields are filled from the constructor only; inflate is the path that checks the views exist
     * first.
     */
    public PendenceItemBinding(@NonNull ConstraintLayout rootView,
          @NonNull Group group,
          @NonNull TextView titleText,
          @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.group = group;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PendenceItemBinding inflate(@NonNull LayoutInflater inflater,
          @Nullable ViewGroup parent) {
        // Passing false means the parent only supplies layout parameters; the new view is not
        // attached to it.
        View rootView = inflater.inflate(R.layout.item_pendence, parent, false);
        // id always holds the id being checked, so on failure the message names that view; a
        // missing textTitle, for example, leaves id at R.id.textTitle.
        int id = R.id.ic_arrow;
        if((ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id) != null) {
            id = R.id.layoutGroup;
            Group group = (Group) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if(group != null) {
                id = R.id.textSubtitle;
                TextView textSubtitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if(textSubtitle != null) {
                    id = R.id.textTitle;
                    TextView textTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if(textTitle != null) {
                        id = R.id.view_line;
                        if(androidx.viewbinding.ViewBindings.findChildViewById(rootView, id) != null) {
                            // The root is cast to ConstraintLayout, so a layout whose top view is
                            // of another type fails here with ClassCastException.
                            return new PendenceItemBinding((ConstraintLayout) rootView, group, textTitle, textSubtitle);
                        }
                    }
                }
            }
        }
        // getResourceName returns the full package:type/name form of the missing id for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
