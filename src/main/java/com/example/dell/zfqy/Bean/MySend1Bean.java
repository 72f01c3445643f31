/*
 * Both lists parse into rows that add the applicant's name to MySend3Bean's row, so code that
 * reads the status works on either.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * Reply of /api/pendingapproval (waiting for me) and /api/chapproved (copied to me).
 */
public class MySend1Bean extends Reply<List<MySend1Bean.InfoBean>> {

    /**
     * A row as MySend3Bean gives it, with the applicant's name.
     */
    public static class InfoBean extends MySend3Bean.InfoBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}
