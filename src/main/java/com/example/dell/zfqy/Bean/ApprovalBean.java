package com.example.dell.zfqy.Bean;

/**
 * Reply of the urge, revoke, approve/reject and score-submit calls: a status code and the
 * message to show.
 */
public class ApprovalBean extends StatusReply {}
