package com.example.dell.zfqy.Bean;

/**
 * Reply of /api/schedule (new schedule) and of the task actions /api/deltask and
 * /api/completetask: 1018 added, 1025 deleted, 1028 completed, 1029 refused.
 */
public class NewSchedBean extends StatusReply {}
