/*
 * The payload is a list of NamedItem subclasses, each carrying one person's id and name.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * Reply of /api/ccuser and /api/ccmeeting: the people a request can be copied to.
 */
public class ApproverBean extends Reply<List<ApproverBean.InfoBean>> {

    public static class InfoBean extends NamedItem {}
}
