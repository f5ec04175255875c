// Stand-in for Google Play services (not served here; Drive is a Google server and sign-in a sign-in service):
// the signed-in account's client.
package core;

import android.content.Context;

public class AccountClient {

    public AccountClient(Context context) {
    }
}
