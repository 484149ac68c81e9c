/*
 * Lets a callback observe a ListenableFuture: addCallback registers a runnable on the executor
 * that, once the future completes, reads the result through getDone and routes it to onSuccess or
 * onFailure.
 */
package futures;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import base.MoreObjects;
import base.Preconditions;

public abstract class Futures extends FutureBase {
  public static void addCallback(final ListenableFuture future, final FutureCallback callback, Executor executor) {
    Preconditions.checkNotNull(callback);
    future.addListener(new CallbackRunnable(future, callback), executor);
  }
  private static final class CallbackRunnable implements Runnable {
    final Future future;
    final FutureCallback callback;

    CallbackRunnable(Future future, FutureCallback callback) {
      this.future = future;
      this.callback = callback;
    }

    @Override
    public void run() {
      Future localFuture = future;
      Object value;
      try {
        // An ExecutionException is unwrapped to its cause; a RuntimeException or Error goes to
        // onFailure as is, and onSuccess runs only when the read threw nothing.
        value = getDone(localFuture);
      } catch (ExecutionException e) {
        callback.onFailure(e.getCause());
        return;
      } catch (RuntimeException e) {
        callback.onFailure(e);
        return;
      } catch (Error e) {
        callback.onFailure(e);
        return;
      }
      callback.onSuccess(value);
    }

    @Override
    public String toString() {
      return MoreObjects.toStringHelper(this)
          .addValue(callback)
          .toString();
    }
  }

  public static Object getDone(Future future) throws ExecutionException {
    // Callers must pass a completed future; an unfinished one fails the state check with the
    // future in the message.
    Preconditions.checkState(future.isDone(), "Future was expected to be done: %s", future);
    return FutureValues.get(future);
  }
}
