/*
 * Adds a status to RequestRow; both 0 and 1 mean under review, so check both before treating a row
 * as pending.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * Reply of /api/yiapproved: the requests I have acted on.
 */
public class MySend3Bean extends Reply<List<MySend3Bean.InfoBean>> {

    /**
     * A row with its approval state.
     */
    public static class InfoBean extends RequestRow {

        /**
         * 0 and 1 under review, 2 approved, 3 revoked, 4 rejected.
         */
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
