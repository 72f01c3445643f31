/*
 * Rows share TaskItem with the other task lists, so they parse alike.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * Reply of /api/mycomplete: the tasks the user set.
 */
public class MyCompleteBean extends Reply<List<MyCompleteBean.InfoBean>> {

    public static class InfoBean extends TaskItem {}
}
