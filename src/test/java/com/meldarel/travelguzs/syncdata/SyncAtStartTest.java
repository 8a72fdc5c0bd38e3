/*
 * Robolectric tests that start SplashScreen for a logged-in user and then check both the local
 * database and the service object from TestSupport. Each test seeds local rows, and sometimes
 * service rows, before launching the activity. It then polls until the start-up work has finished,
 * because that work runs off the main thread. The first two tests expect that, once the activity
 * log table is empty, co-travellers have been exchanged and the log row has reached the service.
 * The last test routes HTTPS through a socket that hangs up and expects everything local to be
 * kept.
 */
package com.meldarel.travelguzs.syncdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.meldarel.travelguzs.ActivityLog;
import com.meldarel.travelguzs.SplashScreen;
import com.meldarel.travelguzs.TestSupport;
import com.meldarel.travelguzs.db.DBHelper;
import com.meldarel.travelguzs.flight.flightbooking.pojo.Traveller;
import com.meldarel.travelguzs.preferences.AppPref;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInService;

@RunWith(RobolectricTestRunner.class)
public class SyncAtStartTest {

	private StandInService service;
	private Context app;
	private DBHelper db;

	@Before
	public void setUp() throws Exception {
		// The service keeps per-user co-traveller lists (coTravellers.of) and received log rows
		// (coTravellers.activityLog), which the tests seed and read.
		service = TestSupport.service();
		app = RuntimeEnvironment.getApplication();
		db = new DBHelper(app);
	}

	/** Logs the user in with one co-traveller entered on this device and one log row. */
	private void loggedInWithLocalData(String user) {
		AppPref.saveLoginStatus(app, true, false, user);
		Traveller cara = new Traveller();
		cara.setTitle("Miss");
		cara.setFirstName("Cara");
		cara.setLastName("Lee");
		cara.setBirthDate("2015-03-02");
		cara.setGender("Female");
		// Type 2 keeps Cara out of the type-1 list the first test reads, so that list holds only
		// Bob.
		cara.setTravellerType(2);
		cara.setUserId(user);
		// Cara is what getCoTravelerList(user, 0, true) finds later: one row after the failing
		// start, none after a successful one.
		db.saveCoTraverDetail(Arrays.asList(cara), false);
		logRow(user);
	}

	private void logRow(String user) {
		ActivityLog log = new ActivityLog();
		log.setActivityName("FlightDetails");
		log.setUserId(user);
		log.setFlightSearchId("FS-" + user);
		db.insertActivityLog(log);
	}

	private List<String> logsOnService(String user) {
		List<String> searches = new ArrayList<String>();
		for (Map<String, String> row : service.coTravellers.activityLog) {
			if (user.equals(row.get("UserName"))) {
				// Each entry pairs FlightSearchId with the Form field, which the assertions expect
				// to carry the activity name.
				searches.add(row.get("FlightSearchId") + " " + row.get("Form"));
			}
		}
		return searches;
	}

	@Test
	public void startDownloadsCoTravellersThenSendsUnsyncedOnesThenTheLog() {
		String user = "ann.sync@example.com";
		Map<String, String> bob = new LinkedHashMap<String, String>();
		bob.put("Title", "Mr");
		bob.put("FirstName", "Bob");
		bob.put("LastName", "Stone");
		bob.put("BirthDate", "1980-05-17");
		bob.put("Gender", "false");
		// Bob is seeded on the service before start so there is one to download; his Gender
		// "false" must come back as Male, while Cara's Female goes up as "true".
		service.coTravellers.of(user).add(bob);
		loggedInWithLocalData(user);

		Robolectric.buildActivity(SplashScreen.class).setup();
		// The log table empties only once its row is sent, so this is the test's signal that the
		// start-up sync is done.
		TestSupport.waitUntil(() -> db.getActivityLogs().isEmpty());

		List<Traveller> adults = db.getCoTravelerList(user, 1, false);
		assertEquals(1, adults.size());
		Traveller fromService = db.getCoTraveler(adults.get(0).getTravellerId());
		assertEquals("Mr Bob Stone 1980-05-17 Male", fromService.getTitle() + " " + fromService.getFirstName() + " "
				+ fromService.getLastName() + " " + fromService.getBirthDate() + " " + fromService.getGender());
		assertTrue(db.getCoTravelerList(user, 0, true).isEmpty());
		// Cara was sent; Bob, who came from the service, was not sent back.
		List<String> onService = new ArrayList<String>();
		for (Map<String, String> person : service.coTravellers.of(user)) {
			onService.add(person.get("FirstName") + " " + person.get("BirthDate") + " " + person.get("Gender"));
		}
		// Bob stays first and appears once, so Cara was only appended.
		assertEquals(Arrays.asList("Bob 1980-05-17 false", "Cara 2015-03-02 true"), onService);
		assertEquals(Arrays.asList("FS-" + user + " FlightDetails"), logsOnService(user));
	}

	@Test
	public void logIsSentWhenNoCoTravellerWaitsToBeSent() {
		String user = "dan.sync@example.com";
		AppPref.saveLoginStatus(app, true, false, user);
		logRow(user);

		Robolectric.buildActivity(SplashScreen.class).setup();
		TestSupport.waitUntil(() -> db.getActivityLogs().isEmpty());

		assertEquals(Arrays.asList("FS-" + user + " FlightDetails"), logsOnService(user));
	}

	@Test
	public void failingServiceLeavesCoTravellersUnsyncedAndKeepsTheLog() throws Exception {
		String user = "eve.sync@example.com";
		loggedInWithLocalData(user);
		AtomicInteger calls = new AtomicInteger();
		// Port 0 takes any free port; the thread accepts each connection, counts it and closes it
		// at once, and returns when closing the server makes accept throw.
		try (ServerSocket broken = new ServerSocket(0)) {
			Thread closer = new Thread(() -> {
				while (true) {
					try (Socket call = broken.accept()) {
						calls.incrementAndGet();
					} catch (Exception e) {
						return;
					}
				}
			});
			closer.start();
			// Sends HTTPS traffic that goes through the proxy to the broken socket instead of the
			// service.
			System.setProperty("https.proxyPort", String.valueOf(broken.getLocalPort()));

			Robolectric.buildActivity(SplashScreen.class).setup();
			// The test waits for exactly three connection attempts and for the log thread to stop
			// before it checks the local rows.
			TestSupport.waitUntil(() -> calls.get() == 3 && !SyncActivityLogThread.isRunning());
		} finally {
			// Restores the service as proxy even if waiting fails, so later tests reach it again.
			service.useAsProxy();
		}

		assertEquals(1, db.getCoTravelerList(user, 0, true).size());
		assertEquals(1, db.getActivityLogs().size());
	}
}
