package com.drarovo.cyberengine.models;

/**
 * One document row of the ticket upload: its display/part name, local file path and description.
 */
public class UploadBookingDocModel {

    private String docName;
    private String docPath;
    private String docDesc;

    public UploadBookingDocModel(String docName, String docPath, String docDesc) {
        this.docName = docName;
        this.docPath = docPath;
        this.docDesc = docDesc;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getDocPath() {
        return docPath;
    }

    public void setDocPath(String docPath) {
        this.docPath = docPath;
    }

    public String getDocDesc() {
        return docDesc;
    }

    public void setDocDesc(String docDesc) {
        this.docDesc = docDesc;
    }
}
