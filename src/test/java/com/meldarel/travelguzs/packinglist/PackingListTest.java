/*
 * Walks the packing-list features through the real screens, each test entering from the Home
 * menu's third row. The tests move between screens with next, which takes the intent an activity
 * last started and builds the target activity from it. Lists are read through populate and texts,
 * which make Robolectric lay out the rows so getChildAt works. The tests depend on the seeded
 * contents: eight lists in a fixed order, with General holding 15 items and Ski 14. Changes are
 * checked on a screen that is rebuilt afterwards, so the tests also show that each change outlived
 * the screen that made it.
 */
package com.meldarel.travelguzs.packinglist;

import static com.meldarel.travelguzs.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meldarel.travelguzs.HomeActivity;
import com.meldarel.travelguzs.TestSupport;
import com.pelvivex.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The packing-list jobs, from the Home row through the real screens on the shipped database. */
@RunWith(RobolectricTestRunner.class)
public class PackingListTest {

	@Test
	public void listsShowIconNameItemsAndPackedCount() {
		PackingListActivity lists = openLists();
		ListView list = (ListView) lists.findViewById(R.id.packageList);
		assertEquals(Arrays.asList("General", "Business", "Romantic", "Family", "Beach", "Party", "Las Vegas", "Ski"),
				texts(list, R.id.headerName));
		// Row 7 is Ski, the last of the eight lists; with nothing ticked, its packed-count label
		// is empty rather than reading 0 of 14.
		View ski = list.getChildAt(7);
		assertEquals(R.drawable.packinglist_list_ski, shadowOf(((ImageView) ski.findViewById(R.id.headerIcon))
				.getDrawable()).getCreatedFromResId());
		assertTrue(text(ski, R.id.headerContent).startsWith("Ski jacket, Ski pants, Ski goggles"));
		assertEquals("", text(ski, R.id.checkedCountLbl));

		// Ticking Ski's third item and going back yields a freshly built lists screen, so seeing 1
		// of 14 there shows the tick outlived the detail screen.
		list.performItemClick(ski, 7, 0);
		PackingListDetailActivity detail = next(lists, PackingListDetailActivity.class);
		ListView items = populate((ListView) detail.findViewById(R.id.contentHeaderList));
		items.performItemClick(items.getChildAt(2), 2, 0);
		detail.onBackPressed();
		list = (ListView) next(detail, PackingListActivity.class).findViewById(R.id.packageList);
		assertEquals("(1 of 14 items packed)", text(populate(list).getChildAt(7), R.id.checkedCountLbl));
	}

	@Test
	public void newListNeedsANameAndTakesIconAndItemsOfAnotherList() {
		PackingListActivity lists = openLists();
		lists.findViewById(R.id.new_Button).performClick();
		NewPackingListActivity newList = next(lists, NewPackingListActivity.class);
		// Done with an empty name must stop at a dialog, which is then dismissed so the form can
		// be used again.
		newList.findViewById(R.id.doneButton).performClick();
		assertEquals(newList.getString(R.string.dialog_please_provide_pklist_name), TestSupport.dialogMessage());
		ShadowDialog.getLatestDialog().dismiss();

		((EditText) newList.findViewById(R.id.nameEditText)).setText("Camping");
		// Moving three icons on from the gallery's starting selection lands on the family icon,
		// which the final icon check expects.
		pick((Gallery) newList.findViewById(R.id.gallery1), 3);
		ListView templates = populate((ListView) newList.findViewById(R.id.new_packingList));
		// Template row 0 is Empty, so template row 5 is Beach, the same list as row 4 of the lists
		// screen; that is why the items are compared with row 4.
		assertEquals("Empty", text(templates.getChildAt(0), R.id.packingListTextView));
		templates.performItemClick(templates.getChildAt(5), 5, 0);
		newList.findViewById(R.id.doneButton).performClick();

		ListView list = populate((ListView) next(newList, PackingListActivity.class).findViewById(R.id.packageList));
		// Row 8 is the first slot after the eight seeded lists, so the new list is appended at the
		// end.
		View camping = list.getChildAt(8);
		assertEquals("Camping", text(camping, R.id.headerName));
		assertEquals(text(list.getChildAt(4), R.id.headerContent), text(camping, R.id.headerContent));
		assertEquals(R.drawable.packinglist_list_family, shadowOf(((ImageView) camping.findViewById(R.id.headerIcon))
				.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void detailChecksSortsResetsAndMailsTheList() {
		PackingListDetailActivity detail = openDetail(0);
		ListView items = populate((ListView) detail.findViewById(R.id.contentHeaderList));
		ProgressBar progress = (ProgressBar) detail.findViewById(R.id.progressBar);
		assertEquals("General", ((TextView) detail.findViewById(R.id.title)).getText().toString());
		// General has 15 items, so the bar's maximum equals the item count and each tick adds one
		// to the progress.
		assertEquals(15, progress.getMax());
		items.performItemClick(items.getChildAt(0), 0, 0);
		TextView passport = (TextView) items.getChildAt(0).findViewById(R.id.itemName1);
		assertTrue(((CheckBox) items.getChildAt(0).findViewById(R.id.itemCheckBox1)).isChecked());
		// A ticked item is also drawn struck through, which is tested on the strike-through bit of
		// its paint flags.
		assertTrue((passport.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		assertEquals(1, progress.getProgress());

		detail.findViewById(R.id.sortButton).performClick();
		// The sort only becomes visible after the main looper runs a second of posted work; then
		// the ticked Passport has moved from first to last (row 14) and Tickets leads.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		List<String> sorted = texts(items, R.id.itemName1);
		assertEquals("Tickets", sorted.get(0));
		assertEquals("Passport", sorted.get(14));

		detail.findViewById(R.id.resetButton).performClick();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		// Reset acts only after its confirmation's positive button is pressed and the looper is
		// idled; then the progress is 0 and even the last row is unticked.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, progress.getProgress());
		assertFalse(((CheckBox) populate(items).getChildAt(14).findViewById(R.id.itemCheckBox1)).isChecked());

		detail.findViewById(R.id.sendMailImgBtn).performClick();
		// The started intent carries the actual send intent in EXTRA_INTENT, so subject and body
		// are read from that inner intent.
		Intent mail = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("My General Packing List", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String body = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		// The body is the list name, a blank line, then one item per line in the current sorted
		// order, so Passport now sits inside it rather than first.
		assertTrue(body, body.startsWith("General\n\nTickets\nWallet\n") && body.contains("\nPassport\n"));
	}

	@Test
	public void addItemFiltersTheCatalogueAndAddsTheTickedItems() {
		// List 7 is Ski, which starts with 14 items.
		PackingListDetailActivity detail = openDetail(7);
		detail.findViewById(R.id.add_Button).performClick();
		Intent add = shadowOf(detail).getNextStartedActivity();
		AddItemActivity addItem = Robolectric.buildActivity(AddItemActivity.class, add).setup().get();
		ListView catalogue = (ListView) addItem.findViewById(R.id.contentListView);
		((EditText) addItem.findViewById(R.id.search_content)).setText("sun");
		// Filtering completes some time after the text is typed, so the test waits until the
		// catalogue drops below 100 entries; "sun" leaves exactly Sun hat and Sunglasses.
		TestSupport.waitUntil(() -> catalogue.getAdapter().getCount() < 100);
		assertEquals(Arrays.asList("Sun hat", "Sunglasses"), texts(catalogue, R.id.itemName));
		// Only the second match, Sunglasses, is ticked, and Done must end the screen with
		// RESULT_OK.
		catalogue.getChildAt(1).performClick();
		addItem.findViewById(R.id.done_Button).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(addItem).getResultCode());

		// The result is handed back to the detail screen by hand; the new item then shows first,
		// and the maximum rises from Ski's 14 items to 15.
		shadowOf(detail).receiveResult(add, Activity.RESULT_OK, null);
		ListView items = (ListView) detail.findViewById(R.id.contentHeaderList);
		assertEquals("Sunglasses", texts(items, R.id.itemName1).get(0));
		assertEquals(15, ((ProgressBar) detail.findViewById(R.id.progressBar)).getMax());
	}

	@Test
	public void editRenamesChangesIconDeletesAnItemAndThenTheList() {
		// List 1 is Business; the new name, and the icon one place on (romantic), are checked
		// after Done on the detail and lists screens.
		EditPackingListActivity edit = openEdit(1);
		((EditText) edit.findViewById(R.id.nameEditText)).setText("Conference");
		pick((Gallery) edit.findViewById(R.id.gallery1), 1);
		ListView items = populate((ListView) edit.findViewById(R.id.itemsListView));
		// Ticking an item's delete box reveals its delete button; pressing it removes the first
		// item, which is why Tickets leads the saved list.
		items.getChildAt(0).findViewById(R.id.deleteCheckbox).performClick();
		View delete = items.getChildAt(0).findViewById(R.id.deleteButton);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		edit.findViewById(R.id.doneButton).performClick();

		PackingListDetailActivity detail = next(edit, PackingListDetailActivity.class);
		assertEquals("Conference", ((TextView) detail.findViewById(R.id.title)).getText().toString());
		assertEquals("Tickets", texts((ListView) detail.findViewById(R.id.contentHeaderList), R.id.itemName1).get(0));
		detail.onBackPressed();
		PackingListActivity lists = next(detail, PackingListActivity.class);
		ListView rows = populate((ListView) lists.findViewById(R.id.packageList));
		assertEquals("Conference", text(rows.getChildAt(1), R.id.headerName));
		assertEquals(R.drawable.packinglist_list_romantic, shadowOf(((ImageView) rows.getChildAt(1)
				.findViewById(R.id.headerIcon)).getDrawable()).getCreatedFromResId());

		rows.performItemClick(rows.getChildAt(1), 1, 0);
		detail = next(lists, PackingListDetailActivity.class);
		detail.findViewById(R.id.edit_Button).performClick();
		edit = next(detail, EditPackingListActivity.class);
		ArrayList<View> deleteList = new ArrayList<View>();
		// The Delete List control is located by its visible text instead of an id; its click must
		// first reveal the confirmation layout before the list can be deleted.
		edit.getWindow().getDecorView().findViewsWithText(deleteList, "Delete List", View.FIND_VIEWS_WITH_TEXT);
		deleteList.get(0).performClick();
		assertEquals(View.VISIBLE, edit.findViewById(R.id.deleteConfLayout).getVisibility());
		edit.findViewById(R.id.deleteConfButton).performClick();
		ListView list = (ListView) next(edit, PackingListActivity.class).findViewById(R.id.packageList);
		// Business, now named Conference, is gone, and the other seven lists keep their order.
		assertEquals(Arrays.asList("General", "Romantic", "Family", "Beach", "Party", "Las Vegas", "Ski"),
				texts(list, R.id.headerName));
	}

	/** A B C D E, the second dragged onto the fourth, gives A C D B E on the screen and in the list saved. */
	@Test
	@Config(qualifiers = "h720dp")
	public void dragMovesTheItemToItsNewPlace() {
		// The h720dp qualifier gives a screen tall enough to lay out the first rows as touch
		// targets, and the 100 ms idle lets the list finish layout before row positions are read.
		EditPackingListActivity edit = openEdit(0);
		ListView items = (ListView) edit.findViewById(R.id.itemsListView);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		View handle = items.getChildAt(1).findViewById(R.id.drag_handle);
		// The press aims at the middle of row 1's drag handle, turning the handle's position
		// within its row into list coordinates by adding the row's top; the move and the release
		// land 2 pixels below row 3's top.
		float x = handle.getLeft() + handle.getWidth() / 2f;
		// All three events share this down time, so the list treats them as one gesture.
		long t = SystemClock.uptimeMillis();
		touch(items, t, MotionEvent.ACTION_DOWN, x, ((View) handle.getParent()).getTop() + handle.getTop() + 2);
		touch(items, t, MotionEvent.ACTION_MOVE, x, items.getChildAt(3).getTop() + 2);
		touch(items, t, MotionEvent.ACTION_UP, x, items.getChildAt(3).getTop() + 2);
		List<String> moved = Arrays.asList("Passport", "Wallet", "Phone", "Tickets", "Phone charger");
		assertEquals(moved, texts(items, R.id.itemNameTextView).subList(0, 5));

		edit.findViewById(R.id.doneButton).performClick();
		ListView saved = (ListView) next(edit, PackingListDetailActivity.class).findViewById(R.id.contentHeaderList);
		assertEquals(moved, texts(saved, R.id.itemName1).subList(0, 5));
	}

	/**
	 * Row 2 of the Home menu must read Packing List; the check guards the index that every test
	 * here relies on.
	 */
	private static PackingListActivity openLists() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ListView menu = populate((ListView) home.findViewById(R.id.menuList));
		assertEquals("Packing List", text(menu.getChildAt(2), R.id.menuName));
		menu.getChildAt(2).performClick();
		return next(home, PackingListActivity.class);
	}

	private static PackingListDetailActivity openDetail(int list) {
		PackingListActivity lists = openLists();
		ListView rows = populate((ListView) lists.findViewById(R.id.packageList));
		rows.performItemClick(rows.getChildAt(list), list, 0);
		return next(lists, PackingListDetailActivity.class);
	}

	private static EditPackingListActivity openEdit(int list) {
		PackingListDetailActivity detail = openDetail(list);
		detail.findViewById(R.id.edit_Button).performClick();
		return next(detail, EditPackingListActivity.class);
	}

	/** The screen the activity started, checked to be of the given class and set up. */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		// Robolectric's getNextStartedActivity removes the intent it returns, so each started
		// screen can be followed only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup runs the activity through create, start and resume, so its views and lists exist
		// when the caller reads them.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Moves the gallery that many icons on, as a fling does (its scroll animation never ends here). */
	private static void pick(Gallery gallery, int places) {
		gallery.setSelection(gallery.getSelectedItemPosition() + places);
	}

	private static void touch(View view, long downTime, int action, float x, float y) {
		// The down time stays fixed while the event time is read fresh for each event; the last
		// argument is an empty meta state.
		view.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0));
	}

	private static ListView populate(ListView list) {
		// Robolectric does not lay out ListView rows by itself; populateItems creates them so that
		// getChildCount and getChildAt return real rows.
		shadowOf(list).populateItems();
		return list;
	}

	private static List<String> texts(ListView list, int id) {
		populate(list);
		List<String> texts = new ArrayList<String>();
		// Collects one entry per laid-out child row, in on-screen order.
		for (int i = 0; i < list.getChildCount(); i++) {
			texts.add(text(list.getChildAt(i), id));
		}
		return texts;
	}

}
