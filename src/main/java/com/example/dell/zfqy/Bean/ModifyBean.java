package com.example.dell.zfqy.Bean;

/**
 * Reply of /api/upuserinfo (save the profile). 1011 means saved.
 */
public class ModifyBean extends StatusReply {}
