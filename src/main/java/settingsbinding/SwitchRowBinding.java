/*
 * View binding for a row with an icon, a toggle switch and a label under a ConstraintLayout root;
 * it stores the references and returns the root.
 */
package settingsbinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class SwitchRowBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Public, so the root can be read directly as well as through getRoot.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final SwitchCompat toggle;

    @NonNull
    public final TextView labelText;

    public SwitchRowBinding(@NonNull ConstraintLayout rootView,
          @NonNull ImageView imageView,
          @NonNull SwitchCompat toggle,
          @NonNull TextView labelText) {
        this.rootView = rootView;
        // The imageView parameter is stored as iconImage.
        this.iconImage = imageView;
        this.toggle = toggle;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root given to the constructor.
        return rootView;
    }

}
