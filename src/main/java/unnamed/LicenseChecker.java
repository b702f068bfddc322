/*
 * Checks a fixed key value against a string resource. verifyKey turns getKeyValue into lowercase
 * hex and compares it, ignoring case, with the app's resource text.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import ru.garvarix.qled.livewallpaper.R;

public class LicenseChecker {

    private Context context;

    public LicenseChecker(Context context) {
        this.context = context;
    }


    static public long getKeyValue(Context context) {
        return 21111;
    }

    public boolean verifyKey() {

        boolean verified;

        // Only debuggable builds log the hex form of the key.
        boolean debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if(debug) {
            Log.d("AFC: ", Long.toHexString(getKeyValue(context)));
        }

        verified = Long.toHexString(getKeyValue(context)).compareToIgnoreCase(context.getString(R.string.seek_bar_preference_main_color)) == 0;
        return verified;
    }
}
