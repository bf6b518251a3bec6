// Stand-in for Play Games' PlayGamesSdk: there is no service to connect to, so initialisation does nothing.
package playgames;

import android.content.Context;

public class GamesSdk {
    public static void initialize(Context context) {
    }
}
