package com.example.dell.zfqy.Bean;

/**
 * Reply of /api/meeting (publish a meeting). 1018 means submitted.
 */
public class MeetBean extends StatusReply {}
