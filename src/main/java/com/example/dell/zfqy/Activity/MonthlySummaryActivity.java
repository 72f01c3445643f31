/*
 * Reuses WeekSummaryActivity unchanged except for the summary type "2" and the period word "月".
 */
package com.example.dell.zfqy.Activity;

/**
 * 写月总结：与周总结同一张表，只是 type 为 2，字样为"月"
 */
public class MonthlySummaryActivity extends WeekSummaryActivity {

    @Override
    protected String getSummaryType() {
        return "2";
    }

    @Override
    protected String getPeriod() {
        return "月";
    }
}
