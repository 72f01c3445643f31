/*
 * A thin string-only wrapper around one private SharedPreferences file. Every instance opens the
 * same file, so a value written through one instance is read back through any other.
 */
package com.example.dell.zfqy.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The one preferences file of the app: the login screen writes the token and the user's data,
 * every other screen reads them, and a 2009 answer clears them.
 */
public class SharedPreferencesUtil {

    /**
     * 偏好设置文件名
     */
    public static final String FILE_NAME = "zfqy_user";

    private SharedPreferences sp;

    public SharedPreferencesUtil(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存，commit后立即可读
     */
    public void setValue(String key, String value) {
        // commit writes the file on the calling thread before returning. Its boolean result is not
        // checked.
        sp.edit().putString(key, value).commit();
    }

    /**
     * 读取，没有保存过时返回defValue
     */
    public String getValue(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    /**
     * 清除全部数据（退出登录、2009）
     */
    public void clearData() {
        // This removes every key in the file, not only the login data.
        sp.edit().clear().commit();
    }
}
