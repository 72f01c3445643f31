/*
 * The payload is a list of OrderedApprover subclasses, the same shape ApproversBean parses.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * Reply of /api/approvaluser: the approvers of a form type (type_id), in approval order.
 */
public class Approver1Bean extends Reply<List<Approver1Bean.InfoBean>> {

    public static class InfoBean extends OrderedApprover {}
}
