/*
 * Binds the portability acceptance sheet: title, description and question texts plus yes and no
 * buttons under a LinearLayout root. inflate builds the view from
 * R.layout.layout_bottomsheet_acept_portability and passes it to bind. bind checks the five
 * children one by one and either returns the full binding or throws naming the first view it could
 * not find.
 */
package br.com.dorvolio.ib.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.dorvolio.ib.commons.R;

/** View binding of res/layout/layout_bottomsheet_acept_portability.xml. */
public final class LayoutBottomsheetAceptPortabilityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView textTitle;

    @NonNull
    public final TextView textDescription;

    @NonNull
    public final TextView textQuestion;

    @NonNull
    public final Button buttonYes;

    @NonNull
    public final Button buttonNo;

    private LayoutBottomsheetAceptPortabilityBinding(@NonNull LinearLayout rootView, @NonNull TextView textTitle, @NonNull TextView textDescription, @NonNull TextView textQuestion, @NonNull Button buttonYes, @NonNull Button buttonNo) {
        this.rootView = rootView;
        this.textTitle = textTitle;
        this.textDescription = textDescription;
        this.textQuestion = textQuestion;
        this.buttonYes = buttonYes;
        this.buttonNo = buttonNo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutBottomsheetAceptPortabilityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the sheet's own root as the returned view; attaching to the parent is left
        // to the next step.
        View root = inflater.inflate(R.layout.layout_bottomsheet_acept_portability, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutBottomsheetAceptPortabilityBinding bind(@NonNull View rootView) {
        // id lives outside the labelled block so that after a break it still holds the ID whose
        // lookup failed.
        int id;
        // Every null lookup breaks out to the error path, so the remaining lookups are skipped.
        missingId: {
            // Lookups run text_title, text_description, text_question, button_yes, then button_no.
            // This order decides which ID is reported when more than one is missing.
            id = R.id.text_title;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }
            id = R.id.text_description;
            TextView textDescription = ViewBindings.findChildViewById(rootView, id);
            if (textDescription == null) {
                break missingId;
            }
            id = R.id.text_question;
            TextView textQuestion = ViewBindings.findChildViewById(rootView, id);
            if (textQuestion == null) {
                break missingId;
            }
            id = R.id.button_yes;
            // findChildViewById returns the match typed by the variable, so button_yes must name a
            // Button or a subclass of it.
            Button buttonYes = ViewBindings.findChildViewById(rootView, id);
            if (buttonYes == null) {
                break missingId;
            }
            id = R.id.button_no;
            Button buttonNo = ViewBindings.findChildViewById(rootView, id);
            if (buttonNo == null) {
                break missingId;
            }
            // The return is reached only when all five views exist. The root must be a
            // LinearLayout for the cast to succeed.
            return new LayoutBottomsheetAceptPortabilityBinding((LinearLayout) rootView, textTitle, textDescription, textQuestion, buttonYes, buttonNo);
        }
        // Only a break leads here. For example, with button_no absent the first four lookups pass
        // and the message names button_no.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
