package com.drarovo.cyberengine.models;

/**
 * One booked-ticket document as listed by the trip's trip_doc_list. Only the description and the
 * original file name are shown, so the stored file name and the URL are not kept.
 */
public class ViewBookedTicketModel {

    private String description;
    private String originalFileName;

    public ViewBookedTicketModel(String description, String fileName, String originalFileName, String url) {
        this.description = description;
        this.originalFileName = originalFileName;
    }

    public String getDescription() {
        return description;
    }

    public String getOriginalFileName() {
        return originalFileName;
    }
}
