/*
 * info is a list of NamedItem entries; both pick lists are read through this one shape.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * Reply of /api/seal and /api/filetype: the seal types or the file types to pick from.
 */
public class ProtypeBean extends Reply<List<ProtypeBean.InfoBean>> {

    public static class InfoBean extends NamedItem {}
}
