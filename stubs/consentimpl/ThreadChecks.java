// Stand-in for the consent service's thread check: throws IllegalStateException off the main thread.
package consentimpl;

import android.os.Looper;

public class ThreadChecks {
    public static void ensureMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called on the main thread.");
        }
    }
}
