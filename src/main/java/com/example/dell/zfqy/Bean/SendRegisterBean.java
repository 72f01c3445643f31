package com.example.dell.zfqy.Bean;

/**
 * Reply of /api/register. 1004 means registered.
 */
public class SendRegisterBean extends StatusReply {}
