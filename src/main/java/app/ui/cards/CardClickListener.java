/*
 * Dispatches a click to one of two static handlers by action number, passing a target and a
 * binding object set at construction. Action 0 expects a BottomSheetCvv with an InputBinding.
 * Every other value expects a LivenessAndroidView with an ActivityActionBinding, and a mismatch
 * throws ClassCastException when the view is clicked.
 */
package app.ui.cards;

import android.view.View;

import br.com.dorvolio.ib.credit_card.ui.card.dialog.BottomSheetCvv;

import io.unico.liveness.sdk.databinding.ActivityActionBinding;
import io.unico.liveness.sdk.screens.LivenessAndroidView;

import app.binding2.InputBinding;

public final class CardClickListener implements View.OnClickListener{

    public final int action;
    public final Object target;
    public final Object argument;

    public CardClickListener(Object target, Object o, int i){
        this.action = i;
        this.target = target;
        this.argument = o;
    }
    @Override
    public final void onClick(View view) {

        switch (action){

            case 0:
                BottomSheetCvv.onConfirmClick((BottomSheetCvv) this.target, (InputBinding) this.argument, view);
               break;
            default:
                LivenessAndroidView.DefaultImpls.k((LivenessAndroidView) this.target,
                        (ActivityActionBinding) this.argument, view);
        }
    }
}
