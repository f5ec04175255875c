// Stand-in for Google Play services (not served here; Drive is a Google server and sign-in a sign-in service):
// silent sign-in, done only while an account is chosen.
package core;

public class AccountSignIn {

    public OptionalResult<SignInResult> silentSignIn(ApiClient client) {
        return new OptionalResult<>(ApiClient.isAccountChosen(client.context) ? new SignInResult() : null);
    }

    public static class SignInResult {
    }
}
