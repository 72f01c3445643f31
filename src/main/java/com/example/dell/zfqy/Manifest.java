package com.example.dell.zfqy;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.example.dell.zfqy.permission.JPUSH_MESSAGE";
    }
}
