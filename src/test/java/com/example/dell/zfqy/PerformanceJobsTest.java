/*
 * Robolectric tests run the performance hub from plan creation through two-step approval, editing,
 * urging, revoking and owner and superior scoring. They also cover detail screens whose login has
 * expired, and adapter rows that are bound again. The helpers at the end compose each step. hub
 * builds MyAchievementsActivity and taps a tile, Ui.next takes the list it started, open waits for
 * the list to load and opens the details of row 0, and send clicks and returns the toast. The
 * backend's newest record is read back through plan, indicators and num. The plan form starts with
 * one own indicator row, and the 请选择 pick adds two more indicators whose weights total 10. Tests
 * switch users with backend.signIn, so the sign-in in force when a screen is built decides what it
 * loads.
 */
package com.example.dell.zfqy;

import static com.example.dell.zfqy.Ui.click;
import static com.example.dell.zfqy.Ui.text;
import static com.example.dell.zfqy.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import backend.PerformanceApi;
import backend.Store;
import com.example.dell.zfqy.Activity.*;
import com.example.dell.zfqy.Adapter.*;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Performance plans and their scoring, from the performance hub (MyAchievementsActivity).
 * The screen is tall, so the lists inside the scroll views lay out all their rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class PerformanceJobsTest {

    /**
     * OWNER sends the plans, FIRST approves first and also rates, and SECOND approves second.
     */
    private static final String OWNER = "13912340001", FIRST = "13912340002", SECOND = "13912340003";

    @Rule
    public TestBackend backend = new TestBackend();

    // ---- a row's 查看详情 and a row bound again, as a scroll that reuses it does ----

    @Test
    public void theDetailsViewOfAPlanRowReachesTheListenerSet() {
        // newPlan(50, 40) leaves two own rows, so row 1 exists for tapDetails.
        newPlan(50, 40);
        List<String> taps = new ArrayList<>();
        PerformanceDetailsActivity details = fromHub(R.id.ll2, ManagementPerformanceActvity.class, PerformanceDetailsActivity.class);
        ((PerforListAdapter) adapter(details)).setOnItemClickListener((v, name, pos) -> taps.add(name + " " + pos));
        tapDetails(details);
        SuperiorModifyPerformanceDetailsActivity own = Ui.open(details, R.id.ll5, SuperiorModifyPerformanceDetailsActivity.class);
        ((SuperiorListAdapter) adapter(own)).setOnItemClickListener((v, name, pos) -> taps.add(name + " " + pos));
        tapDetails(own);
        // The audit list only shows the plan to its current approver, so the user is switched
        // before that screen is built.
        backend.signIn(FIRST);
        SuperiorPerformanceDetailsActivity audit = fromHub(R.id.ll4, PerformanceAuditActvity.class, SuperiorPerformanceDetailsActivity.class);
        ((PerforListAdapter1) adapter(audit)).setOnItemClickListener((v, name, pos) -> taps.add(name + " " + pos));
        tapDetails(audit);
        // All three screens have to hand the listener the same name and position 1.
        assertEquals(List.of("PRACTISE 1", "PRACTISE 1", "PRACTISE 1"), taps);
    }

    @Test
    public void theDetailsViewOfAScoreRowReachesTheListenerSet() {
        approvedPlan();
        List<String> taps = new ArrayList<>();
        SelfEvaluationActivity evaluation = selfEvaluation();
        ((SelfEvaluationListAdapter) adapter(evaluation)).setOnItemClickListener((v, name, pos) -> taps.add(name + " " + pos));
        tapDetails(evaluation);
        SelfAssessmentRevisionActivity own = Ui.open(evaluation, R.id.ll3, SelfAssessmentRevisionActivity.class);
        ((SelfAssessmentListAdapter) adapter(own)).setOnItemClickListener((v, name, pos) -> taps.add(name + " " + pos));
        tapDetails(own);
        // The superior rating screen needs an owner self-score first, so the owner scores in
        // between.
        selfScore("80", "5", "4");
        backend.signIn(FIRST);
        SuperiorRatingDetailsActivity rating = fromHub(R.id.ll6, ScoreManagementActvity.class, SuperiorRatingDetailsActivity.class);
        ((SuperiorRatingListAdapter) adapter(rating)).setOnItemClickListener((v, name, pos) -> taps.add(name + " " + pos));
        tapDetails(rating);
        SuperiorScoreActivity scores = Ui.open(rating, R.id.ll3, SuperiorScoreActivity.class);
        ((SuperiorScoresListAdapter) adapter(scores)).setOnItemClickListener((v, name, pos) -> taps.add(name + " " + pos));
        tapDetails(scores);
        assertEquals(List.of("PRACTISE 1", "PRACTISE 1", "PRACTISE 1", "PRACTISE 1"), taps);
    }

    @Test
    public void aPlanRowBoundAgainLeavesTheRowItShowedBefore() {
        backend.signIn(OWNER);
        AchievementsActivity form = Ui.next(hub(R.id.ll1), AchievementsActivity.class);
        TestBackend.waitForHttp();
        tap(form, "+ 添加关键指标");
        fill(form, 50, 40);
        // Row 0's holder is bound to position 1 after row 0 was filled. The submitted first
        // indicator has to keep its own title and weight 50 rather than take row 1's values or
        // lose them.
        rebind(form, 0, 1);
        pickReader(form);
        tap(form, "提交");
        TestBackend.waitForHttp();
        assertEquals("提交成功", toast());
        assertEquals("指标1", indicators().get(0).title);
        assertEquals(50, indicators().get(0).weight);
    }

    @Test
    public void aWeightTypedInARowBoundAgainIsReportedOnce() {
        newPlan(90);
        PerformanceDetailsActivity details = fromHub(R.id.ll2, ManagementPerformanceActvity.class, PerformanceDetailsActivity.class);
        SuperiorModifyPerformanceDetailsActivity edit = Ui.open(details, R.id.ll5, SuperiorModifyPerformanceDetailsActivity.class);
        // Only one own row (weight 90) exists here. Binding its holder to position 1 means a
        // watcher left from the first binding would still fire.
        View row = rebind(edit, 0, 1).itemView;
        int shown = ShadowToast.shownToastCount();
        ((TextView) row.findViewById(R.id.tv3)).setText("150");
        // Typing into the rebound row must raise exactly one toast. A second watcher would add one
        // more.
        assertEquals(1, ShadowToast.shownToastCount() - shown);
    }

    @Test
    public void aScoreFieldBoundToAnotherRowDropsTheScoreOfTheRowBefore() {
        approvedPlan();
        selfScore("80", "5", "4");
        SuperiorScoreActivity scores = superiorScores();
        type(scores, R.id.tv5, "70");
        // A score typed into row 0 must not follow the field when that holder is bound to row 1.
        assertEquals("", text(rebind(scores, 0, 1).itemView, R.id.tv5));
    }

    private static RecyclerView.Adapter adapter(Activity screen) {
        // Every screen here keeps its main list under the id rv. Callers cast the result to the
        // adapter class of that screen.
        return ((RecyclerView) screen.findViewById(R.id.rv)).getAdapter();
    }

    /** 查看详情 of the second row of rv. */
    private static void tapDetails(Activity screen) {
        // row idles the looper and then asks the layout manager, so row 1 has to be laid out,
        // which the tall screen qualifier ensures.
        row(screen, R.id.rv, 1).findViewById(R.id.ckxq).performClick();
    }

    /** Binds the holder of row from to row to through the screen's own adapter; the holder. */
    @SuppressWarnings("unchecked")
    private static RecyclerView.ViewHolder rebind(Activity screen, int from, int to) {
        RecyclerView list = screen.findViewById(R.id.rv);
        // Idling first completes any pending layout, so the holder at from exists. If from were
        // not laid out, holder would be null and bindViewHolder would throw.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(from);
        // Calling bindViewHolder directly does what a scroll does when it reuses a holder for
        // another position.
        list.getAdapter().bindViewHolder(holder, to);
        return holder;
    }

    @Test
    public void newPlanIsSentWithIndicatorsApproversAndReaders() {
        AchievementsActivity form = newPlan(50, 40);
        assertEquals("提交成功", toast());
        assertTrue(form.isFinishing());
        // rv1 lists the approvers the plan will go to, with the first one in row 0.
        assertEquals("李建国", text(row(form, R.id.rv1, 0), R.id.name));
        assertEquals(List.of(2, 3), plan().approvers);
        assertEquals(List.of(4), plan().cc);
        // Two typed rows plus the two indicators added by the 请选择 pick make 4.
        assertEquals(4, indicators().size());
        assertEquals("指标2", indicators().get(1).title);
        assertEquals(40, indicators().get(1).weight);
        assertEquals("团队合作", indicators().get(3).title);
    }

    @Test
    public void myPlansOpenTheirDetailsToEditUrgeAndRevoke() {
        newPlan(90);
        Activity list = Ui.next(hub(R.id.ll3), ModifyPerformanceActvity.class);
        TestBackend.waitForHttp();
        assertEquals("审核中", text(row(list, R.id.rv, 0), R.id.zt));
        PerformanceDetailsActivity details = fromHub(R.id.ll2, ManagementPerformanceActvity.class, PerformanceDetailsActivity.class);
        assertEquals("王小明", text(details, R.id.tv1));
        // tv3 shows the weight total: the typed 90 plus the 10 carried by the added indicators.
        assertEquals("100%", text(details, R.id.tv3));
        assertEquals("指标1", text(row(details, R.id.rv, 0), R.id.tv2));
        // The two approvers from the record's approvers list.
        assertEquals(2, ((RecyclerView) details.findViewById(R.id.rv1)).getAdapter().getItemCount());
        assertEquals("赵敏", text(row(details, R.id.rv2, 0), R.id.name));

        SuperiorModifyPerformanceDetailsActivity edit = Ui.open(details, R.id.ll5, SuperiorModifyPerformanceDetailsActivity.class);
        // Row 0 gets 80 and row 1 gets 15. The record's second indicator must then hold 15.
        type(edit, R.id.tv3, "80", "15");
        assertEquals("修改成功", send(edit, R.id.ll3));
        assertEquals(15, indicators().get(1).weight);
        assertEquals("催办成功", send(details, R.id.ll1));
        // The details are opened again from the hub before revoking, and revoking sets status 3.
        details = fromHub(R.id.ll2, ManagementPerformanceActvity.class, PerformanceDetailsActivity.class);
        assertEquals("撤销成功", send(details, R.id.ll2));
        assertEquals(3, plan().status);
    }

    @Test
    public void approversApproveInTurnEditOrRejectWithAReason() {
        newPlan(90);
        backend.signIn(FIRST);
        SuperiorPerformanceDetailsActivity details = fromHub(R.id.ll4, PerformanceAuditActvity.class, SuperiorPerformanceDetailsActivity.class);
        ModifyPerformanceDetailsActivity edit = Ui.open(details, R.id.ll5, ModifyPerformanceDetailsActivity.class);
        type(edit, R.id.tv2, "指标一");
        // An approver's edit of an indicator title is saved straight into the record.
        assertEquals("修改成功", send(edit, R.id.ll3));
        assertEquals("指标一", indicators().get(0).title);
        approve(FIRST);
        // After the first approval the plan moves to step 1 and waits for SECOND. Only the second
        // approval sets status 2.
        assertEquals(1, plan().step);
        approve(SECOND);
        assertEquals(2, plan().status);

        newPlan(90);
        backend.signIn(FIRST);
        details = fromHub(R.id.ll4, PerformanceAuditActvity.class, SuperiorPerformanceDetailsActivity.class);
        Ui.reject(details, "指标过少");
        assertEquals("已拒绝", toast());
        // A rejection sets status 4 and stores the typed reason in the record.
        assertEquals(4, plan().status);
        assertEquals("指标过少", plan().reason);
    }

    @Test
    public void ownerScoresEachIndicator() {
        approvedPlan();
        SelfEvaluationActivity evaluation = selfEvaluation();
        // Before the owner scores, row 0's tv5 shows the pending mark.
        assertEquals("待评分", text(row(evaluation, R.id.rv, 0), R.id.tv5));
        SelfAssessmentRevisionActivity scores = Ui.open(evaluation, R.id.ll3, SelfAssessmentRevisionActivity.class);
        type(scores, R.id.tv5, "80", "5", "4");
        assertEquals("自评已提交", send(scores, R.id.ll3));
        // myscore is the sum of the row scores: 80 + 5 + 4 = 89.
        assertEquals(89, num("myscore"));
        assertEquals("80%", text(row(selfEvaluation(), R.id.rv, 0), R.id.tv5));
    }

    @Test
    public void superiorScoresAndBothScoresShow() {
        approvedPlan();
        selfScore("80", "5", "4");
        SuperiorScoreActivity scores = superiorScores();
        // The superior's screen shows the owner's total in tv10.
        assertEquals("89", text(scores, R.id.tv10));
        type(scores, R.id.tv5, "70", "5", "3");
        assertEquals("评分已提交", send(scores, R.id.ll3));
        // upscore is 70 + 5 + 3 = 78.
        assertEquals(78, num("upscore"));
        Activity list = Ui.next(hub(R.id.ll6), ScoreManagementActvity.class);
        TestBackend.waitForHttp();
        // The scoring list row shows both totals: tv9 has the self score and tv4 the superior
        // score.
        assertEquals("89", text(row(list, R.id.rv, 0), R.id.tv9));
        assertEquals("78", text(row(list, R.id.rv, 0), R.id.tv4));
        backend.signIn(OWNER);
        View first = row(selfEvaluation(), R.id.rv, 0);
        assertEquals("80%", text(first, R.id.tv5));
        // On the owner's screen, row 0 shows the owner's and the superior's score for that
        // indicator, each with a percent sign.
        assertEquals("70%", text(first, R.id.tv6));
    }

    @Test
    public void readerOpensThePlanFromTheReceivedList() {
        newPlan(90);
        // This number is the reader picked by pickReader (cc id 4).
        backend.signIn("13912340004");
        PerformanceDetailsActivity details = open(Robolectric.buildActivity(IReceivedActvity.class).setup().get(),
                PerformanceDetailsActivity.class);
        assertEquals("王小明", text(details, R.id.tv1));
        // One own row plus the two added indicators make 3. No action row is offered to a reader.
        assertEquals(3, ((RecyclerView) details.findViewById(R.id.rv)).getAdapter().getItemCount());
        for (int id : new int[] {R.id.ll1, R.id.ll2, R.id.ll3, R.id.ll4, R.id.ll5}) {
            assertEquals(View.GONE, details.findViewById(id).getVisibility());
        }
    }

    @Test
    public void planWeightsTotal100WithAtMostFiveOwnIndicators() {
        backend.signIn(OWNER);
        AchievementsActivity form = Ui.next(hub(R.id.ll1), AchievementsActivity.class);
        TestBackend.waitForHttp();
        // An empty form is refused before any weight check runs.
        tap(form, "提交");
        assertEquals("必选项和必填项不能为!", toast());
        // The form starts with one row, so four taps reach five rows and the fifth tap is refused.
        for (int i = 0; i < 5; i++) {
            tap(form, "+ 添加关键指标");
        }
        assertEquals("关键指标不能超过5个!", toast());
        fill(form, 20, 20, 20, 20, 20);
        // Five rows of 20 give 100, and the two added indicators bring the total to 110.
        assertEquals("110", text(form, R.id.maxs));
        tap(form, "提交");
        assertEquals("绩效分不能大于100!", toast());
        // Five rows of 18 give 90, plus 10, which is exactly 100. Only then does the missing
        // reader block the submit.
        type(form, R.id.tv6, "18", "18", "18", "18", "18");
        assertEquals("100", text(form, R.id.maxs));
        tap(form, "提交");
        assertEquals("抄送人不能为空!", toast());
        pickReader(form);
        tap(form, "提交");
        TestBackend.waitForHttp();
        // Five own rows plus the two added indicators make 7.
        assertEquals(7, indicators().size());

        PerformanceDetailsActivity details = fromHub(R.id.ll2, ManagementPerformanceActvity.class, PerformanceDetailsActivity.class);
        Activity own = Ui.open(details, R.id.ll5, SuperiorModifyPerformanceDetailsActivity.class);
        // The owner's row 0 drops from 18 to 10, giving a total of 92. The click goes through
        // performClick and the toast is read straight away, and the total is refused as below 100.
        type(own, R.id.tv3, "10");
        own.findViewById(R.id.ll3).performClick();
        assertEquals("自评绩效评分不能小于100!", toast());
        backend.signIn(FIRST);
        Activity audit = fromHub(R.id.ll4, PerformanceAuditActvity.class, SuperiorPerformanceDetailsActivity.class);
        Activity edit = Ui.open(audit, R.id.ll5, ModifyPerformanceDetailsActivity.class);
        type(edit, R.id.tv3, "10");
        // The approver's edit is refused with the current total in the message, and the stored
        // weight stays 18.
        assertEquals("权重合计须为100（现为92）", send(edit, R.id.ll3));
        assertEquals(18, indicators().get(0).weight);
    }

    @Test
    public void eachMayActOnlyInTurn() {
        newPlan(90);
        backend.signIn(SECOND);
        Activity audit = Ui.next(hub(R.id.ll4), PerformanceAuditActvity.class);
        TestBackend.waitForHttp();
        // The plan is not yet SECOND's turn, so the audit list gets no adapter at all.
        assertNull(((RecyclerView) audit.findViewById(R.id.rv)).getAdapter());
        approve(FIRST);
        backend.signIn(OWNER);
        Activity mine = fromHub(R.id.ll2, ManagementPerformanceActvity.class, PerformanceDetailsActivity.class);
        // Once the first approval is in, the owner can still revoke (ll2), but ll3 to ll5 are
        // hidden.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll2).getVisibility());
        for (int id : new int[] {R.id.ll3, R.id.ll4, R.id.ll5}) {
            assertEquals(View.GONE, mine.findViewById(id).getVisibility());
        }
        approve(SECOND);
        backend.signIn(FIRST);
        Activity rating = fromHub(R.id.ll6, ScoreManagementActvity.class, SuperiorRatingDetailsActivity.class);
        // After both approvals the superior cannot rate (ll3 hidden) until the owner has
        // self-scored.
        assertEquals(View.GONE, rating.findViewById(R.id.ll3).getVisibility());
        selfScore("80", "5", "4");
        SuperiorScoreActivity scores = superiorScores();
        type(scores, R.id.tv5, "70", "5", "3");
        send(scores, R.id.ll3);
        backend.signIn(OWNER);
        // Once the superior has scored, the owner can no longer revise the self score.
        assertEquals(View.GONE, selfEvaluation().findViewById(R.id.ll3).getVisibility());
    }

    @Test
    public void scoreTotalsHoldOnBothSides() {
        approvedPlan();
        Activity own = Ui.open(selfEvaluation(), R.id.ll3, SelfAssessmentRevisionActivity.class);
        // 95 + 5 + 5 = 105, so the self score is refused before it is sent.
        type(own, R.id.tv5, "95", "5", "5");
        own.findViewById(R.id.ll3).performClick();
        assertEquals("自评不能大于100分!", toast());
        selfScore("80", "5", "4");
        SuperiorScoreActivity scores = superiorScores();
        type(scores, R.id.tv5, "0", "0", "0");
        // An all-zero superior score counts as no score, and the isup field stays 0.
        assertEquals("未评分，禁止提交!", send(scores, R.id.ll3));
        assertEquals(0, num("isup"));
    }

    @Test
    public void anExpiredLoginOnTheDetailScreensOpensTheLoginScreen() {
        newPlan(90);
        // The stored token is overwritten, so each load the screens make is refused.
        new SharedPreferencesUtil(RuntimeEnvironment.getApplication()).setValue("App_token", "expired");
        for (Class<? extends Activity> screen : List.of(SuperiorPerformanceDetailsActivity.class,
                ModifyPerformanceDetailsActivity.class, SuperiorModifyPerformanceDetailsActivity.class,
                SelfEvaluationActivity.class, SelfAssessmentRevisionActivity.class,
                SuperiorRatingDetailsActivity.class, SuperiorScoreActivity.class)) {
            // Each screen opens on the newest plan by its id and must start the login screen. The
            // screen name is used as the assert message so a failure names the screen.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", "" + plan().id);
            Activity a = Robolectric.buildActivity(screen, intent).setup().get();
            TestBackend.waitForHttp();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(screen.getSimpleName(), LogingActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
        }
    }

    // ---- what the users do ----

    /** The owner sends a plan: this month, one weight per own indicator, reader 赵敏. */
    private AchievementsActivity newPlan(int... weights) {
        backend.signIn(OWNER);
        AchievementsActivity form = Ui.next(hub(R.id.ll1), AchievementsActivity.class);
        TestBackend.waitForHttp();
        // The form starts with one row, so weights.length - 1 taps give one row per weight.
        for (int i = 1; i < weights.length; i++) {
            tap(form, "+ 添加关键指标");
        }
        fill(form, weights);
        pickReader(form);
        tap(form, "提交");
        TestBackend.waitForHttp();
        // The form is returned so callers can check it is finishing and read its approver list.
        return form;
    }

    private static void fill(Activity form, int... weights) {
        // Chooses the period in the picker and confirms it with the view tagged "submit". The
        // tests expect this pick to add the two extra indicators.
        tap(form, "请选择");
        Ui.tagged("submit").performClick();
        for (int i = 0; i < weights.length; i++) {
            // Row i gets the title 指标(i+1), a fixed target text and weights[i]. The rows must
            // already be laid out, or row returns null.
            View row = row(form, R.id.rv, i);
            ((TextView) row.findViewById(R.id.tv2)).setText("指标" + (i + 1));
            ((TextView) row.findViewById(R.id.tv9)).setText("按月完成");
            ((TextView) row.findViewById(R.id.tv6)).setText("" + weights[i]);
        }
    }

    private static void pickReader(Activity form) {
        click(form, R.id.ll1);
        // Entry 2 of the picker is the reader, who ends up as cc id 4.
        Ui.pick(2);
    }

    private void approve(String tel) {
        backend.signIn(tel);
        // The audit list opens row 0, and the approval is sent from there as the signed-in user.
        send(fromHub(R.id.ll4, PerformanceAuditActvity.class, SuperiorPerformanceDetailsActivity.class), R.id.ll3);
    }

    private void approvedPlan() {
        newPlan(90);
        approve(FIRST);
        approve(SECOND);
        // Ends signed in as OWNER, so callers continue as the owner.
        backend.signIn(OWNER);
    }

    private SelfEvaluationActivity selfEvaluation() {
        return fromHub(R.id.ll5, GradingApprovalActvity.class, SelfEvaluationActivity.class);
    }

    private void selfScore(String... scores) {
        // The owner signs in first, so it can follow a step taken as FIRST.
        backend.signIn(OWNER);
        Activity own = Ui.open(selfEvaluation(), R.id.ll3, SelfAssessmentRevisionActivity.class);
        type(own, R.id.tv5, scores);
        send(own, R.id.ll3);
    }

    /** The superior's scoring screen, through the scoring list and the rating details. */
    private SuperiorScoreActivity superiorScores() {
        backend.signIn(FIRST);
        return Ui.open(fromHub(R.id.ll6, ScoreManagementActvity.class, SuperiorRatingDetailsActivity.class),
                R.id.ll3, SuperiorScoreActivity.class);
    }

    private static MyAchievementsActivity hub(int tile) {
        // A new hub is built on every call and loads under whoever is signed in at that moment.
        // Ui.next then picks up the activity its tile started.
        MyAchievementsActivity hub = Robolectric.buildActivity(MyAchievementsActivity.class).setup().get();
        hub.findViewById(tile).performClick();
        return hub;
    }

    /** A hub tile's list, then 查看详情 on its first row. */
    private static <T extends Activity> T fromHub(int tile, Class<? extends Activity> list, Class<T> screen) {
        return open(Ui.next(hub(tile), list), screen);
    }

    private static <T extends Activity> T open(Activity list, Class<T> screen) {
        // The list has to finish loading before row 0 exists to be opened.
        TestBackend.waitForHttp();
        return Ui.details(list, row(list, R.id.rv, 0), screen);
    }

    /** Clicks the view, waits for the request and returns the toast. */
    private static String send(Activity screen, int id) {
        click(screen, id);
        return toast();
    }

    /** Types the values into the field of the rows of rv (row i gets values[i]). */
    private static void type(Activity screen, int field, String... values) {
        // Values go to rows 0, 1 and so on in order. Rows beyond values.length are left as they
        // are.
        for (int i = 0; i < values.length; i++) {
            ((TextView) row(screen, R.id.rv, i).findViewById(field)).setText(values[i]);
        }
    }

    private static View row(Activity screen, int list, int i) {
        // Idling runs pending layout and posted work. findViewByPosition returns null for a row
        // that is not laid out.
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) screen.findViewById(list)).getLayoutManager().findViewByPosition(i);
    }

    /** Taps the view showing this text (the form's ids tv, tv2, tv6 recur in its rows). */
    private static void tap(Activity screen, String label) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches text that contains the label, ignoring case, and the first
        // match is clicked. If nothing matches, get(0) throws.
        screen.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private Store.Record plan() {
        return Ui.lastRecord(backend);
    }

    @SuppressWarnings("unchecked")
    private List<PerformanceApi.Indicator> indicators() {
        // The indicators are kept in the record's free-form fields map, so the cast is unchecked.
        return (List<PerformanceApi.Indicator>) plan().fields.get("indicators");
    }

    private int num(String field) {
        // Fields may come back as any Number. An absent field makes this throw.
        return ((Number) plan().fields.get(field)).intValue();
    }

    // ---- an added indicator, a weight left empty, a reload after the login expired ----

    @Test
    public void anAddedIndicatorWithoutAWeightLeavesTheTotalShort() {
        backend.signIn(OWNER);
        AchievementsActivity form = Ui.next(hub(R.id.ll1), AchievementsActivity.class);
        TestBackend.waitForHttp();
        tap(form, "+ 添加关键指标");
        // With rows of 50 and 40, the total reaches 100.
        fill(form, 50, 40);
        assertEquals("100", text(form, R.id.maxs));
        tap(form, "+ 添加关键指标");
        // The new third row is left empty. Its empty weight counts as 0, so 50 + 20 + 10 = 80.
        type(form, R.id.tv6, "50", "20");
        assertEquals("80", text(form, R.id.maxs));
        tap(form, "提交");
        assertEquals("绩效分不能小于100!", toast());
    }

    @Test
    public void anEmptyWeightOnTheApproversEditAsksForTheWeight() {
        newPlan(90);
        backend.signIn(FIRST);
        Activity audit = fromHub(R.id.ll4, PerformanceAuditActvity.class, SuperiorPerformanceDetailsActivity.class);
        Activity edit = Ui.open(audit, R.id.ll5, ModifyPerformanceDetailsActivity.class);
        // Emptying the weight is refused with a request to enter a whole number, not with a total
        // message.
        type(edit, R.id.tv3, "");
        assertEquals("权重须为整数，请重新填写!", send(edit, R.id.ll3));
    }

    @Test
    public void afterLoggingInAgainTheDetailScreensReloadWithTheNewToken() {
        approvedPlan();
        for (Class<? extends Activity> screen : List.of(PerformanceDetailsActivity.class,
                SuperiorPerformanceDetailsActivity.class, SuperiorRatingDetailsActivity.class)) {
            backend.signIn(FIRST);
            ActivityController<? extends Activity> c = details(screen);
            // Clearing the server's tokens makes the app's current token invalid. The reload that
            // the pause and resume trigger then fails.
            backend.server().store().tokens.clear();
            c.pause().resume();
            TestBackend.waitForHttp();
            // Each screen has to reload on resume and send the user to the login screen when that
            // reload is refused.
            assertEquals(screen.getSimpleName(), LogingActivity.class.getName(), Ui.started(c.get()));
            backend.signIn(FIRST);
            c.pause().resume();
            TestBackend.waitForHttp();
            // After signing in again, a resume reloads with the new token and starts nothing.
            assertNull(screen.getSimpleName(), Ui.started(c.get()));
        }
    }

    @Test
    public void aFailedReloadOfThePlanLeavesNoStaleRows() {
        newPlan(90);
        ActivityController<? extends Activity> details = details(PerformanceDetailsActivity.class);
        // Ui.laidOut lays the list out before its children are counted. The three indicator rows
        // are all there.
        assertEquals(3, Ui.laidOut(details.get().findViewById(R.id.rv)).getChildCount());
        backend.server().store().tokens.clear();
        details.pause().resume();
        TestBackend.waitForHttp();
        // The failed reload must clear the list rather than keep the rows from the earlier load.
        assertEquals(0, Ui.laidOut(details.get().findViewById(R.id.rv)).getChildCount());
    }

    /** The screen opened on the newest plan, loaded. */
    private ActivityController<? extends Activity> details(Class<? extends Activity> screen) {
        // Opens on the newest plan and waits for it to load. The controller is returned so tests
        // can pause and resume the screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", "" + plan().id);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(screen, intent).setup();
        TestBackend.waitForHttp();
        return c;
    }
}
