/*
 * Click listener that forwards the clicked view and a stored zero-argument action to one of two
 * screen helpers, picked by an integer kind fixed at construction.
 */
package app.quanoto;

import android.view.View;

import br.com.dorvolio.ib.legacy.forgot_password.choose_code.QuanoToFragment;

import io.unico.liveness.dorothy.presentation.DorothyActivity;

import kotlin.jvm.functions.Function0;

public final class DelegatingClickListener implements View.OnClickListener {
    public final Function0 action;
    public final int kind;

    public DelegatingClickListener(Function0 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    // kind selects which screen handles the click.
    @Override
    public final void onClick(View view) {
        // Only kind 0 reaches the first helper; every other value, negatives included, takes the
        // default branch.
        switch (kind) {
            case 0:
                QuanoToFragment.setupClick(action, view);
                return;
            default:
                DorothyActivity.j(action, view);
                return;
        }
    }
}
