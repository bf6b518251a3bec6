// Stand-in for Play Games' AuthenticationResult.
package playgames;

public class SignInResult {
    private final boolean authenticated;

    public SignInResult(boolean authenticated) {
        this.authenticated = authenticated;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }
}
