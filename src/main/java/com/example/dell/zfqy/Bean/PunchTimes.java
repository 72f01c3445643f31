/*
 * Holds the start and end punch strings that a day's record shares. Only getters exist, so
 * subclasses read the values exactly as the reply gave them, unparsed.
 */
package com.example.dell.zfqy.Bean;

/**
 * When and where a day was punched in and out; times and places are "" while not punched.
 * The punch replies (DkBean, DkMonBean) keep their own DataBean, a subclass of this one.
 */
public class PunchTimes {

    private String start_time;
    private String start_position;
    private String end_time;
    private String end_position;

    public String getStart_time() {
        return start_time;
    }

    public String getStart_position() {
        return start_position;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getEnd_position() {
        return end_position;
    }
}
