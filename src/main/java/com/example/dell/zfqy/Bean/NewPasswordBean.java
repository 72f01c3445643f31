package com.example.dell.zfqy.Bean;

/**
 * Reply of /api/forgetpwd. 1008 means the password was reset.
 */
public class NewPasswordBean extends StatusReply {}
