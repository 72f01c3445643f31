/*
 * info is a list of NamedItem entries, one per reminder choice.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * Reply of /api/remindtime: the reminder choices of a schedule or task.
 */
public class RemindtimeBean extends Reply<List<RemindtimeBean.InfoBean>> {

    public static class InfoBean extends NamedItem {}
}
