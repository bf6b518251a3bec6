// Stand-in for Play Games' PlayersClient: with no player signed in, the current-player lookup fails.
package playgames;

import tasks.TaskHandle;

public class PlayersClient {
    public TaskHandle<Object> getCurrentPlayer() {
        return TaskHandle.forFailure(new IllegalStateException("Not signed in"));
    }
}
