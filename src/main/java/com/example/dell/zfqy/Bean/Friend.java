/*
 * An immutable holder: the three fields are set only by the constructor and have no setters, so a
 * changed name or avatar needs a new instance.
 */
package com.example.dell.zfqy.Bean;

/**
 * A colleague as the chat provider hands it out: the chat id (the phone number), the name and
 * the avatar URI ("" when none).
 */
public class Friend {

    private String userId;
    private String name;
    private String portraitUri;

    public Friend(String userId, String name, String portraitUri) {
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
