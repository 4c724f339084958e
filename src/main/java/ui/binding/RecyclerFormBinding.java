/*
 * ViewBinding for a layout with a ButtonProgress submit button, two AppCompatButtons, a
 * RecyclerView, a message TextView and a DefaultToolbar under a ConstraintLayout root. Every view
 * is a public final field set once in the constructor, and getRoot returns the root field itself.
 * SectionPairBinding nests an instance of this class as its header section.
 */
package ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

import androidx.viewbinding.ViewBinding;

public final class RecyclerFormBinding implements ViewBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final ButtonProgress submitButton;

    @NonNull
    public final AppCompatButton leftButton;

    @NonNull
    public final AppCompatButton rightButton;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final DefaultToolbar toolbar;

    /**
     * Seven views are taken in the order the fields are declared; leftButton and rightButton share
     * a type, so only their position tells them apart.
     */
    public RecyclerFormBinding(@NonNull ConstraintLayout rootView, @NonNull ButtonProgress submitButton,
                               @NonNull AppCompatButton leftButton, @NonNull AppCompatButton rightButton,
                               @NonNull RecyclerView itemList, @NonNull TextView messageText,
                               @NonNull DefaultToolbar toolbar) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.itemList = itemList;
        this.messageText = messageText;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
