/*
 * Decides whether crash collection is enabled by reading a boolean flag from the application's
 * manifest meta-data, and treats a missing package, missing meta-data or missing key as enabled.
 * isCrashlyticsEnabled gets a PackageManager through a reflective call on the context, with the
 * class and method names built by decryptString. It then reads the application info with
 * meta-data. Both methods update the static counters, and decryptString picks its branches from
 * them, so results depend on the order of earlier calls.
 */
package com.crashlytics.android;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

class ManifestEnabledCheckStrategy implements CrashlyticsInitProvider.EnabledCheckStrategy {
    /**
     * These counters are shared by every call. Each update takes the sum modulo 128, so they stay
     * in 0..127.
     */
    private static int sequenceState = 0;
    private static int sequenceCounter = 1;
    private static int decodeKey = 31;

    @Override
    public boolean isCrashlyticsEnabled(Context context) {
        PackageManager packageManager;
        // For example, a sequenceCounter of 1 gives 106, so sequenceState becomes 106. Then 106 +
        // 83 = 189, so sequenceCounter becomes 61.
        int counter = sequenceCounter + 105;
        sequenceState = counter % 128;
        String packageName = context.getPackageName();
        counter = sequenceState + 83;
        sequenceCounter = counter % 128;
        try {
            // Invokes, on the context, a method named by an encoded string
            packageManager = (PackageManager) Class.forName(decryptString(132, true, 19, 23, new char[]{}).intern()).getMethod(decryptString(131, true, 10, 17, new char[]{}).intern(), null).invoke(context, null);
        } catch (Throwable e) {
            // Reflection wraps exceptions thrown by the invoked method, so the cause is unwrapped.
            // If there is no cause, the original throwable is used.
            Throwable cause = e.getCause();
            Throwable thrown = cause != null ? cause : e;
            if (thrown instanceof PackageManager.NameNotFoundException) {
                return true;
            }
            // Other failures are rethrown unchanged, even checked ones. Writing throw lets the
            // compiler see that the method ends here.
            throw sneakyThrow(thrown);
        }
        Bundle bundle;
        try {
            // GET_META_DATA is needed for metaData to be filled in.
            bundle = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
        if (bundle == null) {
            return true;
        }
        counter = sequenceState + 67;
        sequenceCounter = counter % 128;
        // The flag defaults to true when the key is absent.
        return bundle.getBoolean("firebase_crashlytics_collection_enabled", true);
    }

    // Decodes an obfuscated string from its encoded characters
    private static String decryptString(int offset, boolean reverse, int rotation, int length, char[] input) {
        char[] result = new char[length];
        char[] buffer;
        int index = 0;
        while (index < length) {
            int counter = sequenceCounter + 29;
            sequenceState = counter % 128;
            // The parity of the counter chooses how each character is derived.
            if (counter % 2 != 0) {
                result[index] = (char) (offset - input[index]);
                result[index] = (char) (result[index] >>> decodeKey);
                index += 97;
            } else {
                result[index] = (char) (offset + input[index]);
                result[index] = (char) (result[index] - decodeKey);
                index++;
            }
            counter = sequenceState + 51;
            sequenceCounter = counter % 128;
            if (counter % 2 == 0) {
                int nullLength = ((Object[]) null).length;
            }
        }
        // The else branch rotates left. For length 5 and rotation 2, "abcde" becomes "cdeab".
        if (rotation > 0) {
            int counter = sequenceState + 19;
            sequenceCounter = counter % 128;
            if (counter % 2 == 0) {
                buffer = new char[length];
                System.arraycopy(result, 0, buffer, 1, length);
                System.arraycopy(buffer, 0, result, rotation | length, rotation);
                System.arraycopy(buffer, rotation, result, 1, length & rotation);
            } else {
                buffer = new char[length];
                System.arraycopy(result, 0, buffer, 0, length);
                System.arraycopy(buffer, 0, result, length - rotation, rotation);
                System.arraycopy(buffer, rotation, result, 0, length - rotation);
            }
        }
        // The else branch reverses the whole array, so "cdeab" becomes "baedc".
        if (reverse) {
            int counter = sequenceState + 51;
            sequenceCounter = counter % 128;
            char[] reversed;
            if (counter % 2 == 0) {
                reversed = new char[length];
                index = 1;
            } else {
                reversed = new char[length];
                index = 0;
            }
            while (index < length) {
                reversed[index] = result[(length - index) - 1];
                index++;
            }
            result = reversed;
        }
        return new String(result);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so any throwable escapes unwrapped. The return type lets
        // callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
