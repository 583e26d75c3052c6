/*
 * Callback that hands implementers only the int project code.
 */
package com.drarovo.cyberengine.listener;

public interface UpdateProjectListAfterDeletingSubProjectListener {

    void updateProjectListAfterDeletingSubProject(int projectCode);
}
