package com.example.dell.zfqy.Bean;

/**
 * A chat group as the chat provider hands it out: the group id, the group name and the
 * portrait URI ("" when none).
 */
public class Friends {

    private String userId;
    private String name;
    private String portraitUri;

    public Friends(String userId, String name, String portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getPortraitUri() {
        return portraitUri;
    }
}
