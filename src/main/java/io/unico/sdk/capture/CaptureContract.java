package io.unico.sdk.capture;

public interface CaptureContract extends BaseContract {
   /** Shows the outcome of the capture data's fetch. */
   interface Presenter {
      void onSuccess(Object value);

      void onFailure(Throwable error);
   }

   /** Fetches the capture data and hands it to the presenter (a suspend function). */
   interface Interactor {
      Object invoke(String first, String second, String third, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
   }
}
