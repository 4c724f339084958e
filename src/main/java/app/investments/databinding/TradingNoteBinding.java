/*
 * Keeps the note card's views that the caller has found. Nothing here inflates or looks up views,
 * and getRoot returns rootView.
 */
package app.investments.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/** Binding of trading_note, one brokerage note's card, built by TradingNoteAdapter from the views it looked up. */
public final class TradingNoteBinding implements ViewBinding {
    @NonNull private final CardView rootView;
    @NonNull public final CardView cardTorneMex;
    @NonNull public final TextView noteNumber;
    @NonNull public final TextView operations;
    @NonNull public final TextView textViewDate;
    @NonNull public final TextView textViewDateTitle;
    @NonNull public final TextView textViewValue;
    @NonNull public final TextView textViewValueTitle;
    @NonNull public final TextView titleTorneMex;

    /**
     * Seven of the arguments are TextViews. Their order must follow the fields, because swapping,
     * for example, textViewDate and textViewDateTitle compiles and only shows up on screen.
     */
    public TradingNoteBinding(@NonNull CardView rootView, @NonNull CardView cardTorneMex, @NonNull TextView noteNumber,
            @NonNull TextView operations, @NonNull TextView textViewDate, @NonNull TextView textViewDateTitle,
            @NonNull TextView textViewValue, @NonNull TextView textViewValueTitle, @NonNull TextView titleTorneMex) {
        this.rootView = rootView;
        this.cardTorneMex = cardTorneMex;
        this.noteNumber = noteNumber;
        this.operations = operations;
        this.textViewDate = textViewDate;
        this.textViewDateTitle = textViewDateTitle;
        this.textViewValue = textViewValue;
        this.textViewValueTitle = textViewValueTitle;
        this.titleTorneMex = titleTorneMex;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        // Returns rootView as passed, without checking it against cardTorneMex.
        return rootView;
    }
}
