package com.drarovo.cyberengine.listener;

/**
 * Interface to update the attachment list
 */
public interface UpdateAttachmentListListener {

    /**
     * Position is the list row that receives the file name and file.
     */
    void updateAttachmentList(int position, int resourceType, String fileName, String attachedFile);
}
