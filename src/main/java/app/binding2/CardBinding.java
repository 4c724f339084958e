/*
 * Holds the ten views of a card row, from its action button and icons to a radio button, three
 * texts and a divider, under one ConstraintLayout root. No inflate or bind method exists here, so
 * callers look the views up themselves and pass them to the constructor in its parameter order.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class CardBinding implements ViewBinding {
    @NonNull
    public final AppCompatButton actionButton;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ImageView leadingIcon;
    @NonNull
    public final ImageView trailingIcon;
    @NonNull
    public final RadioButton selectionRadio;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView amountText;
    @NonNull
    public final View divider;
    @NonNull
    public final ConstraintLayout rootView;

    public CardBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton actionButton, @NonNull ConstraintLayout contentLayout, @NonNull ImageView leadingIcon, @NonNull ImageView trailingIcon1, @NonNull RadioButton selectionRadio, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView amountText, @NonNull View divider) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon1;
        this.selectionRadio = selectionRadio;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.amountText = amountText;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
