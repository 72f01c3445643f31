/*
 * Receives presenter results: two success payloads and one error message.
 */
package com.example.dell.zfqy.Interface;

public interface LoginView {

    void  LoginData1(String data);
    void LoginData2(String data);
    void LoginDataError(String msg);
}
