/*
 * Holds the fields shared by rows of every request kind, with one class for all eleven kinds. Each
 * kind has its own details call taking the id, so type and id together identify a request. The
 * text fields cover the titles of several kinds, and which of them a row fills is up to the reply.
 */
package com.example.dell.zfqy.Bean;

/**
 * One request in an approval list (started by me, waiting for me, copied to me, acted on by me):
 * its kind and id, and the texts a row shows. Each list reply keeps its own InfoBean, a subclass
 * of this one with the row's status and names; Gson fills the inherited fields.
 */
public class RequestRow {

    /**
     * 0 travel, 1 contract, 2 going out, 3 leave, 4 meeting, 5 overtime, 6 purchase,
     * 7 reimbursement, 8 summary/performance, 9 seal, 10 reserve fund.
     */
    private int type;
    /**
     * This id is only meaningful within its kind; pair it with type to choose the details call.
     */
    private int id;
    private String title;
    private String start_time;
    private String end_time;
    private String created_at;
    private String contract_title;
    private String conference_name;
    private String type_name;

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getContract_title() {
        return contract_title;
    }

    public String getConference_name() {
        return conference_name;
    }

    public String getType_name() {
        return type_name;
    }
}
