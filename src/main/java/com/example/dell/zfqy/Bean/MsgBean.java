package com.example.dell.zfqy.Bean;

/**
 * Reply of /api/textmessage (send an SMS code). 1998 means sent.
 */
public class MsgBean extends StatusReply {}
