/*
 * Drives AddChildRecordActivity through its views as a user would: open starts it for a new or
 * stored record and waits for AddChildRecordFragment, click and press perform clicks and then run
 * posted work, and type sets text. The allergy, medication and contact forms take the place of the
 * record form in add_child_fragment, and current reads that container to tell which one shows.
 * Edits reach activity.childRecord while the user works, whereas the database is written on save
 * or delete, so stored state is polled with waitFor before it is read. NoPersistableGrants and
 * PhoneContacts replace the platform's document grants and contacts provider for the tests that
 * need them.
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.garmerex.rca.bcfa.activity.AddChildRecordActivity;
import com.garmerex.rca.bcfa.fragment.AddChildRecordFragment;
import com.garmerex.rca.bcfa.fragment.AllergyFragment;
import com.garmerex.rca.bcfa.fragment.CreateContactFragment;
import com.garmerex.rca.bcfa.fragment.MedicationFragment;
import com.garmerex.rca.lib.db.ChildRecordDao;
import com.garmerex.rca.lib.camera.CameraHelper;
import com.garmerex.rca.lib.db.ChildRecordDatabase;
import com.garmerex.rca.lib.util.AlarmTimeUtils;
import com.garmerex.rca.model.ChildRecord;
import com.garmerex.rca.model.ContactType;
import com.garmerex.rca.model.EmergencyContact;
import com.garmerex.rca.model.Medication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Adding and editing a child record (AddChildRecordActivity) with its allergies, medications and
 * contacts.
 */
@RunWith(RobolectricTestRunner.class)
public class ChildRecordEditTest {

	/**
	 * Set in setUp; activity is replaced by every open call, and the helpers act on whichever one
	 * open set last.
	 */
	private Application app;
	private ChildRecordDao dao;
	private AddChildRecordActivity activity;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Each test starts from a reset database, which store relies on when it reads back get(0).
		resetDatabase();
		dao = ChildRecordDatabase.getInstance().childRecordDao();
	}

	@Test
	public void newRecordNeedsNameThenIsInsertedWithDateOfBirthAndAlarms() throws Exception {
		// Id 0 opens a blank record; saving it without a name shows a toast and stores nothing.
		open(0);
		click(R.id.save);
		assertEquals("Name of child is required", ShadowToast.getTextOfLatestToast());

		type(R.id.name, "Sam");
		click(R.id.dob);
		DatePickerDialog picker = (DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
		// The picker is set to 22 March 2015 and confirmed; the field shows that date in the
		// device's date format, and that day at local midnight, as GregorianCalendar builds it, is
		// what gets stored.
		picker.updateDate(2015, Calendar.MARCH, 22);
		press(picker, DialogInterface.BUTTON_POSITIVE);
		long dob = new GregorianCalendar(2015, Calendar.MARCH, 22).getTimeInMillis();
		assertEquals(android.text.format.DateFormat.getDateFormat(activity).format(dob), text(R.id.dob));
		// Put straight into the record being edited, to check that save schedules its alarm.
		activity.childRecord.getMedications().add(medication("Ibuprofen", true));
		// Nothing is written before save.
		assertEquals(0, (int) db(() -> dao.getChildren().size()));

		click(R.id.save);
		assertTrue(activity.isFinishing());
		// Save finishes the activity at once, but the insert completes later, so the row count is
		// polled.
		waitFor(() -> call(() -> dao.getChildren().size() == 1));
		ChildRecord stored = db(() -> dao.getChildren().get(0));
		assertEquals("Sam", stored.getName());
		assertEquals(dob, stored.getDateOfBirth());
		// The alarm names the stored record, so AlarmReceiver can find the child
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
		assertNotNull(alarm);
		assertEquals(stored.getId(), shadowOf(alarm.operation).getSavedIntent().getIntExtra("index", 0));
	}

	@Test
	public void saveAfterRecreationStoresTheRecord() throws Exception {
		// Built with a controller so the same activity can be recreated.
		ActivityController<AddChildRecordActivity> controller = Robolectric.buildActivity(AddChildRecordActivity.class, new Intent(app, AddChildRecordActivity.class)).setup();
		activity = controller.get();
		waitFor(() -> current() instanceof AddChildRecordFragment && current().getView() != null);
		type(R.id.name, "Sam");

		// recreate() replaces the activity; the name typed before must survive into the new
		// instance for save to pass the name check and store "Sam".
		activity = controller.recreate().get();
		idle();
		click(R.id.save);
		assertTrue(activity.isFinishing());
		waitFor(() -> call(() -> dao.getChildren().size() == 1));
		assertEquals("Sam", db(() -> dao.getChildren().get(0)).getName());
	}

	@Test
	@Config(shadows = NoPersistableGrants.class)
	public void photoFromTheGalleryIsKeptWithoutAPersistableGrant() throws Exception {
		clearFileProviderCache();
		// A real 40 x 30 JPEG is written to the files dir so the FileProvider URI points at a
		// readable image.
		File photo = new File(app.getFilesDir(), "picked.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// Content URI from the app's own FileProvider, used as the picked document.
		Uri picked = FileProvider.getUriForFile(app, "com.garmerex.rca.bcfa.provider", photo);
		// Granted up front, since the test goes from the avatar click straight to the chooser
		// without answering a permission request.
		shadowOf(app).grantPermissions(CameraHelper.getMediaPermission());
		open(0);

		click(R.id.avatar_image);
		((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
		// Item 1 of the chooser starts an ACTION_OPEN_DOCUMENT picker.
		Intent gallery = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_OPEN_DOCUMENT, gallery.getAction());
		// The result arrives as if the picker returned the photo with a read grant; under
		// NoPersistableGrants the attempt to keep that grant then throws SecurityException.
		shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
		idle();
		// The URI is still stored as the record's image despite the refused grant.
		assertEquals(picked.toString(), activity.childRecord.getImageURI());
	}

	/**
	 * A document provider that offers no persistable grant
	 */
	@Implements(ContentResolver.class)
	public static class NoPersistableGrants extends ShadowContentResolver {

		@Implementation
		@Override
		protected void takePersistableUriPermission(Uri uri, int modeFlags) {
			// Thrown for every URI and flag combination, so the path that handles a refused grant
			// runs each time.
			throw new SecurityException("No persistable permission grants found for " + uri);
		}
	}

	@Test
	public void existingRecordIsUpdatedAndCloseAndDeleteAsk() throws Exception {
		// store returns the id the database gave the record.
		int id = store("Sam");
		open(id);
		assertEquals("Sam", text(R.id.name));
		type(R.id.name, "Samuel");
		click(R.id.save);
		// Saving a stored record changes its row; after polling for the new name, a count of 1
		// shows no second row was inserted.
		waitFor(() -> call(() -> "Samuel".equals(dao.getChildById(id).getName())));
		assertEquals("Samuel", db(() -> dao.getChildById(id)).getName());
		assertEquals(1, (int) db(() -> dao.getChildren().size()));

		open(id);
		click(R.id.close);
		// Close asks first; the negative answer keeps the activity open and the positive one
		// finishes it.
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		click(R.id.close);
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());

		open(id);
		// Delete also asks; confirming finishes the activity and removes the row, so the lookup by
		// id returns null.
		click(R.id.delete_record);
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
		waitFor(() -> call(() -> dao.getChildren().isEmpty()));
		assertNull(db(() -> dao.getChildById(id)));
	}

	@Test
	public void allergiesAreAddedEditedAndDeletedAndNeedAName() throws Exception {
		open(0);
		click(R.id.add_allergy);
		assertTrue(current() instanceof AllergyFragment);
		click(R.id.save);
		// An empty name shows an alert and keeps the allergy form open.
		assertEquals("You must enter a name", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertTrue(current() instanceof AllergyFragment);
		type(R.id.name, "Peanuts");
		type(R.id.symptoms, "Rash");
		click(R.id.save);

		// Rows go between the section's title and its add button
		ViewGroup allergies = activity.findViewById(R.id.allergy_container);
		// Title at 0, the new row at 1, the add button last at 2.
		assertEquals(3, allergies.getChildCount());
		assertEquals(R.id.add_allergy, allergies.getChildAt(2).getId());
		assertRow(allergies.getChildAt(1), "Peanuts", "Rash");

		// Clicking the row opens the form filled from that allergy; saving replaces it instead of
		// adding one, so the list size stays 1.
		allergies.getChildAt(1).performClick();
		idle();
		assertEquals("Peanuts", text(R.id.name));
		type(R.id.name, "Nuts");
		click(R.id.save);
		allergies = activity.findViewById(R.id.allergy_container);
		assertEquals(1, activity.childRecord.getAllergies().size());
		assertRow(allergies.getChildAt(1), "Nuts", "Rash");

		// Long press offers a menu whose item 0 deletes; the container falls back to its title and
		// add button.
		allergies.getChildAt(1).performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(2, ((ViewGroup) activity.findViewById(R.id.allergy_container)).getChildCount());
		assertTrue(activity.childRecord.getAllergies().isEmpty());
	}

	@Test
	public void newMedicationSaveRules() throws Exception {
		open(0);
		click(R.id.add_medication);
		assertTrue(current() instanceof MedicationFragment);
		click(R.id.save);
		// Errors here are set on the EditText itself, not shown as a dialog as in the allergy
		// form.
		assertEquals("You must enter a name", ((EditText) activity.findViewById(R.id.name)).getError().toString());

		type(R.id.name, "Ibuprofen");
		type(R.id.dosage, "5ml");
		click(R.id.frequency);
		ShadowAlertDialog frequencies = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// Eight frequency entries; entry 0 is every half hour, stored as 0.5.
		assertEquals(8, frequencies.getItems().length);
		frequencies.clickOnItem(0);
		assertEquals("Every half hour", text(R.id.frequency));
		click(R.id.save);
		// A frequency alone is not enough: save also needs a start time.
		assertEquals("Set the start time first please", ((EditText) activity.findViewById(R.id.start_time)).getError().toString());

		click(R.id.start_time);
		TimePickerDialog time = (TimePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
		// 8:05 is shown zero-padded as 08:05.
		time.updateTime(8, 5);
		press(time, DialogInterface.BUTTON_POSITIVE);
		assertEquals("Begin at 08:05", text(R.id.start_time));

		// Alarm off: asks, and "no" stays here
		click(R.id.save);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// With the alarm switch off, save asks for confirmation first.
		assertEquals(app.getString(R.string.alarm_not_enabled_message), shadowOf(confirm).getMessage().toString());
		press(confirm, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(current() instanceof MedicationFragment);

		click(R.id.alarm_enabled_switch);
		// With the switch turned on, save goes back to the record form without asking.
		click(R.id.save);
		assertTrue(current() instanceof AddChildRecordFragment);
		// The saved medication keeps frequency 0.5, start 8:05 and the alarm on, and its row shows
		// name and dosage.
		Medication medication = activity.childRecord.getMedications().get(0);
		assertEquals(0.5, medication.getFrequency(), 0);
		assertEquals(8, medication.getStartHour());
		assertEquals(5, medication.getStartMinute());
		assertTrue(medication.isAlarmEnabled());
		assertRow(((ViewGroup) activity.findViewById(R.id.medication_container)).getChildAt(1), "Ibuprofen", "5ml");

		// The other entries: hours by position, the last the one-minute test alarm
		((ViewGroup) activity.findViewById(R.id.medication_container)).getChildAt(1).performClick();
		idle();
		click(R.id.frequency);
		// No save is pressed: the checks read the same Medication object, so each picked frequency
		// is written to it as soon as it is chosen; item 3 gives 3 and item 7 gives
		// Double.MAX_VALUE.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		assertEquals(3, medication.getFrequency(), 0);
		click(R.id.frequency);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(7);
		assertEquals(Double.MAX_VALUE, medication.getFrequency(), 0);
	}

	@Test
	public void storedRowsOpenTheirOwnItemAndMedicationShowsAlarmTimesAndLongPressDeleteStopsAlarm() throws Exception {
		ChildRecord child = new ChildRecord();
		child.setName("Sam");
		// Five medications, every hour from 00:00 with ids 100000 to 500000, and nine contacts,
		// all in one record.
		for (int i = 1; i <= 5; i++) {
			Medication medication = medication("Med " + i, true);
			medication.setId(i * 100000L);
			medication.setStartHour(0);
			medication.setStartMinute(0);
			medication.setFrequency(1);
			child.getMedications().add(medication);
		}
		for (int i = 1; i <= 9; i++) {
			EmergencyContact contact = new EmergencyContact();
			contact.setName("Contact " + i);
			contact.setContactType(ContactType.EMERGENCY);
			contact.getContactNumbers().add("0" + i);
			child.getContacts().add(contact);
		}
		write(() -> dao.append(child));
		ChildRecord stored = db(() -> dao.getChildren().get(0));
		// Only the fifth medication, taken from the stored copy, gets an alarm; the long-press
		// delete below must cancel it.
		AlarmTimeUtils.updateAlarm(stored.getMedications().get(4), stored, app);
		open(stored.getId());

		// Rows are shown last first: the row after the title is the fifth medication (the ninth contact)
		ViewGroup medications = activity.findViewById(R.id.medication_container);
		// The title, five rows and the add button.
		assertEquals(7, medications.getChildCount());
		// Worked example: at 14:20 hourly doses from 00:00 give next 15:00 and last 14:00; at
		// 23:40 the next wraps to 00:00 through % 24.
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		medications.getChildAt(1).performClick();
		idle();
		assertEquals("Med 5", text(R.id.name));
		// Every hour from midnight: the next on the coming hour, the last on this one
		assertEquals(String.format("Next alarm: %02d:00", (hour + 1) % 24), text(R.id.next_alarm));
		assertEquals(String.format("Last alarm: %02d:00", hour), text(R.id.last_alarm));
		// Pops the medication form to return to the record form before opening the next row.
		activity.getSupportFragmentManager().popBackStackImmediate();
		idle();
		((ViewGroup) activity.findViewById(R.id.emergency_container)).getChildAt(1).performClick();
		idle();
		// The row after the emergency section's title opens the ninth contact, matching the
		// last-first order.
		assertEquals("Contact 9", text(R.id.name_input));
		activity.getSupportFragmentManager().popBackStackImmediate();
		idle();

		((ViewGroup) activity.findViewById(R.id.medication_container)).getChildAt(1).performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// Deleting the top row removes Med 5, the last in the list, leaving Med 1 to Med 4 in
		// order and one row fewer.
		assertEquals(4, activity.childRecord.getMedications().size());
		assertEquals("Med 4", activity.childRecord.getMedications().get(3).getName());
		assertEquals(6, ((ViewGroup) activity.findViewById(R.id.medication_container)).getChildCount());
		// The alarm set for Med 5 is gone, so deleting the medication stopped it.
		assertTrue(alarms().getScheduledAlarms().isEmpty());
	}

	@Test
	public void medicationStartingLaterTodayShowsYesterdaysLastDose() throws Exception {
		// 23:59 is still ahead (but in the day's last minute): its doses every 5 hours, or the test
		// alarm's, leave the day at once, so the day's last dose is the first
		ChildRecord child = new ChildRecord();
		child.setName("Sam");
		Medication medication = medication("Ibuprofen", true);
		medication.setStartHour(23);
		medication.setStartMinute(59);
		medication.setFrequency(5);
		child.getMedications().add(medication);
		write(() -> dao.append(child));
		open(db(() -> dao.getChildren().get(0)).getId());
		((ViewGroup) activity.findViewById(R.id.medication_container)).getChildAt(1).performClick();
		idle();
		// Opening the row shows the stored schedule without any save.
		assertEquals("Next alarm: 23:59", text(R.id.next_alarm));
		assertEquals("Last alarm: yesterday at 23:59", text(R.id.last_alarm));

		click(R.id.frequency);
		// Switching to item 7, the test alarm, leaves the last dose text as it was.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(7);
		assertEquals("Last alarm: yesterday at 23:59", text(R.id.last_alarm));
	}

	@Test
	public void contactsNeedPermissionThenAreCreatedEditedAndDeleted() throws Exception {
		open(0);
		click(R.id.add_contact);
		// Adding a contact first asks for READ_CONTACTS.
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(Manifest.permission.READ_CONTACTS, request.requestedPermissions[0]);
		shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
		// The grant is set and the result delivered to the activity by hand, standing for the
		// user's answer.
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
		idle();

		// Picking from the phone's contacts opens the contact picker
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// Item 0, the phone's contacts, starts an ACTION_PICK over contacts.
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(ContactsContract.Contacts.CONTENT_TYPE, pick.getType());

		click(R.id.add_contact);
		// Item 1 opens CreateContactFragment to type a contact in.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		idle();
		assertTrue(current() instanceof CreateContactFragment);
		click(R.id.save);
		// Validation goes in order, name first and then number, each shown as an EditText error.
		assertEquals("Name is required", ((EditText) activity.findViewById(R.id.name_input)).getError().toString());
		type(R.id.name_input, "Mum");
		click(R.id.save);
		assertEquals("Contact number is required", ((EditText) activity.findViewById(R.id.number_input)).getError().toString());
		type(R.id.number_input, "0123");
		click(R.id.save);
		ViewGroup emergency = activity.findViewById(R.id.emergency_container);
		assertRow(emergency.getChildAt(1), "Mum", "0123");

		// add_gp uses the same chooser; the result is stored as ContactType.GP in its own
		// container, leaving the emergency container at title, Mum and the add button.
		click(R.id.add_gp);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		idle();
		type(R.id.name_input, "Dr Who");
		type(R.id.number_input, "0456");
		click(R.id.save);
		assertRow(((ViewGroup) activity.findViewById(R.id.gp_container)).getChildAt(1), "Dr Who", "0456");
		assertEquals(ContactType.GP, activity.childRecord.getContacts().get(1).getContactType());
		assertEquals(3, ((ViewGroup) activity.findViewById(R.id.emergency_container)).getChildCount());

		// Editing the number shows the new one
		((ViewGroup) activity.findViewById(R.id.emergency_container)).getChildAt(1).performClick();
		idle();
		// The form opens with the stored number.
		assertEquals("0123", text(R.id.number_input));
		type(R.id.number_input, "0999");
		click(R.id.save);
		assertRow(((ViewGroup) activity.findViewById(R.id.emergency_container)).getChildAt(1), "Mum", "0999");

		((ViewGroup) activity.findViewById(R.id.emergency_container)).getChildAt(1).performLongClick();
		// Deleting Mum leaves the GP as the record's only contact, now at index 0.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(2, ((ViewGroup) activity.findViewById(R.id.emergency_container)).getChildCount());
		assertEquals("Dr Who", activity.childRecord.getContacts().get(0).getName());

		// One picked from the phone's contacts, here one with no phone number
		Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
		// PhoneContacts is registered under the contacts authority before this pick, so it answers
		// the lookups for the returned URI.
		click(R.id.add_contact);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		pick = shadowOf(activity).getNextStartedActivity();
		// The returned URI is Contacts.CONTENT_URI plus "7", the one path PhoneContacts answers
		// with a row.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
		idle();
		// Gran has no phone number, so the row's sub header is empty.
		assertRow(((ViewGroup) activity.findViewById(R.id.emergency_container)).getChildAt(1), "Gran", "");
	}

	/**
	 * The phone's contacts: contact 7, Gran, without phone number, email or address
	 */
	public static class PhoneContacts extends ContentProvider {

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			// Columns "_id", "display_name" and "has_phone_number"; has_phone_number is "0".
			MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "display_name", "has_phone_number"});
			// Any other path gets an empty cursor with the same columns.
			if (uri.getPath().equals("/contacts/7")) {
				cursor.addRow(new Object[]{"7", "Gran", "0"});
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			// The write and type methods answer nothing; the tests only query.
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	/**
	 * AddChildRecordActivity for the record with this id (0: a new record), once its form shows
	 */
	private void open(int id) throws Exception {
		Intent intent = new Intent(app, AddChildRecordActivity.class);
		// Id 0 means a new record, so no "index" extra is sent.
		if (id != 0) {
			intent.putExtra("index", id);
		}
		activity = Robolectric.buildActivity(AddChildRecordActivity.class, intent).setup().get();
		// The form fragment and its view appear after setup returns, so open waits for both before
		// tests look up views.
		waitFor(() -> current() instanceof AddChildRecordFragment && current().getView() != null);
	}

	private static void press(AlertDialog dialog, int button) {
		// Clicks the dialog's own button, then runs posted work so its effect is visible.
		dialog.getButton(button).performClick();
		idle();
	}

	private Fragment current() {
		// The fragment now in add_child_fragment: the record form or one of the forms that replace
		// it.
		return activity.getSupportFragmentManager().findFragmentById(R.id.add_child_fragment);
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		// idle after each click runs work the click posts, such as fragment changes and dialogs.
		idle();
	}

	/**
	 * Sets the text only; no idle, since every test reads a result only after a later click.
	 */
	private void type(int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void assertRow(View row, String header, String subHeader) {
		// Each list row shows its item's name in row_header and its detail (symptoms, dosage or
		// number) in row_sub_header.
		assertEquals(header, ((TextView) row.findViewById(R.id.row_header)).getText().toString());
		assertEquals(subHeader, ((TextView) row.findViewById(R.id.row_sub_header)).getText().toString());
	}

	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	private static Medication medication(String name, boolean alarm) {
		Medication medication = new Medication();
		// Defaults: every 4 hours from 08:00 with the given alarm flag, and an id from the clock
		// in microseconds; callers override what they test.
		medication.setId(System.nanoTime() / 1000);
		medication.setName(name);
		medication.setFrequency(4);
		medication.setStartHour(8);
		medication.setStartMinute(0);
		medication.setAlarmEnabled(alarm);
		return medication;
	}

	private int store(String name) throws Exception {
		ChildRecord child = new ChildRecord();
		child.setName(name);
		write(() -> dao.append(child));
		// get(0) is the new record only because setUp reset the database; a second call in one
		// test could return the first record.
		return db(() -> dao.getChildren().get(0).getId());
	}
}
