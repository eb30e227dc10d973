package futures;

/** Receives the outcome of an asynchronous operation. */
public interface ResultCallback {

  void onSuccess(Object result);

  void onFailure(Throwable exception);
}
