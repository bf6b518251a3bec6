// Stand-in for Google Play services' OnSuccessListener.
package tasks;

public interface SuccessListener<T> {
    void onSuccess(T result);
}
