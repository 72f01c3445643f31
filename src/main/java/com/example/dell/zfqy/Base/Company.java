package com.example.dell.zfqy.Base;

/**
 * The company a punch belongs to; the punch screen only declares a field of this type.
 */
public class Company {
}
