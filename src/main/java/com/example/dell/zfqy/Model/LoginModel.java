/*
 * Declares two requests that each take three strings and a Gson instance and report back through
 * their own listener, which has one completion callback and one error callback.
 */
package com.example.dell.zfqy.Model;

import com.google.gson.Gson;

public interface LoginModel {

    void getLoginData(String mname, String msex, String mphone, Gson gson, onGirlListener onGirlListener);
    void GetstudentsData(String mname, String msex, String mphone, Gson gson, onGirlListener1 onGirlListener1);
    interface onGirlListener{
        void onComplete(String data);
        void onError(String msg);
    }
    interface onGirlListener1{
        void onComplete(String data);
        void onError(String msg);
    }
}
