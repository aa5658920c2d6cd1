/*
 * Drives the medication alarm code under Robolectric and checks the results through shadows of
 * AlarmManager, NotificationManager and the broadcast machinery. Records are written with the DAO
 * and read back through TestSupport's write and db helpers. Alarms are fired by sending
 * AlarmReceiver the same two extras that AlarmTimeUtils.updateAlarm puts on the scheduled intent:
 * the child's id under "index" and the medication's id under "medication_index". Times come from
 * the current clock, so each expected value is built from the same Calendar the medication was
 * made from and compared with assertNear.
 */
package com.garmerex.rca.bcfa;

import static com.garmerex.rca.bcfa.TestSupport.db;
import static com.garmerex.rca.bcfa.TestSupport.idle;
import static com.garmerex.rca.bcfa.TestSupport.resetDatabase;
import static com.garmerex.rca.bcfa.TestSupport.waitFor;
import static com.garmerex.rca.bcfa.TestSupport.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.garmerex.rca.bcfa.activity.AddChildRecordActivity;
import com.garmerex.rca.lib.db.ChildRecordDao;
import com.garmerex.rca.lib.db.ChildRecordDatabase;
import com.garmerex.rca.lib.receiver.AlarmReceiver;
import com.garmerex.rca.lib.receiver.BootCompletedReceiver;
import com.garmerex.rca.lib.util.AlarmTimeUtils;
import com.garmerex.rca.model.Allergy;
import com.garmerex.rca.model.ChildRecord;
import com.garmerex.rca.model.ContactType;
import com.garmerex.rca.model.EmergencyContact;
import com.garmerex.rca.model.Medication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBroadcastPendingResult;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Medication alarms: scheduling, the dose time arithmetic, the reminder notification, rescheduling
 * after a restart, and the stored lists' round trip through Room.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

	/**
	 * One hour in milliseconds; the tests show frequencies are in hours, since frequency 4 expects
	 * an interval of 4 * HOUR and 0.5 expects HOUR / 2.
	 */
	private static final long HOUR = 3600000L;

	private Application app;
	private ChildRecordDao dao;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		resetDatabase();
		// Taken after resetDatabase, so the DAO comes from the instance getInstance returns once
		// the reset is done.
		dao = ChildRecordDatabase.getInstance().childRecordDao();
	}

	@Test
	public void updateAlarmSetsRepeatingAlarmAtNextDoseAndCancelsWhenDisabled() {
		// Only the hour and minute of this Calendar reach the medication (see medication), so the
		// expected trigger time is derived from this same instant.
		Calendar start = Calendar.getInstance();
		start.add(Calendar.HOUR_OF_DAY, -1);
		Medication medication = medication(7000L, "Ibuprofen", 4, start, true);
		ChildRecord child = new ChildRecord();
		child.setId(3);

		AlarmTimeUtils.updateAlarm(medication, child, app);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// One enabled medication with a start time gives exactly one scheduled alarm.
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		assertEquals(4 * HOUR, alarm.interval);
		// First dose an hour ago, every 4 hours: the next is in 3 hours
		assertNear(start.getTimeInMillis() + 4 * HOUR, alarm.triggerAtTime);
		// The pending intent targets AlarmReceiver and carries child id 3 and medication id 7000,
		// the pair the receiver tests below use to make it find the dose again.
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
		assertEquals(3, fired.getIntExtra("index", 0));
		assertEquals(7000L, fired.getLongExtra("medication_index", 0));

		// Disabling and calling updateAlarm again must remove the alarm set above, not leave it
		// running.
		medication.setAlarmEnabled(false);
		AlarmTimeUtils.updateAlarm(medication, child, app);
		assertTrue(alarms.getScheduledAlarms().isEmpty());

		// No start time cancels too, and stopAlarm cancels an enabled one
		medication.setAlarmEnabled(true);
		AlarmTimeUtils.updateAlarm(medication, child, app);
		// The enabled medication has just been rescheduled, so the empty list afterwards shows
		// stopAlarm cancelled it.
		medication.stopAlarm(app);
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		medication.setStartHour(-1);
		AlarmTimeUtils.updateAlarm(medication, child, app);
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void nextDoseTimeFollowsStartTimeAndFrequency() {
		// Started 1 hour ago, every 3 hours: in 2 hours
		Calendar start = Calendar.getInstance();
		start.add(Calendar.HOUR_OF_DAY, -1);
		// Worked case: start S = now - 1 h and frequency 3 give doses at S, S + 3 h and so on; the
		// first not yet past is S + 3 h, 2 h from now, and the latest past one is S itself.
		assertNear(start.getTimeInMillis() + 3 * HOUR, AlarmTimeUtils.getNextAlarmTime(medication(1, "a", 3, start, true)).getTimeInMillis());
		assertNear(start.getTimeInMillis(), AlarmTimeUtils.getLastAlarmTime(medication(1, "a", 3, start, true)).getTimeInMillis());

		// Starting in 1 hour, every 6 hours: the start time itself
		start = Calendar.getInstance();
		start.add(Calendar.HOUR_OF_DAY, 1);
		// A start that is still ahead is the next dose as it is; no interval is added to it.
		assertNear(start.getTimeInMillis(), AlarmTimeUtils.getNextAlarmTime(medication(1, "a", 6, start, true)).getTimeInMillis());

		// Started 10 minutes ago, every half hour: in 20 minutes, repeating every 30 minutes
		start = Calendar.getInstance();
		start.add(Calendar.MINUTE, -10);
		// Fractional frequencies stay doubles: 0.5 gives a repeat interval of 1800000 ms, by the
		// same rule that gave 4 * HOUR for frequency 4 above.
		Medication halfHourly = medication(1, "a", 0.5, start, true);
		assertNear(start.getTimeInMillis() + HOUR / 2, AlarmTimeUtils.getNextAlarmTime(halfHourly).getTimeInMillis());
		assertEquals(HOUR / 2, AlarmTimeUtils.getRepeatAlarmTime(halfHourly));

		// The test alarm (last frequency entry) fires in a minute
		assertNear(System.currentTimeMillis() + 60000, AlarmTimeUtils.getNextAlarmTime(medication(1, "a", Double.MAX_VALUE, start, true)).getTimeInMillis());
	}

	@Test
	public void alarmReceiverNotifiesOnlyForEnabledMedicationOfStoredChild() throws Exception {
		// Both medications share this start; only the alarm flag and the id tell them apart.
		Calendar start = Calendar.getInstance();
		ChildRecord child = new ChildRecord();
		child.setName("Sam");
		child.getMedications().add(medication(5000L, "Ibuprofen", 4, start, true));
		child.getMedications().add(medication(6000L, "Calpol", 4, start, false));
		// The child has no id before append; the database assigns one, which the next line reads
		// back.
		write(() -> dao.append(child));
		int id = db(() -> dao.getChildren().get(0).getId());

		// Three broadcasts that must not notify: the medication with its alarm off, a child id
		// with no stored record (id + 1), and an intent with neither extra. The valid one is sent
		// last.
		app.sendBroadcast(alarmIntent(id, 6000L));
		app.sendBroadcast(alarmIntent(id + 1, 5000L));
		app.sendBroadcast(new Intent(app, AlarmReceiver.class));
		app.sendBroadcast(alarmIntent(id, 5000L));

		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
		// waitFor returns at the first notification; the pause gives any notification from the
		// earlier broadcasts time to arrive, so the count of one below would catch it.
		Thread.sleep(300);
		List<Notification> notifications = shadowOf(manager).getAllNotifications();
		assertEquals(1, notifications.size());
		assertEquals("Give Sam Ibuprofen now", shadowOf(notifications.get(0)).getContentText().toString());
		// Tapping the notification opens AddChildRecordActivity for this child's record, passed
		// under the same "index" key the alarm used.
		Intent open = shadowOf(notifications.get(0).contentIntent).getSavedIntent();
		assertEquals(AddChildRecordActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(id, open.getIntExtra("index", 0));
	}

	@Test
	public void remindersForTwoChildrenEachOpenTheirOwnRecord() throws Exception {
		Calendar start = Calendar.getInstance();
		// Both children get the same medication id 5000 and name, so only the child id in each
		// intent can tell their notifications apart.
		for (String name : new String[]{"Sam", "Alex"}) {
			ChildRecord child = new ChildRecord();
			child.setName(name);
			child.getMedications().add(medication(5000L, "drops", 4, start, true));
			write(() -> dao.append(child));
		}
		for (ChildRecord child : db(() -> dao.getChildren())) {
			app.sendBroadcast(alarmIntent(child.getId(), 5000L));
		}

		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor(() -> shadowOf(manager).getAllNotifications().size() == 2);
		assertEquals(2, shadowOf(manager).getAllNotifications().size());
		for (Notification notification : shadowOf(manager).getAllNotifications()) {
			// Each notification is matched to a child by the id in its content intent, then that
			// child's name must appear in its text, so a notification naming the other child
			// fails.
			int id = shadowOf(notification.contentIntent).getSavedIntent().getIntExtra("index", 0);
			String name = db(() -> dao.getChildById(id)).getName();
			assertEquals("Give " + name + " drops now", shadowOf(notification).getContentText().toString());
		}
	}

	@Test
	public void bootCompletedReschedulesEveryStoredMedication() throws Exception {
		Calendar start = Calendar.getInstance();
		for (String name : new String[]{"Sam", "Alex"}) {
			ChildRecord child = new ChildRecord();
			child.setName(name);
			// Ids come from the name length: Sam gets 30000 and 31000, Alex 40000 and 41000, so
			// all four medications have distinct ids.
			child.getMedications().add(medication(name.length() * 10000L, name + " drops", 2, start, true));
			child.getMedications().add(medication(name.length() * 10000L + 1000, name + " syrup", 2, start, false));
			write(() -> dao.append(child));
		}

		// Only the two "drops" medications have their alarm enabled, so two alarms are expected in
		// all.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();

		// The broadcast is held open until every alarm is set
		BootCompletedReceiver receiver = (BootCompletedReceiver) shadowOf(app).getRegisteredReceivers().stream()
				.filter(wrapper -> wrapper.broadcastReceiver instanceof BootCompletedReceiver).findFirst().get().broadcastReceiver;
		// wentAsync shows the receiver called goAsync; waiting on its pending result's future, for
		// at most 5 seconds, blocks until the receiver finishes that result.
		assertTrue(shadowOf(receiver).wentAsync());
		((ShadowBroadcastPendingResult) Shadow.extract(shadowOf(receiver).getOriginalPendingResult())).getFuture().get(5, TimeUnit.SECONDS);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		assertEquals(2, alarms.getScheduledAlarms().size());
	}

	@Test
	public void recordListsRoundTripThroughTheDatabase() throws Exception {
		ChildRecord child = new ChildRecord();
		child.setName("Sam");
		child.setDateOfBirth(1427022000000L);
		child.setImageURI("file:///photo.jpg");
		Calendar start = Calendar.getInstance();
		start.set(Calendar.HOUR_OF_DAY, 8);
		start.set(Calendar.MINUTE, 30);
		// Frequency 0.5 and a start of 08:30 check that a fractional frequency and both parts of
		// the start time survive storage; the delta of 0 below demands 0.5 back exactly.
		child.getMedications().add(medication(42L, "Ibuprofen", 0.5, start, true));
		child.getMedications().get(0).setDosage("5ml");
		Allergy allergy = new Allergy();
		allergy.setName("Peanuts");
		allergy.setSymptoms("Rash");
		child.getAllergies().add(allergy);
		EmergencyContact gp = new EmergencyContact();
		gp.setName("Dr Who");
		gp.setContactType(ContactType.GP);
		// Two numbers on one contact check that the nested list keeps its order.
		gp.getContactNumbers().add("0123");
		gp.getContactNumbers().add("0456");
		child.getContacts().add(gp);
		write(() -> dao.append(child));

		// The database was reset in setUp, so the only row is this child.
		ChildRecord stored = db(() -> dao.getChildren().get(0));
		assertTrue(stored.getId() > 0);
		assertEquals("Sam", stored.getName());
		assertEquals(1427022000000L, stored.getDateOfBirth());
		assertEquals("file:///photo.jpg", stored.getImageURI());
		Medication medication = stored.getMedications().get(0);
		assertEquals(42L, medication.getId());
		assertEquals("Ibuprofen", medication.getName());
		assertEquals("5ml", medication.getDosage());
		assertEquals(0.5, medication.getFrequency(), 0);
		assertEquals(8, medication.getStartHour());
		assertEquals(30, medication.getStartMinute());
		assertTrue(medication.isAlarmEnabled());
		assertEquals("Rash", stored.getAllergies().get(0).getSymptoms());
		assertEquals(ContactType.GP, stored.getContacts().get(0).getContactType());
		assertEquals(List.of("0123", "0456"), stored.getContacts().get(0).getContactNumbers());

		// An update writes the changed lists back to the same row
		stored.getMedications().get(0).setAlarmEnabled(false);
		// update is given the stored record with its own id; reloading by that id must show the
		// flag written back.
		write(() -> dao.update(stored));
		assertEquals(false, db(() -> dao.getChildById(stored.getId())).getMedications().get(0).isAlarmEnabled());
	}

	/**
	 * Copies only HOUR_OF_DAY and MINUTE from start; the date and seconds are dropped, which is
	 * why time checks go through assertNear.
	 */
	private static Medication medication(long id, String name, double frequency, Calendar start, boolean alarm) {
		Medication medication = new Medication();
		medication.setId(id);
		medication.setName(name);
		medication.setFrequency(frequency);
		medication.setStartHour(start.get(Calendar.HOUR_OF_DAY));
		medication.setStartMinute(start.get(Calendar.MINUTE));
		medication.setAlarmEnabled(alarm);
		return medication;
	}

	/**
	 * Same keys and values as the intent updateAlarm schedules (checked in the first test), so
	 * sending this has the effect of the alarm firing.
	 */
	private Intent alarmIntent(int childId, long medicationId) {
		return new Intent(app, AlarmReceiver.class).putExtra("index", childId).putExtra("medication_index", medicationId);
	}

	/**
	 * Alarm times are whole minutes, a dose time's seconds dropped
	 */
	private static void assertNear(long expected, long actual) {
		// Worked example: a start at 10:15:40 is stored as 10:15, so the alarm lands 40 s before
		// the Calendar-based expectation, inside the 60000 ms allowed.
		assertTrue("expected about " + expected + " but was " + actual, Math.abs(expected - actual) <= 60000);
	}
}
