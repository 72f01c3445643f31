/*
 * Holds the fields that every performance plan reply shares and leaves the element types of its
 * three lists to subclasses. This lets each reply use its own nested classes while the getters
 * stay in one place. ReviewedPlan extends it with viewer rights, and SelEvaluationBean's InfoBean
 * extends it with scores. Only getters exist, so values come from deserialising a reply.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * A performance plan as its replies give it: whose it is, its month, the sum of its weights, its
 * state, its indicators (Z), approvers (S) and the people it is copied to (C). Each reply keeps its
 * own InfoBean, a subclass of this one naming its nested ZhibBean, ApprovalIdBean and CcUseridsBean.
 */
public class PerformancePlan<Z extends PlanIndicator, S extends ApprovalStep, C extends NamedItem> {

    private String name;
    /**
     * The plan's month as text.
     */
    private String jxdate;
    /**
     * Sum of the indicators' weights.
     */
    private int weight_count;
    /**
     * 1 under review, 2 approved, 3 revoked, 4 rejected.
     */
    private int status;
    /**
     * Typed by Z, so indicator ids or scores are visible only through a subclass's bound type.
     */
    private List<Z> zhib;
    private List<S> approval_id;
    private List<C> cc_userids;

    public String getName() {
        return name;
    }

    public String getJxdate() {
        return jxdate;
    }

    public int getWeight_count() {
        return weight_count;
    }

    public int getStatus() {
        return status;
    }

    public List<Z> getZhib() {
        return zhib;
    }

    public List<S> getApproval_id() {
        return approval_id;
    }

    public List<C> getCc_userids() {
        return cc_userids;
    }
}
