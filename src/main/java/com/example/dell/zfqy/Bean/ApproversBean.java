package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * Reply of /api/approvaluser: the approvers of a form type (type_id), in approval order.
 */
public class ApproversBean {

    private int status;
    private List<InfoBean> info;

    public int getStatus() {
        return status;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean extends OrderedApprover {}
}
