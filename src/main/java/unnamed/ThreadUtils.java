/*
 * Static helpers that report on the current thread, log that report and sleep for whole seconds.
 */
package unnamed;

import android.util.Log;

public class ThreadUtils {

    public static long threadId() {
        Thread t = Thread.currentThread();
        return t.getId();
    }

    /**
     * Builds, for example, "main:(id)1:(priority)5:(group)main".
     */
    public static String threadInfo() {
        Thread t = Thread.currentThread();
        long l = t.getId();
        String name = t.getName();
        long p = t.getPriority();
        String gname = t.getThreadGroup().getName();
        return name
                + ":(id)" + l
                + ":(priority)" + p
                + ":(group)" + gname
                ;
    }

    public static void logThreadInfo() {
        Log.d("ThreadUtils", threadInfo());
    }

    public static void sleepSeconds(int seconds) {
        try {
            // For example, sleepSeconds(2) sleeps 2000 ms.
            Thread.sleep (seconds * 1000);
        } catch( InterruptedException e ) {
            // Turns the checked interruption into an unchecked exception and keeps the original as
            // its cause.
            throw new RuntimeException( "interrupted", e );
        }
    }
}
