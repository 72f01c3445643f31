/*
 * Implements LoginModel by passing each request, arguments unchanged, to a private helper that
 * takes the matching listener type: getLoginData pairs with onGirlListener and GetstudentsData
 * with onGirlListener1.
 */
package com.example.dell.zfqy.Model;

import com.google.gson.Gson;

public class LoginModelImpl implements LoginModel {


    @Override
    public void getLoginData(final String name, final String pwd, final String puid, final Gson gson, final onGirlListener onGirlListener) {
        Login(name,pwd,puid,gson,onGirlListener);
    }

    @Override
    public void GetstudentsData(String name, String pwd, String puid, Gson gson, onGirlListener1 onGirlListener1) {
        Logins(name, pwd, puid, gson, onGirlListener1);
    }


    private void Logins(String name, String pwd, String puid, Gson gson, onGirlListener1 onGirlListener1) {
    }

    private void Login(String name, String pwd, String puid ,Gson gson, onGirlListener onGirlListener) {
    }
}
