package com.example.dell.zfqy.Bean;

/**
 * Reply of the request forms' submit calls (leave, overtime, trip, going out, seal, reserve
 * fund, performance plan). 1018 means submitted.
 */
public class SendLeaveBean extends StatusReply {}
