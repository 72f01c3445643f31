/*
 * Adds four viewer flags to PerformancePlan and keeps its three type parameters open, so
 * PerformanceBean and SupeiorPerformanceDetailes each bind them to their own nested classes.
 * Unlike RequestDetails, approve and reject have separate flags, so is_ok and is_no must be
 * checked separately.
 */
package com.example.dell.zfqy.Bean;

/**
 * A performance plan as /api/jxdetail gives it (PerformanceBean, SupeiorPerformanceDetailes):
 * PerformancePlan with what the viewer may do with it.
 */
public class ReviewedPlan<Z extends PlanIndicator, S extends ApprovalStep, C extends NamedItem>
        extends PerformancePlan<Z, S, C> {

    /**
     * 1 when the viewer may edit the plan.
     */
    private int is_update;
    /**
     * 1 when the viewer may urge or revoke.
     */
    private int is_del;
    /**
     * 1 when the viewer may approve.
     */
    private int is_ok;
    /**
     * 1 when the viewer may reject.
     */
    private int is_no;

    public int getIs_update() {
        return is_update;
    }

    public int getIs_del() {
        return is_del;
    }

    public int getIs_ok() {
        return is_ok;
    }

    public int getIs_no() {
        return is_no;
    }
}
