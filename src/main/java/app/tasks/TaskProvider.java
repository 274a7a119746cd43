package app.tasks;

import tasks.Task;

/**
 * Source of Task objects; both methods return a Task.
 */
public interface TaskProvider {
    Task createTask(boolean refresh);

    Task getId();
}
