/*
 * Robolectric tests for moving a child record between phones as a .cbfarecord file, and for moving
 * records from the old serialized cache into the database. setUp empties the database and the file
 * provider cache, so each test starts with no records and no earlier share files. An import starts
 * RecordFileLoaderActivity with an ACTION_VIEW intent on a file uri and is confirmed or declined
 * through a dialog button. carried() strips the fields that a file doesn't transport, so a shared
 * record and its imported copy can be compared as JSON.
 */
package com.garmerex.rca.bcfa;

import static com.garmerex.rca.bcfa.TestSupport.answer;
import static com.garmerex.rca.bcfa.TestSupport.assertEventually;
import static com.garmerex.rca.bcfa.TestSupport.clearFileProviderCache;
import static com.garmerex.rca.bcfa.TestSupport.db;
import static com.garmerex.rca.bcfa.TestSupport.idle;
import static com.garmerex.rca.bcfa.TestSupport.resetDatabase;
import static com.garmerex.rca.bcfa.TestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.preference.PreferenceManager;

import com.garmerex.rca.bcfa.activity.AddChildRecordActivity;
import com.garmerex.rca.bcfa.activity.RecordFileLoaderActivity;
import com.garmerex.rca.lib.Constants;
import com.garmerex.rca.lib.db.ChildRecordDatabase;
import com.garmerex.rca.model.Allergy;
import com.garmerex.rca.model.ChildRecord;
import com.garmerex.rca.model.ContactType;
import com.garmerex.rca.model.EmergencyContact;
import com.garmerex.rca.model.Medication;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Sharing a record as a .cbfarecord file, importing such a file, and moving the old cached records
 * into the database.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareImportTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		resetDatabase();
		clearFileProviderCache();
	}

	@Test
	public void sharedRecordImportsBackEqualAndShowsItsContacts() throws Exception {
		ChildRecord original = sampleRecord();
		// Database work goes through db(), which runs the call and returns its result to the test
		// thread.
		db(() -> { ChildRecordDatabase.getInstance().childRecordDao().append(original); return null; });
		// The id is assigned by the database; sampleRecord leaves it unset.
		int id = stored().get(0).getId();

		// Record screen: share asks for the media permission first, then shares
		AddChildRecordActivity screen = Robolectric.buildActivity(AddChildRecordActivity.class, new Intent().putExtra("index", id)).setup().get();
		// The record screen builds its views after loading the record, so the button appears only
		// later.
		assertEventually(() -> screen.findViewById(R.id.share_record) != null);
		screen.findViewById(R.id.share_record).performClick();
		ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
		// The permission request also shows up as a started ACTION_REQUEST_PERMISSIONS intent.
		// Taking it off the queue leaves the share chooser as the next started activity.
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(screen).getNextStartedActivity().getAction());
		shadowOf(app).grantPermissions(request.requestedPermissions);
		screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
		idle();

		// The chooser wraps the send intent in EXTRA_INTENT.
		Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Name: Ada"));
		// The file is shared as a content uri under the app's file provider authority, not as a
		// raw file path.
		Uri file = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content", file.getScheme());
		assertEquals("com.garmerex.rca.bcfa.provider", file.getAuthority());
		assertTrue(file.getPath().endsWith(".cbfarecord"));

		// Another phone: only the shared file
		db(() -> { ChildRecordDatabase.getInstance().childRecordDao().delete(stored().get(0)); return null; });
		// The record was deleted, so the import has only the shared file to build it from.
		RecordFileLoaderActivity loader = startImport(file);
		answer(DialogInterface.BUTTON_POSITIVE);
		// peek leaves the intent on the queue for the getNextStartedActivity call below.
		assertEventually(() -> shadowOf(loader).peekNextStartedActivity() != null);
		Intent open = shadowOf(loader).getNextStartedActivity();
		assertEquals(AddChildRecordActivity.class.getName(), open.getComponent().getClassName());
		assertTrue(loader.isFinishing());
		// The opened screen's "index" extra is the new record's id; -1 is returned if it is
		// missing.
		ChildRecord imported = db(() -> ChildRecordDatabase.getInstance().childRecordDao().getChildById(open.getIntExtra("index", -1)));
		// Equal after stripping id, image and alarm fields, so every other field made the round
		// trip.
		assertEquals(carried(original), carried(imported));

		// The imported contact is listed on the record screen
		AddChildRecordActivity shown = Robolectric.buildActivity(AddChildRecordActivity.class, open).setup().get();
		assertEventually(() -> shown.findViewById(R.id.emergency_container) != null);
		ViewGroup contacts = shown.findViewById(R.id.emergency_container);
		// shows reports whether the container displays the contact's name.
		assertTrue(shows(contacts, "Grace"));
	}

	@Test
	public void importClosesOnNoAndOnBrokenFile() throws Exception {
		RecordFileLoaderActivity declined = startImport(recordFile("{\"name\": \"Ada\", \"dob\": 1}"));
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(declined.isFinishing());

		// "dob" is required
		RecordFileLoaderActivity broken = startImport(recordFile("{\"name\": \"Ada\"}"));
		answer(DialogInterface.BUTTON_POSITIVE);
		// A file without "dob" must fail with this toast, close the loader and store nothing.
		assertEquals("Failed to import the record", ShadowToast.getTextOfLatestToast());
		assertTrue(broken.isFinishing());
		assertTrue(stored().isEmpty());
	}

	@Test
	public void importSkipsNullSectionsAndNullValues() throws Exception {
		// dob is given in seconds. null contacts, null medication fields and the missing allergies
		// key must all be accepted.
		RecordFileLoaderActivity loader = startImport(recordFile("{\"name\": \"Ada\", \"dob\": 1262304000, \"contacts\": null, "
				+ "\"medication\": [{\"directions\": null, \"dosage\": null, \"name\": \"Calpol\", \"notes\": null, \"frequency\": null}]}"));
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEventually(() -> shadowOf(loader).peekNextStartedActivity() != null);

		ChildRecord imported = stored().get(0);
		// Seconds become milliseconds: 1262304000 times 1000 is 1262304000000.
		assertEquals(1262304000000L, imported.getDateOfBirth());
		assertEquals("Calpol", imported.getMedications().get(0).getName());
		// A null string on import becomes an empty string, and a null frequency becomes 0.
		assertEquals("", imported.getMedications().get(0).getDosage());
		assertEquals(0, imported.getMedications().get(0).getFrequency(), 0);
		assertTrue(imported.getContacts().isEmpty());
		assertTrue(imported.getAllergies().isEmpty());
	}

	@Test
	public void oldCacheMovesIntoDatabaseOnceWithAlarms() throws Exception {
		ChildRecord withAlarm = sampleRecord();
		// Exactly one medication has an alarm, so exactly one scheduled alarm is expected after
		// migration.
		withAlarm.getMedications().get(0).setAlarmEnabled(true);
		// A record that has only a name checks that sparse old entries also move across.
		ChildRecord plain = new ChildRecord();
		plain.setName("Bob");
		writeOldCache(withAlarm, plain);
		// true marks the migration as still pending.
		migrateFlag(true);

		// The records arrive asynchronously, so they are awaited, while the flag is read right
		// away below.
		ChildRecordDatabase.migrateCacheDataToDB(app);
		assertEventually(() -> stored().size() == 2);
		// Records keep the order in which they were written to the old cache.
		assertEquals(carried(withAlarm), carried(stored().get(0)));
		assertEquals(ContactType.EMERGENCY, stored().get(0).getContacts().get(0).getContactType());
		assertTrue(stored().get(0).getMedications().get(0).isAlarmEnabled());
		assertEquals("Bob", stored().get(1).getName());
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// Alarms are rescheduled only for medications that have them enabled.
		assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
		// The default passed here is true, so a missing key would also fail the check; the
		// migration must write false.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(Constants.MIGRATE_DB, true));

		// Never again
		ChildRecordDatabase.migrateCacheDataToDB(app);
		// A second call with the flag cleared must not add any records.
		assertEquals(2, stored().size());
	}

	@Test
	public void missingOldCacheMigratesNothingAndSetsTheFlag() throws Exception {
		// Ensures the old cache is absent; delete just returns false if there was no file.
		new File(app.getExternalCacheDir(), "files/child_records.bin").delete();
		migrateFlag(true);

		ChildRecordDatabase.migrateCacheDataToDB(app);
		assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(Constants.MIGRATE_DB, true));
		// There is no state to wait for here, so a pause gives any stray insert time to land
		// before checking.
		Thread.sleep(200);
		assertTrue(stored().isEmpty());
	}

	/**
	 * Fills every field the file carries, giving non-default ids to the medication and the
	 * allergy.
	 */
	private ChildRecord sampleRecord() {
		ChildRecord record = new ChildRecord();
		record.setName("Ada");
		record.setDateOfBirth(1262304000000L);
		Medication medication = new Medication();
		medication.setId(4000);
		medication.setName("Calpol");
		medication.setDosage("5 ml");
		medication.setDirections("With food");
		medication.setNotes("Sleepy");
		medication.setFrequency(1.5);
		medication.setStartHour(8);
		medication.setStartMinute(0);
		record.getMedications().add(medication);
		EmergencyContact contact = new EmergencyContact();
		contact.setName("Grace");
		contact.setEmail("grace@mail.example");
		contact.setAddress("1 Road");
		contact.setContactType(ContactType.EMERGENCY);
		contact.getContactNumbers().add("01234 567890");
		record.getContacts().add(contact);
		Allergy allergy = new Allergy();
		allergy.setId(7);
		allergy.setName("Dust");
		allergy.setSymptoms("Sneezing");
		allergy.setTreatment("Antihistamine");
		allergy.setNotes("Spring");
		record.getAllergies().add(allergy);
		return record;
	}

	/**
	 * What a .cbfarecord file carries and the import reads back: all but the record id, the image
	 * (a file of the sending phone) and the alarm
	 */
	private static JsonObject carried(ChildRecord record) {
		// ID and imageURI are removed; inside each medication, the alarm and its start are removed
		// too.
		JsonObject json = record.toJson().getAsJsonObject();
		json.remove("ID");
		json.remove("imageURI");
		for (JsonElement medication : json.getAsJsonArray("medication")) {
			medication.getAsJsonObject().remove("alarmStart");
			medication.getAsJsonObject().remove("alarm");
		}
		return json;
	}

	private RecordFileLoaderActivity startImport(Uri file) {
		// The file uri is the intent's data, as when another app opens the file.
		RecordFileLoaderActivity loader = Robolectric.buildActivity(RecordFileLoaderActivity.class, new Intent(Intent.ACTION_VIEW, file)).setup().get();
		idle();
		return loader;
	}

	private Uri recordFile(String json) throws Exception {
		// The name is fixed, so each call overwrites the same file.
		File file = new File(app.getCacheDir(), "record_Ada.cbfarecord");
		try (FileWriter writer = new FileWriter(file)) {
			writer.write(json);
		}
		return Uri.fromFile(file);
	}

	private void writeOldCache(ChildRecord... records) throws Exception {
		// The old cache location, under the external cache directory.
		File file = new File(app.getExternalCacheDir(), "files/child_records.bin");
		file.getParentFile().mkdirs();
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
			// Copied into an ArrayList, so the serialized object is a java.util.ArrayList rather
			// than the fixed-size list view from Arrays.asList.
			out.writeObject(new ArrayList<>(Arrays.asList(records)));
		}
	}

	private void migrateFlag(boolean value) {
		// commit writes synchronously, so the flag is set before migration reads it.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(Constants.MIGRATE_DB, value).commit();
	}

	private static List<ChildRecord> stored() throws Exception {
		return db(() -> ChildRecordDatabase.getInstance().childRecordDao().getChildren());
	}
}
