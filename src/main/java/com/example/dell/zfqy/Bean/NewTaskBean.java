package com.example.dell.zfqy.Bean;

/**
 * Reply of /api/taskbook (new task). 1018 means added.
 */
public class NewTaskBean extends StatusReply {}
