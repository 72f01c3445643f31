package com.example.dell.zfqy.Bean;

/**
 * Has no fields or methods, so instances carry no data.
 */
public class UpAppBean {

}
