/*
 * Wraps BottomSheetCvv.fieldValidation as a no-argument Kotlin function. Code that expects a
 * Function0 can then run that validation on the bound sheet.
 */
package br.com.dorvolio.ib.credit_card.ui.card.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.FunctionReferenceImpl;

// Function reference to BottomSheetCvv.fieldValidation().
public final class CvvFieldValidator extends FunctionReferenceImpl implements Function0 {
   public CvvFieldValidator(Object receiver) {
      // Passes arity 0, the bound receiver, the owner class, the method name and its JVM
      // descriptor, which takes no arguments and returns void.
      super(0, receiver, BottomSheetCvv.class, "fieldValidation", "fieldValidation()V", 0);
   }

   @Override
   public final Object invoke() {
      ((BottomSheetCvv)this.receiver).fieldValidation();
      // Returns Unit so that invoke still gives back a value as Function0 requires.
      return Unit.INSTANCE;
   }
}
