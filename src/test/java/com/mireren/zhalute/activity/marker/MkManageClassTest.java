/*
 * Robolectric tests for the category management list and its edit screen, run against the test
 * server that AppTestBase provides. Each test opens the list, which sends one request, and then
 * works the rows, checkboxes, the bulk delete button and swipe refresh. The tests check the ids
 * that each ShopClass_del request carries. A delete is sent only after the dialog's confirm view
 * is clicked, so every delete path ends in confirm(). Rows come from the server's shopClasses
 * table, so categories made with addCategory must be added before the list is opened or refreshed.
 */
package com.mireren.zhalute.activity.marker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.mireren.zhalute.AppTestBase;
import com.mireren.zhalute.R;
import com.mireren.zhalute.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

public class MkManageClassTest extends AppTestBase {

    /**
     * setup() takes the activity through create, start and resume. The wait for the first request
     * lets the list fill from the server's answer before any test reads rows.
     */
    private ActivityController<MkManageClassActivity> openList() {
        ActivityController<MkManageClassActivity> controller = Robolectric.buildActivity(MkManageClassActivity.class).setup();
        waitForRequests(1);
        return controller;
    }

    private RecyclerView rows(MkManageClassActivity list) {
        return list.findViewById(R.id.rv_mkManageClass);
    }

    /**
     * Clicks confirm on the latest dialog and then checks that exactly one more ShopClass_del was
     * sent. A click that sends no delete, or more than one, fails the count.
     */
    private void confirm() {
        int before = sent("ShopClass_del").size();
        // The target is read before the click, so the wait covers only the request that the click
        // causes.
        int requests = server.requests().size() + 1;
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitForRequests(requests);
        assertEquals(before + 1, sent("ShopClass_del").size());
    }

    /**
     * Returns the ids parameter of the most recent delete. With no delete sent yet, get(-1) throws
     * an IndexOutOfBoundsException.
     */
    private String lastIds() {
        List<Map<String, String>> deletes = sent("ShopClass_del");
        return deletes.get(deletes.size() - 1).get("ids");
    }

    @Test
    public void listsCategoriesAndDeletesOneAfterConfirm() throws Exception {
        MkManageClassActivity list = openList().get();
        // The default table gives three rows here, and the first row holds category ID 1, as the
        // ids check below shows.
        assertEquals(3, rows(list).getAdapter().getItemCount());
        View first = rows(list).getChildAt(0);
        assertEquals("上衣", text(first, R.id.tv_title));
        assertEquals("排序：1", text(first, R.id.tv_sort));

        first.findViewById(R.id.tv_delete).performClick();
        confirm();
        // A single-row delete sends the bare id with no separator, unlike bulk delete's 1|3|.
        assertEquals("1", lastIds());
        assertEquals("已删除1个分类", lastToast());

        // The count is read only after a refresh reloads the list from the server, where the
        // deleted category is gone.
        refresh(list);
        assertEquals(2, rows(list).getAdapter().getItemCount());
        // Once the refreshed answer has been handled, the spinner must have stopped.
        assertFalse(((SwipeRefreshLayout) list.findViewById(R.id.swipe_refresh_widget)).isRefreshing());
    }

    private void refresh(MkManageClassActivity list) throws Exception {
        // SwipeRefreshLayout keeps its OnRefreshListener in the private field mListener. Calling
        // it directly runs the reload that a pull gesture would run, with no touch simulation.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        int requests = server.requests().size() + 1;
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.findViewById(R.id.swipe_refresh_widget))).onRefresh();
        waitForRequests(requests);
    }

    /**
     * Member_ID decides whose list the row appears in. Rows for member 7 show in the default list,
     * and rows for member 9 show only after USER_ID is switched to 9.
     */
    private void addCategory(String id, String member, String order) {
        JsonObject category = new JsonObject();
        category.addProperty("ID", id);
        category.addProperty("Member_ID", member);
        category.addProperty("ClassName", "分类" + id);
        category.addProperty("Int_order", order);
        category.addProperty("Icon", "");
        server.table("shopClasses").add(category);
    }

    /**
     * Looks the row up by adapter position rather than by child index, so it still works after
     * scrolling. findViewHolderForAdapterPosition returns null for a row that is not laid out.
     */
    private CheckBox box(RecyclerView rows, int position) {
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_check_sort);
    }

    @Test
    public void boxesBuildTheIdsThatBulkDeleteSends() {
        MkManageClassActivity list = openList().get();
        // With nothing checked, bulk delete shows a toast and sends no request.
        list.findViewById(R.id.tv_mkDelete).performClick();
        assertEquals("请选择要删除的分类", lastToast());

        ((CheckBox) rows(list).getChildAt(0).findViewById(R.id.iv_check_sort)).setChecked(true);
        ((CheckBox) rows(list).getChildAt(2).findViewById(R.id.iv_check_sort)).setChecked(true);
        // Rows 0 and 2 hold ids 1 and 3. Bulk delete writes each selected id followed by a pipe,
        // which gives 1|3|.
        list.findViewById(R.id.tv_mkDelete).performClick();
        confirm();
        assertEquals("1|3|", lastIds());
    }

    @Test
    public void selectAllChecksEveryBoxAndUncheckingTheLastClearsIt() {
        MkManageClassActivity list = openList().get();
        CheckBox all = list.findViewById(R.id.cb_all);
        // Setting select-all ticks every row. idle(200) gives the rows time to rebind before their
        // boxes are read.
        all.setChecked(true);
        idle(200);
        for (int i = 0; i < 3; i++) {
            assertTrue(((CheckBox) rows(list).getChildAt(i).findViewById(R.id.iv_check_sort)).isChecked());
        }
        for (int i = 0; i < 3; i++) {
            ((CheckBox) rows(list).getChildAt(i).findViewById(R.id.iv_check_sort)).setChecked(false);
        }
        idle(200);
        // Unchecking the last selected row clears select-all on its own. The selection is then
        // empty, so bulk delete again only toasts.
        assertFalse(all.isChecked());
        list.findViewById(R.id.tv_mkDelete).performClick();
        assertEquals("请选择要删除的分类", lastToast());
    }

    @Test
    public void selectedIdsOutlastScrollingAndSelectAllTakesRowsOffScreen() {
        // Adds ids 12 to 18 for member 7 with order id - 8, which runs 4 to 10. Together with the
        // three default rows the list holds ten, more than fit on screen.
        for (int id = 12; id <= 18; id++) {
            addCategory("" + id, "7", "" + (id - 8));
        }
        MkManageClassActivity list = openList().get();
        RecyclerView rv = rows(list);
        assertEquals(10, rv.getAdapter().getItemCount());
        // The final selection is positions 3 and 0, and unchecking position 1 removes its id.
        // Position 3 holds id 12 and position 0 holds id 1, so the ids below follow the order in
        // which the boxes were checked: 12|1|.
        box(rv, 3).setChecked(true);
        box(rv, 1).setChecked(true);
        box(rv, 1).setChecked(false);
        box(rv, 0).setChecked(true);
        // Scrolling to the end and back recycles the first rows' views. Position 0 must still read
        // checked, so the selection has to be kept outside the views.
        rv.scrollBy(0, 10000);
        rv.scrollBy(0, -10000);
        assertTrue(box(rv, 0).isChecked());
        list.findViewById(R.id.tv_mkDelete).performClick();
        confirm();
        assertEquals("12|1|", lastIds());

        ((CheckBox) list.findViewById(R.id.cb_all)).setChecked(true);
        list.findViewById(R.id.tv_mkDelete).performClick();
        confirm();
        // Select-all sends all ten ids, including rows that were never bound on screen. Splitting
        // on the pipe drops the trailing empty piece, which leaves ten.
        assertEquals(10, lastIds().split("\\|").length);
    }

    @Test
    public void theEmptyImageShowsExactlyWhenTheFirstPageIsEmpty() throws Exception {
        // USER_ID 9 owns no categories in the default data, so the first page comes back empty.
        SPUtils.setPrefString(app, "USER_ID", "9");
        MkManageClassActivity list = openList().get();
        View empty = list.findViewById(R.id.iv_list_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("暂无数据", text(list.getWindow().getDecorView(), R.id.tv_nomodata));

        // Visibility is checked again after each refresh. This shows that the empty image follows
        // every first page, not only the first load.
        addCategory("30", "9", "1");
        refresh(list);
        assertEquals(1, rows(list).getAdapter().getItemCount());
        assertEquals(View.GONE, empty.getVisibility());
        rows(list).getChildAt(0).findViewById(R.id.tv_delete).performClick();
        confirm();
        refresh(list);
        assertEquals(0, rows(list).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    /**
     * Waits until the edit activity is finishing, so the save has been handled before the caller
     * reads the toast.
     */
    private void save(MkEditClassActivity edit, String name, String order) {
        ((EditText) edit.findViewById(R.id.et_class_name)).setText(name);
        ((EditText) edit.findViewById(R.id.et_order)).setText(order);
        edit.findViewById(R.id.tv_save).performClick();
        waitFor(edit::isFinishing);
    }

    @Test
    public void addedAndEditedCategoriesShowWhenTheListResumes() {
        ActivityController<MkManageClassActivity> controller = openList();
        MkManageClassActivity list = controller.get();
        // The add button starts the edit screen. nextStarted takes that intent, and launch runs it
        // as its own activity.
        list.findViewById(R.id.tv_addNew).performClick();
        Intent add = nextStarted(list);
        MkEditClassActivity adding = launch(MkEditClassActivity.class, add);
        save(adding, "围巾", "4");
        assertEquals("保存成功", lastToast());
        // Pausing and resuming the list's controller brings the new category in. waitFor polls
        // because the reload answers later.
        controller.pause().resume();
        waitFor(() -> rows(list).getAdapter().getItemCount() == 4);

        rows(list).getChildAt(0).findViewById(R.id.tv_edit).performClick();
        MkEditClassActivity editing = launch(MkEditClassActivity.class, nextStarted(list));
        // In edit mode the screen is filled in with the row's name and shows the edit title.
        assertEquals("上衣", text(editing.getWindow().getDecorView(), R.id.et_class_name));
        assertEquals("编辑分类", text(editing.getWindow().getDecorView(), R.id.tv_title));
        save(editing, "短袖", "1");
        // The edit request carries the edited row's ID, which is 1 for the first row.
        assertEquals("1", sent("ShopClass_edit").get(0).get("ID"));
        controller.pause().resume();
        waitFor(() -> "短袖".equals(text(rows(list).getChildAt(0), R.id.tv_title)));
        // The added category, saved with order 4, sits at position 3, after the three original
        // rows.
        assertEquals("围巾", text(rows(list).getChildAt(3), R.id.tv_title));
    }
}
