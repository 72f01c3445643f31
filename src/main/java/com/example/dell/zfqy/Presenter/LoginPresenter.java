/*
 * Connects LoginView to a LoginModelImpl created in the constructor and routes each listener
 * callback to the view. Results from getLoginData go to LoginData1 and results from
 * GetstudentsData go to LoginData2. Errors from either request go to LoginDataError. A view must
 * be attached when a request is made, or the call does nothing.
 */
package com.example.dell.zfqy.Presenter;

import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Interface.LoginView;
import com.example.dell.zfqy.Model.LoginModel;
import com.example.dell.zfqy.Model.LoginModelImpl;
import com.google.gson.Gson;

public class LoginPresenter extends BasePresenter<LoginView> {

    LoginModel iGirlModel;

    public LoginPresenter() {
        iGirlModel = new LoginModelImpl();
    }

    public  void getHttpLogin(String name,String msex,String mphone,Gson gson) {
        // Without an attached view no request is sent, so no callback follows.
        if (iGirlModel == null || getView() == null) {
            return;
        }
        iGirlModel.getLoginData(name,msex,mphone,gson, new LoginModel.onGirlListener() {
            @Override
            public void onComplete(String data) {
                // The view is looked up again when the callback runs, because it may have been
                // detached after the request began; a null view drops the result.
                if (getView() != null) {
                    getView().LoginData1(data);
                }
            }

            @Override
            public void onError(String msg) {
                if (getView() != null) {
                    getView().LoginDataError(msg);
                }
            }
        });
    }

    public void getStudentData(String mname,String msex,String mphone,Gson gson) {
        if (iGirlModel == null || getView() == null) {
            return;
        }
        iGirlModel.GetstudentsData(mname,msex,mphone,gson, new LoginModel.onGirlListener1() {
            @Override
            public void onComplete(String data) {
                if (getView() != null) {
                    // A successful student request goes to LoginData2, while a failure shares
                    // LoginDataError with the login request.
                    getView().LoginData2(data);
                }
            }

            @Override
            public void onError(String msg) {
                if (getView() != null) {
                    getView().LoginDataError(msg);
                }
            }
        });
    }
}
