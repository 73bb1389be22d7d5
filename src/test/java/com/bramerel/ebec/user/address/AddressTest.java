/*
 * Drives the address list and edit screens against the server. Addresses are added through the
 * user API, and the list is read once its RecyclerView has the expected number of child rows.
 * Results move between the screens as the app passes them: edit finishes with the saved address
 * under the data extra, and the list receives it as a REQ_ADDRESS result. In select mode the list
 * finishes with the picked address. Otherwise a row click starts an activity that carries that
 * address.
 */
package com.bramerel.ebec.user.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bramerel.crossboarder.R;
import com.bramerel.ebec.sdk.ApiFactory;
import com.bramerel.ebec.sdk.IUserApi;
import com.bramerel.model.AddressInfo;
import com.bramerel.module.AppRouter;
import com.bramerel.testsupport.AppTest;

import org.junit.Test;


/** The address list (/address/list); the address edit screen and its presenter. */
public class AddressTest extends AppTest {

    @Test
    public void listsDefaultFirstAndSelectModeReturnsThePick() throws Exception {
        signIn(newAccount());
        IUserApi api = ApiFactory.getInstance().getUserApi();
        // The last argument sets the default. Only the second address uses 1, and it is listed
        // first even though it was added last.
        api.addAddress("13711112222", "一路1号", "甲", "510000", "广东省 广州市 荔湾区", 0).blockingFirst();
        api.addAddress("13733334444", "二路2号", "乙", "310000", "浙江省 杭州市 西湖区", 1).blockingFirst();
        AddressListActivity a = start(AddressListActivity.class,
                new Intent(app(), AddressListActivity.class).putExtra("isSelectAddress", true));
        RecyclerView list = rows(a, 2);
        assertEquals("乙", text(list.getChildAt(0), R.id.tv_receiver));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_default).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tv_default).getVisibility());

        list.getChildAt(1).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("甲", ((AddressInfo) shadowOf(a).getResultIntent().getParcelableExtra("data")).getReceiver());
    }

    @Test
    public void addFromEmptyListPicksRegionSavesAndReloads() throws Exception {
        signIn(newAccount());
        AddressListActivity list = start(AddressListActivity.class);
        click(list, R.id.btn_add_address);
        Intent add = nextStarted();
        assertEquals(AddressEditActivity.class.getName(), route(add));
        // Adding from an empty list marks the new address as the first one.
        assertTrue(add.getBooleanExtra("isFirst", false));

        AddressEditActivity edit = start(AddressEditActivity.class, add);
        click(edit, R.id.et_city);
        Dialog picker = dialog();
        ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        assertEquals("广东省 广州市 荔湾区", text(edit, R.id.et_city));
        type(edit, R.id.et_receiver_name, "丙");
        // The phone is typed with spaces, and the saved mobile has none.
        type(edit, R.id.et_phone, "137 1234 5678");
        type(edit, R.id.et_address, "三路3号");
        click(edit, R.id.tv_save);
        idleUntil(edit::isFinishing);
        Intent result = shadowOf(edit).getResultIntent();
        AddressInfo saved = result.getParcelableExtra("data");
        assertNotNull(saved.getId());
        assertEquals("13712345678", saved.getMobile());
        assertEquals("广东省 广州市 荔湾区", saved.getRegion());

        // Hands the edit result to the list as a REQ_ADDRESS result, after which the list shows
        // the new row.
        shadowOf(list).callOnActivityResult(AppRouter.REQ_ADDRESS, Activity.RESULT_OK, result);
        RecyclerView rows = rows(list, 1);
        assertEquals("丙", text(rows.getChildAt(0), R.id.tv_receiver));
        rows.getChildAt(0).performClick();
        // Outside select mode, a row click starts another activity carrying the same address id
        // instead of finishing.
        assertEquals(saved.getId(), ((AddressInfo) nextStarted().getParcelableExtra("data")).getId());
    }

    @Test
    public void saveRefusesEmptyFieldsAndUpdateWithoutId() throws Exception {
        appKey();
        AddressEditActivity add = start(AddressEditActivity.class);
        click(add, R.id.tv_save);
        // Save checks the receiver, then the mobile, then the address, and shows one toast for the
        // first field that is missing.
        assertEquals("请填写收货人", toast());
        type(add, R.id.et_receiver_name, "丁");
        click(add, R.id.tv_save);
        assertEquals("请填写手机号码", toast());
        type(add, R.id.et_phone, "13700000000");
        click(add, R.id.tv_save);
        assertEquals("请填写收货地址", toast());

        AddressInfo info = new AddressInfo();
        info.setReceiver("丁");
        info.setMobile("13700000000");
        info.setAddress("四路4号");
        info.setRegion("浙江省 杭州市 西湖区");
        AddressEditActivity update = start(AddressEditActivity.class,
                new Intent(app(), AddressEditActivity.class).putExtra("data", info));
        assertEquals("编辑地址", update.getTitle().toString());
        click(update, R.id.tv_save);
        // An address passed under data makes this the edit screen. Without an id, save refuses
        // with a toast and the screen stays open.
        assertEquals("获取地址信息错误，请退出重新填写。", toast());
        assertFalse(update.isFinishing());
    }

    /**
     * Idles 20 ms on each check until the list has count child views. Counting attached children
     * rather than adapter items means the rows exist before the caller reads them.
     */
    private RecyclerView rows(Activity a, int count) throws InterruptedException {
        RecyclerView list = a.findViewById(R.id.recycle_view);
        idleUntil(() -> {
            idleFor(20);
            return list.getChildCount() == count;
        });
        return list;
    }

    private void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idleFor(0);
    }

    /**
     * Sets the text directly, so text watchers run but no key events are sent.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }
}
