package app.model;

/** What the lazy providers of this package ask their owner for; each provider hands on one member. */
public interface DefaultFinishAction {
    Object backAction();

    Object buttonBarBinding();

    Object buttonClickBinder();

    Object cancelAction();

    Object closeAction();

    Object confirmAction();

    Object connectionAlert();

    Object contentBinding();

    Object dialogBinding();

    Object digitsCleaner();

    Object errorCloseAction();

    Object errorText();

    Object failureStatus();

    Object footerBinding();

    Object headerBinding();

    Object hintText();

    Object iconBinding();

    Object inputBinding();

    Object kClassFactory();

    Object labelText();

    Object listConverter();

    Object loadingStatus();

    Object modelMarker();

    Object pendingStatus();

    Object progressBinding();

    Object retryAction();

    Object serviceUnavailableFinish();

    Object stringJoiner();

    Object submitAction();

    Object subtitleText();

    Object successStatus();

    Object titleText();

    Object toolbarBinding();
}
