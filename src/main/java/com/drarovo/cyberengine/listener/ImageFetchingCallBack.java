package com.drarovo.cyberengine.listener;

/**
 * Interface to get call back of Image fetched
 */
public interface ImageFetchingCallBack {

    /**
     * Every value arrives as a String, including the size in bytes and the status.
     */
    void onImageFetchCompleted(String attachedFile, String attachedFileName, String attachedFileType,
                               String path, String fileSizeInByte, String status);
}
