/*
 * Abstract data-binding base that exposes two answer buttons and a message text, with a local
 * field count of zero. QuestionnaireDialogBinding extends it, and IncludedBinding and
 * TwoLayoutBinding hold one as contentBinding.
 */
package app.investments.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

public abstract class TwoButtonBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatButton buttonAnswerQuestionnaireLater;

    @NonNull
    public final AppCompatButton buttonAnswerQuestionnaireNow;

    @NonNull
    public final TextView messageText;

    /**
     * Parameter order is the later button, then the now button, then the message, and subclasses
     * must pass their mapped views in this order.
     */
    public TwoButtonBinding(Object _bindingComponent, View _root,
            AppCompatButton buttonAnswerQuestionnaireLater,
            AppCompatButton buttonAnswerQuestionnaireNow,
            TextView messageText) {
        super(_bindingComponent, _root, 0);
        this.buttonAnswerQuestionnaireLater = buttonAnswerQuestionnaireLater;
        this.buttonAnswerQuestionnaireNow = buttonAnswerQuestionnaireNow;
        this.messageText = messageText;
    }
}
