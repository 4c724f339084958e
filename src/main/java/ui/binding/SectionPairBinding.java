package ui.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import k5.a_2;

/**
 * Combines two child bindings, each held as a final reference fixed at construction.
 */
public final class SectionPairBinding implements a_2 {

    @NonNull
    public final RecyclerFormBinding headerSection;

    @NonNull
    public final ContainerBinding footerSection;

    public SectionPairBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerFormBinding headerSection,
                              @NonNull ContainerBinding footerSection) {
        this.headerSection = headerSection;
        this.footerSection = footerSection;
    }
}
