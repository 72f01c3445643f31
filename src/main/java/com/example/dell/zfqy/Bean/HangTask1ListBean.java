/*
 * All three endpoints share one row type, TaskItem, so their lists parse alike.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * Reply of /api/nocomplete, /api/ycomplete and /api/chcomplete: a list of tasks.
 */
public class HangTask1ListBean extends Reply<List<HangTask1ListBean.InfoBean>> {

    public static class InfoBean extends TaskItem {}
}
