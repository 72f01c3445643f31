/*
 * The payload is a list of NamedItem subclasses, each carrying one branch's id and name.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * Reply of /api/getenterprise: the branches (enterprises) to register with.
 */
public class BranchOfficeBean extends Reply<List<BranchOfficeBean.InfoBean>> {

    public static class InfoBean extends NamedItem {}
}
