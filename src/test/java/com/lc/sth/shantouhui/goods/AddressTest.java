/*
 * Tests the address list, the default address, the add, edit and delete form and the map place
 * picker against the server's address rows. The form starts the map for a result; map builds that
 * screen from the request intent and advances the main looper two seconds before settling, and
 * back hands the map's result to the form, so the form shows the picked place only after back. The
 * login, row, server and list helpers come from the parent case.
 */
package com.lc.sth.shantouhui.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.AddNewAddressActivity;
import com.lc.sth.shantouhui.activity.AddressManagementActivity;
import com.lc.sth.shantouhui.activity.AddressMapActivity;
import com.lc.sth.shantouhui.activity.NavigationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** R1–R6 (R7 is in GoodsTest): my addresses, the default, add and edit with a place picked on the map, delete. */
public class AddressTest extends GoodsCase {

    /**
     * The id must name an EditText in that activity or the cast fails.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** R4: opens the map the form started, lets the fix, camera move and nearby search run; returns the map screen. */
    private AddressMapActivity map(Activity form) {
        click(form.findViewById(R.id.ll_location));
        // Built with Robolectric's setup, which runs create, start and resume with the form's
        // intent.
        Intent intent = shadowOf(form).getNextStartedActivityForResult().intent;
        AddressMapActivity map = Robolectric.buildActivity(AddressMapActivity.class, intent).setup().get();
        // Moving the main looper clock two seconds lets work the map posted with delays run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
        return map;
    }

    private static void back(Activity form, AddressMapActivity map) {
        // The map must have finished, so a result is set.
        assertTrue(map.isFinishing());
        // receiveResult finds the pending request by comparing intents, and one naming only the
        // map component matches the form's request here.
        shadowOf(form).receiveResult(new Intent(form, AddressMapActivity.class), shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
    }

    // R1: from the My tab; the only address, not yet default, is made the default.
    @Test
    public void makesTheOnlyAddressDefault() {
        login("1");
        // The seeded address is set to non-default first so opening the list has something to
        // change.
        row("addresses", "id", 1).addProperty("status", 0);
        NavigationActivity nav = start(NavigationActivity.class);
        click(nav.findViewById(R.id.ll_navigation_my));
        click(nav.findViewById(R.id.ll_address));
        AddressManagementActivity a = start(AddressManagementActivity.class, started());
        // Opening the list alone makes the only address default, with its toast and no click.
        assertEquals("设置默认地址成功", toast());
        assertEquals(1, row("addresses", "id", 1).get("status").getAsInt());
        List<String> shown = texts(a.findViewById(R.id.recycler));
        // Each text must fill one whole view in the list; the message names the missing one.
        for (String s : new String[]{"张三", "13800000001", "默认", "广东省汕头市金平区", "金砂路100号"}) {
            assertTrue(s, shown.contains(s));
        }
    }

    // R2
    @Test
    public void makesAnotherAddressDefault() {
        login("1");
        // A second address for user 1, not default.
        server.insert("addresses", obj("id", 2, "user_id", 1, "name", "李雷", "phone", "13900000009", "prov", "广东省广州市天河区", "address", "天河路1号", "status", 0));
        AddressManagementActivity a = start(AddressManagementActivity.class);
        click(rowOf(a.findViewById(R.id.recycler), "李雷").findViewById(R.id.ll_default_select));
        assertEquals("设置默认地址成功", toast());
        assertEquals(1, row("addresses", "id", 2).get("status").getAsInt());
        // Making one address default clears the other, leaving one default per user.
        assertEquals(0, row("addresses", "id", 1).get("status").getAsInt());
        assertTrue(texts(rowOf(a.findViewById(R.id.recycler), "李雷")).contains("默认"));
        assertFalse(texts(rowOf(a.findViewById(R.id.recycler), "张三")).contains("默认"));
    }

    // R3, R4: a new default address with its place searched on the map and taken from the header.
    @Test
    public void addsAnAddressPickedOnTheMap() {
        login("1");
        AddressManagementActivity list = start(AddressManagementActivity.class);
        click(list.findViewById(R.id.bt_add_address));
        AddNewAddressActivity form = start(AddNewAddressActivity.class, started());
        type(form, R.id.et_name, "王五");
        type(form, R.id.et_phone, "13900000003");
        AddressMapActivity map = map(form);
        EditText search = map.findViewById(R.id.et_search);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An empty search is refused before any lookup.
        assertEquals("请输入搜索内容", toast());
        search.setText("广州塔");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        // The header above the results takes the searched place and finishes the map.
        click(map.findViewById(R.id.rl_location));
        back(form, map);
        assertTrue(texts(form).contains("广东省广州市海珠区"));
        // The province and street on the form come from the searched place.
        assertTrue(texts(form).contains("阅江西路222号广州塔"));
        click(form.findViewById(R.id.rl_default_address));
        click(form.findViewById(R.id.bt_address));
        assertEquals("添加地址成功", toast());
        assertTrue(form.isFinishing());
        JsonObject added = row("addresses", "name", "王五");
        assertEquals("广东省广州市海珠区", added.get("prov").getAsString());
        assertEquals(1, added.get("status").getAsInt());
        // The new default clears the old one.
        assertEquals(0, row("addresses", "id", 1).get("status").getAsInt());
    }

    // R5, R6: edit with a nearby place taken from the list (the default stays), then delete.
    @Test
    public void editsThenDeletesAnAddress() {
        login("1");
        AddressManagementActivity list = start(AddressManagementActivity.class);
        click(rowOf(list.findViewById(R.id.recycler), "张三").findViewById(R.id.iv_edit));
        // The edit intent is kept to reopen the same address after saving.
        Intent edit = started();
        AddNewAddressActivity form = start(AddNewAddressActivity.class, edit);
        assertTrue(texts(form).contains("修改地址"));
        type(form, R.id.et_name, "张三丰");
        AddressMapActivity map = map(form);
        ListView places = map.findViewById(R.id.list_view);
        // Position 1, the second item, picks a nearby place from the list.
        places.performItemClick(null, 1, 1);
        back(form, map);
        // In edit mode the top-right button saves.
        click(form.findViewById(R.id.tv_right));
        assertEquals("修改成功", toast());
        JsonObject a = row("addresses", "id", 1);
        assertEquals("张三丰", a.get("name").getAsString());
        assertEquals("广东省广州市天河区", a.get("prov").getAsString());
        assertEquals("天河路208号天河城", a.get("address").getAsString());
        // Editing leaves the address default.
        assertEquals(1, a.get("status").getAsInt());
        form = start(AddNewAddressActivity.class, edit);
        // Reopened for editing, bt_address deletes, while in add mode the same button saves.
        click(form.findViewById(R.id.bt_address));
        assertEquals("删除成功", toast());
        assertTrue(form.isFinishing());
        // row returns null once the address is gone.
        assertNull(row("addresses", "id", 1));
    }

    // R3 checks before sending, one case each, and the server's refusal.
    @Test
    public void checksTheAddressForm() {
        login("1");
        // The addOrAlter value 1 gives the add form, as the add failure toast at the end shows.
        AddNewAddressActivity form = start(AddNewAddressActivity.class, new Intent().putExtra("addOrAlter", 1));
        // Each case is name, phone, street, province, expected toast, adding one field at a time;
        // the last lacks only the province the map would fill.
        String[][] cases = {{"", "", "", "", "姓名不能为空"}, {"王五", "", "", "", "电话不能为空"}, {"王五", "1390000", "", "", "请输入正确电话格式"},
                {"王五", "13900000003", "", "", "地址不能为空"}, {"王五", "13900000003", "天河路1号", "", "请获取定位信息"}};
        for (String[] c : cases) {
            type(form, R.id.et_name, c[0]);
            type(form, R.id.et_phone, c[1]);
            type(form, R.id.et_address, c[2]);
            type(form, R.id.tv_provinces, c[3]);
            click(form.findViewById(R.id.bt_address));
            assertEquals(c[4], toast());
        }
        // No refused case reached the server.
        assertEquals(1, server.rows("addresses").size());
        type(form, R.id.tv_provinces, "广东省广州市天河区");
        // With every field filled, the top-right button on the add form neither closes the screen
        // nor adds a row.
        click(form.findViewById(R.id.tv_right));
        assertFalse(form.isFinishing());
        assertEquals(1, server.rows("addresses").size());
        // Logging out leaves the complete form to be refused by the server with the add failure
        // toast.
        login("");
        click(form.findViewById(R.id.bt_address));
        assertEquals("添加失败", toast());
        assertEquals(1, server.rows("addresses").size());
    }
}
