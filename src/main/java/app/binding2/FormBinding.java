/*
 * Holds thirteen views of a screen: a toolbar, a title, a category spinner, two radio buttons, a
 * RecyclerView, a confirm button, two inner ConstraintLayouts and three nested bindings, all under
 * one ConstraintLayout root. Everything comes in through the constructor, and getRoot returns the
 * first argument.
 */
package app.binding2;

import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

import app.databinding.ErrorStateBinding;

import app.databinding.ShimmerImageBinding;

import androidx.viewbinding.ViewBinding;

public final class FormBinding implements ViewBinding {
    @NonNull
    public final AppCompatButton confirmButton;
    @NonNull
    public final ConstraintLayout filterLayout;
    @NonNull
    public final Spinner categorySpinner;
    @NonNull
    public final DefaultToolbar toolbar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout summaryLayout;
    /**
     * searchField and dateField are typed as ErrorStateBinding and ShimmerImageBinding, and
     * optionsGroup as TextPairBinding, so each exposes that binding's own views rather than a
     * single widget.
     */
    @NonNull
    public final ErrorStateBinding searchField;
    @NonNull
    public final ShimmerImageBinding dateField;
    @NonNull
    public final TextPairBinding optionsGroup;
    @NonNull
    public final RadioButton radioFirst;
    @NonNull
    public final RadioButton radioSecond;
    @NonNull
    public final RecyclerView resultList;

    /**
     * Parameter order differs from the field order: the two inner ConstraintLayouts and the nested
     * bindings come before the spinner, toolbar and title, which close the list.
     */
    public FormBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton confirmButton, @NonNull ConstraintLayout filterLayout, @NonNull ConstraintLayout summaryLayout, @NonNull ErrorStateBinding searchField, @NonNull ShimmerImageBinding dateField, @NonNull TextPairBinding optionsGroup, @NonNull RadioButton radioFirst, @NonNull RadioButton radioSecond, @NonNull RecyclerView resultList, @NonNull Spinner categorySpinner, @NonNull DefaultToolbar toolbar, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.filterLayout = filterLayout;
        this.summaryLayout = summaryLayout;
        this.searchField = searchField;
        this.dateField = dateField;
        this.optionsGroup = optionsGroup;
        this.radioFirst = radioFirst;
        this.radioSecond = radioSecond;
        this.resultList = resultList;
        this.categorySpinner = categorySpinner;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
