/*
 * Response to a head photo upload, adding the URL of the stored photo as HeadPhoto.
 */
package com.talveren.greeaccount.net;

public class RspUploadHead extends RspBase {

    /**
     * HeadPhoto  头像URL
     */

    private String HeadPhoto;

    public String getHeadPhoto() {
        return HeadPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        HeadPhoto = headPhoto;
    }
}
