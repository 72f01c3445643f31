/*
 * Stand-in for update-app's update description (com.vector.update_app.UpdateAppBean): the fields
 * of the update JSON ("update" Yes/No, new_version, apk_file_url, update_log, target_size,
 * new_md5, constraint).
 */
package com.vector.update_app;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateAppBean {

    private String update;
    private String new_version;
    private String apk_file_url;
    private String update_log;
    private String target_size;
    private String new_md5;
    private boolean constraint;

    public static UpdateAppBean parse(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        UpdateAppBean bean = new UpdateAppBean();
        bean.update = o.optString("update");
        bean.new_version = o.optString("new_version");
        bean.apk_file_url = o.optString("apk_file_url");
        bean.update_log = o.optString("update_log");
        bean.target_size = o.optString("target_size");
        bean.new_md5 = o.optString("new_md5");
        bean.constraint = o.optBoolean("constraint");
        return bean;
    }

    /** "Yes" means there is a newer version. */
    public boolean isUpdate() {
        return "Yes".equalsIgnoreCase(update);
    }

    public String getNewVersion() {
        return new_version;
    }

    public String getApkFileUrl() {
        return apk_file_url;
    }

    public String getUpdateLog() {
        return update_log;
    }

    public String getTargetSize() {
        return target_size;
    }

    public String getNewMd5() {
        return new_md5;
    }

    /** A forced update: the dialog can't be dismissed. */
    public boolean isConstraint() {
        return constraint;
    }
}
