/*
 * info is a list of id-and-name NamedItem entries, and the same shape serves both calls.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * Reply of /api/position (positions of a department) and /api/getpos (work types of a
 * position).
 */
public class PositionBean extends Reply<List<PositionBean.InfoBean>> {

    public static class InfoBean extends NamedItem {}
}
