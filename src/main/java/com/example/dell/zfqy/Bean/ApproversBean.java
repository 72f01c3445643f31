/*
 * The payload is a list of OrderedApprover subclasses, the same shape Approver1Bean parses.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * Reply of /api/approvaluser: the approvers of a form type (type_id), in approval order.
 */
public class ApproversBean extends Reply<List<ApproversBean.InfoBean>> {

    public static class InfoBean extends OrderedApprover {}
}
