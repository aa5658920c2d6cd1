/*
 * Drives the toolkit tab of MainActivity against a fresh child record database. setUp resets the
 * database singleton and FileProvider's cache, tests write records through the DAO off the main
 * thread, then open the tab with openToolkit and reach rows with firstRow. Each test checks what
 * the list shows and what taps, long presses, dialogs and the action bar menu start, store or
 * cancel. Results are read from started intents, Robolectric's dialog, toast and alarm shadows,
 * and the DAO.
 */
package com.garmerex.rca.bcfa;

import static com.garmerex.rca.bcfa.TestSupport.call;
import static com.garmerex.rca.bcfa.TestSupport.clearFileProviderCache;
import static com.garmerex.rca.bcfa.TestSupport.db;
import static com.garmerex.rca.bcfa.TestSupport.idle;
import static com.garmerex.rca.bcfa.TestSupport.resetDatabase;
import static com.garmerex.rca.bcfa.TestSupport.waitFor;
import static com.garmerex.rca.bcfa.TestSupport.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.garmerex.rca.bcfa.activity.AddChildRecordActivity;
import com.garmerex.rca.bcfa.activity.MainActivity;
import com.garmerex.rca.bcfa.activity.SettingsActivity;
import com.garmerex.rca.bcfa.fragment.ToolKitFragment;
import com.garmerex.rca.lib.camera.CameraHelper;
import com.garmerex.rca.lib.db.ChildRecordDao;
import com.garmerex.rca.lib.db.ChildRecordDatabase;
import com.garmerex.rca.lib.util.AlarmTimeUtils;
import com.garmerex.rca.model.ChildRecord;
import com.garmerex.rca.model.Medication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * The toolkit tab (tab 4 of MainActivity): the child records list and its menu.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolkitTest {

	private Application app;
	private ChildRecordDao dao;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Must run before the DAO is taken, so dao belongs to this test's database and not an
		// earlier test's.
		resetDatabase();
		dao = ChildRecordDatabase.getInstance().childRecordDao();
		// The share in the long press test builds a FileProvider URI, which must use this test's
		// folders.
		clearFileProviderCache();
	}

	@Test
	public void noRecordsShowsEmptyStateWhoseButtonAddsARecord() throws Exception {
		MainActivity main = openToolkit();
		View empty = main.findViewById(R.id.no_child_container);
		// waitFor asserts nothing, so the state is asserted below once the list has loaded or the
		// wait ran out.
		waitFor(() -> empty.getVisibility() == View.VISIBLE);

		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.child_recycler).getVisibility());
		main.findViewById(R.id.add_a_child_button).performClick();
		Intent add = shadowOf(main).getNextStartedActivity();
		assertEquals(AddChildRecordActivity.class.getName(), add.getComponent().getClassName());
	}

	@Test
	public void recordsListShowsNameDateAndPhotoAndOpensOnTap() throws Exception {
		File photo = new File(app.getFilesDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			// 12 by 9 pixels: width 12 tells the decoded photo apart from whatever the image view
			// held before.
			Bitmap.createBitmap(12, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ChildRecord sam = record("Sam");
		sam.setImageURI(Uri.fromFile(photo).toString());
		write(() -> dao.append(sam));
		// The id is read back from the stored row; tapping the row must pass it as the index
		// extra.
		int id = db(() -> dao.getChildren().get(0).getId());

		MainActivity main = openToolkit();
		View row = firstRow(main);
		assertEquals(View.GONE, main.findViewById(R.id.no_child_container).getVisibility());
		assertEquals("Sam", ((TextView) row.findViewById(R.id.name)).getText().toString());
		// record() sets 22 March 2015, shown with an ordinal day and the full month name.
		assertEquals("Born 22nd March 2015", ((TextView) row.findViewById(R.id.dob)).getText().toString());
		ImageView image = row.findViewById(R.id.image);
		// The photo loads in the background, so the drawable is polled until it is the 12-pixel
		// bitmap.
		waitFor(() -> image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 12);
		assertEquals(12, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

		row.performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(AddChildRecordActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(id, open.getIntExtra("index", 0));
	}

	@Test
	public void longPressOffersShareEditAndConfirmedDelete() throws Exception {
		write(() -> dao.append(record("Sam")));
		int id = db(() -> dao.getChildren().get(0).getId());
		MainActivity main = openToolkit();

		firstRow(main).performLongClick();
		ShadowAlertDialog options = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// The order fixes the positions used below: Share 0, Edit 1, Delete 2.
		assertEquals(Arrays.asList("Share", "Edit", "Delete"), Arrays.asList(options.getItems()).stream().map(CharSequence::toString).toList());
		options.clickOnItem(1);
		Intent edit = shadowOf(main).getNextStartedActivity();
		assertEquals(AddChildRecordActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(id, edit.getIntExtra("index", 0));

		// Share is tested with the media permission already granted.
		shadowOf(app).grantPermissions(CameraHelper.getMediaPermission());
		firstRow(main).performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		// The started intent is a chooser; the ACTION_SEND it offers sits in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Sam's child record", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

		// Delete asks first: "no" keeps the record, "yes" removes it
		firstRow(main).performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button cancels, so the count must still be 1.
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(1, (int) db(() -> dao.getChildren().size()));
		firstRow(main).performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		View empty = main.findViewById(R.id.no_child_container);
		// The positive button deletes; the list switches to the empty state once the change
		// reaches it.
		waitFor(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals(0, (int) db(() -> dao.getChildren().size()));
	}

	@Test
	public void menuDisablesEveryAlarmAfterConfirmationAndOpensSettings() throws Exception {
		ChildRecord sam = record("Sam");
		Medication medication = new Medication();
		medication.setId(9000L);
		medication.setName("Ibuprofen");
		// Every 4 hours from 8:00 with the alarm on: updateAlarm below schedules exactly one
		// alarm.
		medication.setFrequency(4);
		medication.setStartHour(8);
		medication.setStartMinute(0);
		medication.setAlarmEnabled(true);
		sam.getMedications().add(medication);
		write(() -> dao.append(sam));
		ChildRecord stored = db(() -> dao.getChildren().get(0));
		// Uses the record read back from the database, not sam, so the alarm is built from the
		// stored row.
		AlarmTimeUtils.updateAlarm(medication, stored, app);
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

		MainActivity main = openToolkit();
		firstRow(main);
		// The action bar's own menu, as the tab switch rebuilt it
		Menu menu = ((Toolbar) main.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
		assertTrue(menu.findItem(R.id.alarm_disable).isVisible());

		// Calls the menu handler as the options panel would, then confirms in the dialog it opens.
		main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.alarm_disable));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("All alarms disabled", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
		// The database update can land after the toast and the cancelled alarms, so the flag is
		// polled.
		waitFor(() -> !call(() -> dao.getChildren().get(0).getMedications().get(0).isAlarmEnabled()));
		assertFalse(db(() -> dao.getChildren().get(0).getMedications().get(0).isAlarmEnabled()));

		main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.menu_settings));
		assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// Other tabs hide the alarm item
		((AHBottomNavigation) main.findViewById(R.id.bottom_tabs)).setCurrentItem(0);
		idle();
		// Switching back to tab 0 rebuilds the menu, and the alarm item is no longer visible.
		assertFalse(((Toolbar) main.findViewById(androidx.appcompat.R.id.action_bar)).getMenu().findItem(R.id.alarm_disable).isVisible());
	}

	/**
	 * MainActivity with the toolkit tab selected
	 */
	private MainActivity openToolkit() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Idles so the first tab's fragment is committed before tab 4 replaces it.
		idle();
		((AHBottomNavigation) main.findViewById(R.id.bottom_tabs)).setCurrentItem(4);
		idle();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_holder) instanceof ToolKitFragment);
		return main;
	}

	/**
	 * The first row of the records list, once shown
	 */
	private View firstRow(MainActivity main) throws Exception {
		RecyclerView recycler = main.findViewById(R.id.child_recycler);
		waitFor(() -> {
			// Layout is forced at 480 by 800 on every poll: rows become children only after a
			// layout, and the records may arrive after an earlier one.
			recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			recycler.layout(0, 0, 480, 800);
			return recycler.getVisibility() == View.VISIBLE && recycler.getChildCount() > 0;
		});
		return recycler.getChildAt(0);
	}

	private static ChildRecord record(String name) {
		ChildRecord record = new ChildRecord();
		record.setName(name);
		// GregorianCalendar uses the default time zone, giving local midnight of 22 March 2015,
		// the date the list shows.
		record.setDateOfBirth(new GregorianCalendar(2015, Calendar.MARCH, 22).getTimeInMillis());
		return record;
	}
}
