// Stand-in for Google Play services (not served here; Drive is a Google server and sign-in a sign-in service):
// the account picker that resolves a failed connection: it chooses the device's account and
// finishes with RESULT_OK.
package core;

import android.app.Activity;
import android.os.Bundle;

public class AccountPickerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApiClient.setAccountChosen(this, true);
        setResult(RESULT_OK);
        finish();
    }
}
