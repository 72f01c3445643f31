/*
 * Holds the fields that all request details replies share, so screens read the id, state and
 * viewer rights the same way for every kind.
 */
package com.example.dell.zfqy.Bean;

/**
 * A request as its details reply gives it: its id and where its approval stands for the viewer.
 * Each details reply keeps its own InfoBean, a subclass of this one with the request's own fields;
 * Gson fills the inherited ones.
 */
public class RequestDetails {

    private int id;
    /**
     * 0 and 1 under review, 2 approved, 3 revoked, 4 rejected.
     */
    private int status;
    /**
     * 1 when the viewer is the applicant and may urge or revoke.
     */
    private int is_del;
    /**
     * 1 when it is the viewer's turn to approve or reject.
     */
    private int is_ok;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public int getIs_del() {
        return is_del;
    }

    public int getIs_ok() {
        return is_ok;
    }
}
