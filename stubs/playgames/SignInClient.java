// Stand-in for Play Games' GamesSignInClient: the player is never signed in.
package playgames;

import tasks.TaskHandle;

public class SignInClient {
    public TaskHandle<SignInResult> isAuthenticated() {
        return TaskHandle.forResult(new SignInResult(false));
    }

    public TaskHandle<SignInResult> signIn() {
        return TaskHandle.forResult(new SignInResult(false));
    }
}
