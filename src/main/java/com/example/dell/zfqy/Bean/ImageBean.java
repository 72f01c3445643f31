package com.example.dell.zfqy.Bean;

/**
 * Reply of /api/uploadimg (new avatar): status and the stored image's URL.
 */
public class ImageBean extends Reply<String> {}
