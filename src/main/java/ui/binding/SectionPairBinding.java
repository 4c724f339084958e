/*
 * Combines a RecyclerFormBinding and a ContainerBinding under one ConstraintLayout root, so
 * callers reach the nested views through headerSection and footerSection. The root is private and
 * exposed only by getRoot, and the constructor stores its arguments unchecked.
 */
package ui.binding;

import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;


public final class SectionPairBinding implements ViewBinding {

    @NonNull
    public final RecyclerFormBinding headerSection;

    @NonNull
    public final ContainerBinding footerSection;

    @NonNull
    private final ConstraintLayout rootView;

    public SectionPairBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerFormBinding headerSection,
                              @NonNull ContainerBinding footerSection) {
        this.rootView = rootView;
        this.headerSection = headerSection;
        this.footerSection = footerSection;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
