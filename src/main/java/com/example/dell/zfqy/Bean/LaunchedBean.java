package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * A launched-request list (rows of MySend1rAdapter).
 */
public class LaunchedBean extends Reply<List<LaunchedBean.InfoBean>> {

    /**
     * A row with its approval state, as in the list of the requests I have acted on.
     */
    public static class InfoBean extends MySend3Bean.InfoBean {
    }
}
