// Stand-in for Google Play services' Task: a task that is already complete, with a result or a failure; listeners run
// on the main thread, as the real Task runs them.
package tasks;

import android.os.Handler;
import android.os.Looper;

public class TaskHandle<T> {
    private final T result;
    private final Exception failure;

    private TaskHandle(T result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    public static <T> TaskHandle<T> forResult(T result) {
        return new TaskHandle<>(result, null);
    }

    public static <T> TaskHandle<T> forFailure(Exception failure) {
        return new TaskHandle<>(null, failure);
    }

    public boolean isSuccessful() {
        return failure == null;
    }

    public T getResult() {
        return result;
    }

    public TaskHandle<T> addOnCompleteListener(CompleteListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }

    public TaskHandle<T> addOnSuccessListener(SuccessListener<? super T> listener) {
        if (isSuccessful()) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(result));
        }
        return this;
    }
}
