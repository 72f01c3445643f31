/*
 * Adds nothing to Friend: the group id goes in the userId slot and is read back with getUserId.
 */
package com.example.dell.zfqy.Bean;

/**
 * A chat group as the chat provider hands it out: the group id, the group name and the
 * portrait URI ("" when none), held as Friend holds a colleague.
 */
public class Friends extends Friend {

    public Friends(String userId, String name, String portraitUri) {
        super(userId, name, portraitUri);
    }
}
