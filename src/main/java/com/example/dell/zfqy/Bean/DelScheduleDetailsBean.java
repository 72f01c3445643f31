package com.example.dell.zfqy.Bean;

/**
 * Reply of /api/delschedule. 1025 means deleted.
 */
public class DelScheduleDetailsBean extends StatusReply {}
