// Stand-in for Google Play services' OnCompleteListener.
package tasks;

public interface CompleteListener<T> {
    void onComplete(TaskHandle<T> task);
}
