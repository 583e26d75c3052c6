package com.drarovo.cyberengine.listener;

/**
 * Interface to perform operation on delete uploaded File
 */
public interface DeleteUploadedAttachmentListener {

    /**
     * Here the attachment id is a String, while the position is an int.
     */
    void deleteAttachment(int position, String id);
}
