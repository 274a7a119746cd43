/*
 * Supplies Play services Task objects; createTask takes a refresh flag.
 */
package app.tasks;

import com.google.android.gms.tasks.Task;

public interface TaskProvider {
    Task createTask(boolean refresh);

    Task getId();
}
