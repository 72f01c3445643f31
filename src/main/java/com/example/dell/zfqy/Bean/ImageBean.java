package com.example.dell.zfqy.Bean;

/**
 * Reply of /api/uploadimg (new avatar): status and the stored image's URL.
 */
public class ImageBean {

    private int status;
    private String info;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }
}
