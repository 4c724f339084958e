/*
 * Binds the key options sheet: an icon, a type description and the key value, a layout with share
 * and delete buttons, and a confirm-delete layout with yes and no buttons. Callers inflate it with
 * just a LayoutInflater or with a parent, and both paths end in bind. bind resolves all nine views
 * under the root in a fixed order and throws NullPointerException naming the first absent id
 * before any instance exists, so a built binding has every field set. The root must be a
 * LinearLayout.
 */
package br.com.dorvolio.ib.pix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.dorvolio.ib.pix.R;

/** View binding of res/layout/layout_dialog_pix_key_options.xml (the key options sheet). */
public final class LayoutDialogPixKeyOptionsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView pixKeyIcon;

    @NonNull
    public final TextView pixKeyTypeDesc;

    @NonNull
    public final TextView pixKeyDesc;

    /**
     * Bound as a LinearLayout in its own right, apart from btnShare and btnDelete, so the layout
     * can be shown or hidden as one view.
     */
    @NonNull
    public final LinearLayout deleteOrShareLayout;

    @NonNull
    public final Button btnShare;

    @NonNull
    public final Button btnDelete;

    /**
     * Bound separately from btnYes and btnNo, so this layout can be toggled as one view.
     */
    @NonNull
    public final LinearLayout confirmDeleteLayout;

    @NonNull
    public final Button btnYes;

    @NonNull
    public final Button btnNo;

    /**
     * Assigns the views as given without checks; only bind verifies that each exists.
     */
    public LayoutDialogPixKeyOptionsBinding(@NonNull LinearLayout rootView, @NonNull ImageView pixKeyIcon, @NonNull TextView pixKeyTypeDesc, @NonNull TextView pixKeyDesc, @NonNull LinearLayout deleteOrShareLayout, @NonNull Button btnShare, @NonNull Button btnDelete, @NonNull LinearLayout confirmDeleteLayout, @NonNull Button btnYes, @NonNull Button btnNo) {
        this.rootView = rootView;
        this.pixKeyIcon = pixKeyIcon;
        this.pixKeyTypeDesc = pixKeyTypeDesc;
        this.pixKeyDesc = pixKeyDesc;
        this.deleteOrShareLayout = deleteOrShareLayout;
        this.btnShare = btnShare;
        this.btnDelete = btnDelete;
        this.confirmDeleteLayout = confirmDeleteLayout;
        this.btnYes = btnYes;
        this.btnNo = btnNo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDialogPixKeyOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form for dialogs with no parent; with a null parent, LayoutInflater does not
        // apply the root's layout parameters, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDialogPixKeyOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the sheet's own root rather than the parent;
        // attaching, if asked, is done by addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_dialog_pix_key_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDialogPixKeyOptionsBinding bind(@NonNull View rootView) {
        // ViewBindings.findChildViewById searches the root's descendants but not the root, and the
        // checks stop at the first missing view. For example, if btnShare is absent, the message
        // names btnShare's full resource name and btnDelete is never looked up.
        ImageView pixKeyIcon = ViewBindings.findChildViewById(rootView, R.id.pixKeyIcon);
        if (pixKeyIcon == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.pixKeyIcon));
        TextView pixKeyTypeDesc = ViewBindings.findChildViewById(rootView, R.id.pixKeyTypeDesc);
        if (pixKeyTypeDesc == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.pixKeyTypeDesc));
        TextView pixKeyDesc = ViewBindings.findChildViewById(rootView, R.id.pixKeyDesc);
        if (pixKeyDesc == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.pixKeyDesc));
        LinearLayout deleteOrShareLayout = ViewBindings.findChildViewById(rootView, R.id.deleteOrShareLayout);
        if (deleteOrShareLayout == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.deleteOrShareLayout));
        Button btnShare = ViewBindings.findChildViewById(rootView, R.id.btnShare);
        if (btnShare == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btnShare));
        Button btnDelete = ViewBindings.findChildViewById(rootView, R.id.btnDelete);
        if (btnDelete == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btnDelete));
        LinearLayout confirmDeleteLayout = ViewBindings.findChildViewById(rootView, R.id.confirmDeleteLayout);
        if (confirmDeleteLayout == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.confirmDeleteLayout));
        Button btnYes = ViewBindings.findChildViewById(rootView, R.id.btnYes);
        if (btnYes == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btnYes));
        Button btnNo = ViewBindings.findChildViewById(rootView, R.id.btnNo);
        if (btnNo == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btnNo));
        // The cast throws ClassCastException if the layout root is not a LinearLayout.
        return new LayoutDialogPixKeyOptionsBinding((LinearLayout) rootView, pixKeyIcon, pixKeyTypeDesc, pixKeyDesc, deleteOrShareLayout, btnShare, btnDelete, confirmDeleteLayout, btnYes, btnNo);
    }
}
