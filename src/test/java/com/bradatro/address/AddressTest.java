/*
 * Robolectric tests of the address list and the add/edit form, run against a fake server whose
 * address map the tests seed through stored() and read after each save or delete. The list marks
 * the send and receive defaults and keeps the stored defaults in step with the server; the form is
 * filled from a place search, from a location fix, or from a fake phone book provider, and asks
 * for each missing field in turn. Taps and long presses on list rows open the form, return an
 * address in pick mode, or delete after a confirmation. The static helpers idle the main looper
 * after each step so started screens and posted work are visible to the checks.
 */
package com.bradatro.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.location.LocationClient;
import com.bradatro.AppTest;
import com.bradatro.R;
import com.bradatro.c.AddressStorage;
import com.bradatro.entity.Address;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class AddressTest extends AppTest {

	@Test
	public void listMarksDefaultsAndAddsAPlaceFromSearchAndPhoneBook() throws Exception {
		login("13900000001");
		// stored takes the person name, the address type and the default flag; here two defaults
		// of different types are seeded.
		stored("张三", "1", "1");
		stored("李四", "0", "1");
		AddressActivity list = start(AddressActivity.class);
		waitUntil(() -> list.addressList.getChildCount() == 2);
		assertEquals(R.drawable.fa, mark(list, 0));
		assertEquals(R.drawable.fashou, mark(list, 1));
		// Loading the list stores the type "0" default as the receive address.
		assertEquals("李四", AddressStorage.loadAddress(app(), "receive").getPersonname());

		click(list, R.id.head_right_img);
		Intent add = opened(list);
		AddressAddActivity form = start(AddressAddActivity.class, add);
		// Typing "海淀" fills the suggestion list; picking its third row sets the address text and
		// the point later saved.
		search(form, "海淀", 2);
		assertEquals("北京市海淀区颐和园路5号-北京大学", text(form, R.id.publish_address));
		// The phone book answers "138 1234 5678"; the saved mobile number below has the spaces
		// removed.
		contact(form);
		type(form, R.id.publish_detail_address, "3号楼");
		click(form, R.id.publish_default_send);
		click(form, R.id.publish_ok);
		waitForToast("保存成功");
		// The new address gets id "1", apart from the ids from 100 up that stored() uses.
		Map<String, String> a = server.store.addresses.get("1");
		// The point comes from the searched place, and type 1 with default 1 comes from ticking
		// the send-default box.
		assertEquals("王五 13812345678 116.316833,40.000224 1 1", a.get("personname") + " " + a.get("mobileno")
				+ " " + a.get("addrgis") + " " + a.get("addrtype") + " " + a.get("is_default"));
		// Handing the form's result back to the list makes it reload, showing three rows and
		// storing the new address as the send default.
		shadowOf(list).receiveResult(add, shadowOf(form).getResultCode(), null);
		waitUntil(() -> list.addressList.getChildCount() == 3);
		assertEquals("王五", AddressStorage.loadAddress(app(), "send").getPersonname());
	}

	@Test
	public void saveAsksForEachMissingFieldInTurn() {
		login("13900000001");
		AddressAddActivity form = start(AddressAddActivity.class);
		// Fields and toasts pair by index: each save is refused with the toast for the first empty
		// field, which is then filled with "x". The loop ends without a fifth save, so nothing
		// reaches the server.
		int[] fields = { R.id.publish_address, R.id.publish_link_people, R.id.publish_link_phonenum, R.id.publish_detail_address };
		String[] toasts = { "请填写地址", "请填写联系人", "请填写联系电话", "请填写详细信息" };
		for (int i = 0; i < fields.length; i++) {
			click(form, R.id.publish_ok);
			waitForToast(toasts[i]);
			type(form, fields[i], "x");
		}
		assertTrue(server.store.addresses.isEmpty());
	}

	@Test
	public void locatingFillsThePlaceAndItsPoint() {
		login("13900000001");
		// Built through a controller so the test can later pause, stop and destroy the screen.
		ActivityController<AddressAddActivity> screen = Robolectric.buildActivity(AddressAddActivity.class).setup();
		AddressAddActivity form = screen.get();
		locateAtGuomao(form);
		LocationClient first = form.locationClient;
		// Locating a second time replaces the client, and the first one must have stopped.
		locateAtGuomao(form);
		assertFalse(first.isStarted());
		type(form, R.id.publish_link_people, "赵六");
		type(form, R.id.publish_link_phonenum, "13800000006");
		type(form, R.id.publish_detail_address, "B座");
		click(form, R.id.publish_ok);
		waitForToast("保存成功");
		// The point is saved as longitude then latitude of the fix.
		assertEquals("116.466,39.915", server.store.addresses.get("1").get("addrgis"));
		screen.pause().stop().destroy();
		// Destroying the screen stops the client it holds.
		assertFalse(form.locationClient.isStarted());
	}

	@Test
	public void tapEditsTheAddressOrInPickModeReturnsIt() throws Exception {
		login("13900000001");
		// The id lets the test read this address back from the server after the edit.
		String id = stored("张三", "0", "0");
		AddressActivity list = start(AddressActivity.class);
		waitUntil(() -> list.addressList.getChildCount() == 1);
		// Outside pick mode a tap opens the form filled with that row's address.
		tap(list.addressList, 0);
		AddressAddActivity form = follow(list);
		assertEquals("张三", text(form, R.id.publish_link_people));
		type(form, R.id.publish_link_phonenum, "13800000009");
		click(form, R.id.publish_ok);
		waitForToast("保存成功");
		assertEquals("13800000009", server.store.addresses.get(id).get("mobileno"));

		// With isNeedInfo true the list is in pick mode: a tap finishes it with result code 5 and
		// the tapped address as the addressInfo extra.
		AddressActivity pick = start(AddressActivity.class, new Intent(app(), AddressActivity.class).putExtra("isNeedInfo", true));
		waitUntil(() -> pick.addressList.getChildCount() == 1);
		tap(pick.addressList, 0);
		assertEquals(5, shadowOf(pick).getResultCode());
		Address picked = (Address) shadowOf(pick).getResultIntent().getSerializableExtra("addressInfo");
		assertEquals("13800000009", picked.getMobileno());
	}

	@Test
	public void longPressDeletesAfterConfirming() {
		login("13900000001");
		stored("张三", "1", "1");
		AddressActivity list = start(AddressActivity.class);
		ListView rows = list.addressList;
		waitUntil(() -> rows.getChildCount() == 1);
		// The listener is called directly with row 0's view, position and id.
		rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(0), 0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要删除地址吗?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitForToast("删除成功");
		// Deleting the only address shows the empty layout.
		waitUntil(() -> shown(list.emptyLayout));
		assertTrue(server.store.addresses.isEmpty());
	}

	@Test
	public void listDropsStoredDefaultsTheServerNoLongerHas() {
		login("13900000001");
		stored("张三", "1", "1");
		stored("李四", "0", "1");
		stored("王五", "1", "0");
		AddressActivity list = start(AddressActivity.class);
		waitUntil(() -> list.addressList.getChildCount() == 3);
		// Row 0 is the send default, so after its delete no send default remains while the receive
		// default is kept.
		delete(list, 0);
		waitUntil(() -> list.addressList.getChildCount() == 2);
		assertNull(AddressStorage.loadAddress(app(), "send"));
		assertEquals("李四", AddressStorage.loadAddress(app(), "receive").getPersonname());
		delete(list, 0);
		waitUntil(() -> list.addressList.getChildCount() == 1);
		assertNull(AddressStorage.loadAddress(app(), "receive"));
		// deleting the last address leaves no default stored
		stored("赵六", "0", "1");
		delete(list, 0);
		waitUntil(() -> AddressStorage.loadAddress(app(), "receive") != null);
		delete(list, 0);
		waitUntil(() -> shown(list.emptyLayout));
		assertNull(AddressStorage.loadAddress(app(), "receive"));
	}

	/**
	 * Long-presses the row, confirms the dialog and waits for the success toast; row serves as
	 * both position and id.
	 */
	private static void delete(AddressActivity list, int row) {
		ListView rows = list.addressList;
		rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(row), row, row);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitForToast("删除成功");
	}

	private String stored(String name, String type, String isDefault) {
		// Ids start at 100 and grow with the number of stored addresses, e.g. the third seeded
		// address gets "102".
		String id = String.valueOf(100 + server.store.addresses.size());
		// Map.of yields an unmodifiable map, so it is copied into a HashMap that the server can
		// update, as the phone edit does.
		Map<String, String> a = new HashMap<>(Map.of("useraddrid", id, "addrname", "北京站", "addrdetail", "2号",
				"addrgis", "116.433975,39.909719", "personname", name, "mobileno", "13800000001", "addrtype", type,
				"is_default", isDefault, "user", "13900000001"));
		server.store.addresses.put(id, a);
		return id;
	}

	private static int mark(AddressActivity list, int row) {
		ImageView icon = list.addressList.getChildAt(row).findViewById(R.id.address_img);
		// getCreatedFromResId gives the resource id the icon was made from, compared with
		// R.drawable constants.
		return shadowOf(icon.getDrawable()).getCreatedFromResId();
	}

	static void tap(ListView list, int row) {
		list.performItemClick(list.getChildAt(row), row, row);
		// Idling runs the click's posted work, so a screen it starts is recorded.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Focusing the address field before typing brings up the suggestion list, and the wait holds
	 * until the wanted row exists.
	 */
	public static void search(Activity form, String keyword, int row) {
		focus(form, R.id.publish_address);
		type(form, R.id.publish_address, keyword);
		ListView places = form.findViewById(R.id.address_lv_detail);
		waitUntil(() -> places.getChildCount() > row);
		tap(places, row);
	}

	public static void locateAtGuomao(Activity form) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.915);
		fix.setLongitude(116.466);
		// The fix becomes the GPS provider's last known location, which the locate button reads;
		// the wait holds until the address text shows the place for that point.
		shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(fix.getProvider(), fix);
		click(form, R.id.publish_img_address);
		waitUntil(() -> text(form, R.id.publish_address).equals("北京市朝阳区建国门外大街1号国贸商城"));
	}

	public static void contact(Activity form) {
		// Registers the fake provider under the contacts authority and clears the saved cursor, so
		// the check below sees only this pick's query.
		Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
		Contacts.numbers = null;
		click(form, R.id.publish_img_number);
		// Answers the phone book pick with contact 7, as the system picker would.
		shadowOf(form).receiveResult(opened(form), Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
		// The form must close the phone cursor after reading the number.
		assertTrue(Contacts.numbers.isClosed());
	}

	/**
	 * Fake phone book: any non-phone query yields contact 7, 王五, and a phone query yields one
	 * number only when the selection is exactly "contact_id = 7", else an empty cursor.
	 */
	public static class Contacts extends ContentProvider {
		/**
		 * Static because the provider instance is created by Robolectric, so the test reads the
		 * last phone cursor here.
		 */
		static Cursor numbers;

		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			// A path containing "phones" marks the phone number table; every other path is the
			// contact table.
			boolean phones = uri.getPath().contains("phones");
			MatrixCursor c = new MatrixCursor(phones ? new String[] { "data1" } : new String[] { "_id", "display_name" });
			if (!phones) {
				c.addRow(new Object[] { "7", "王五" });
			} else if ("contact_id = 7".equals(selection)) {
				c.addRow(new Object[] { "138 1234 5678" });
			}
			if (phones) {
				numbers = c;
			}
			return c;
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}
}
