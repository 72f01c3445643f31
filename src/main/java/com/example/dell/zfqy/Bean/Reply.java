/*
 * Generic base of the data replies. T fixes the type of info, so getInfo returns a record or a
 * list typed per call without a cast.
 */
package com.example.dell.zfqy.Bean;

/**
 * A reply of the backend: a status code and the info it carries (one record, a list or a text).
 * Each call's reply keeps its own class, a subclass of this one that names the info's type;
 * Gson fills the inherited fields with that type.
 */
public class Reply<T> {

    private int status;
    private T info;

    public int getStatus() {
        return status;
    }

    public T getInfo() {
        return info;
    }
}
