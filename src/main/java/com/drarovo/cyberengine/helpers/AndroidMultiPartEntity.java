package com.drarovo.cyberengine.helpers;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

/**
 * The multipart/form-data body of the file uploads. Browser-compatible mode writes each part's
 * file name the way the upload handlers read it.
 */
public class AndroidMultiPartEntity extends MultipartEntity {

    public AndroidMultiPartEntity() {
        super(HttpMultipartMode.BROWSER_COMPATIBLE);
    }
}
