/*
 * Request body naming an image by its Path and Type, each with a plain getter and setter.
 */
package com.talveren.greeaccount.net;

public class ReqImage {
    private String Path;
    private String Type;

    public String getPath() {
        return Path;
    }

    public void setPath(String path) {
        Path = path;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }
}
