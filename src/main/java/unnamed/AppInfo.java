/*
 * Reports whether the running app is debuggable by testing the debuggable bit in its application
 * info flags.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class AppInfo {
    public static boolean isDebuggable(Context context) {

        return (context.getApplicationContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
