/*
 * Relaunches the given activity class: the new-task and clear-task flags drop every activity of
 * the existing task, so it starts as the root of a new task.
 */
package anr;

import android.content.Context;
import android.content.Intent;

public abstract class ActivityRestarter {

    // Starts the activity afresh in this process: a new task replaces the old one.
    public static void restartActivity(Context context, Class<?> activityClass) {
        Intent intent = new Intent(context, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
