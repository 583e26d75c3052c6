/*
 * Callback that hands implementers only the int task id.
 */
package com.drarovo.cyberengine.listener;

public interface UpdateProjectListAfterDeletingTaskListener {

    void updateProjectListAfterDeletingTask(int taskId);
}
