/*
 * Starts StubServer once per test class and resets the login and city globals in FiledMark before
 * each test. Its helpers synchronise the test thread with the app's own worker threads: they wait
 * until no unnamed worker is running, then idle the main looper, where the workers post their
 * results. newMember registers and logs in through the same utility calls the screens use, and
 * texts flattens a view tree into one string for comparison.
 */
package com.gartarex.client.hui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.gartarex.client.hui.common.FiledMark;
import com.gartarex.client.hui.utils.ProductServiceJsonUtils;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Base of the app's tests: the backend stand-in runs, and the main looper is idled while workers answer. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@BeforeClass
	public static void startServer() {
		StubServer.start();
	}

	/**
	 * Seeded from the clock so separate runs use different mobiles: a clock ending in 123456 seeds
	 * 1234560, and the first member is "13901234561". The seed stays below 10^8, so the number
	 * always fits eight digits.
	 */
	private static final AtomicInteger members = new AtomicInteger((int) (System.currentTimeMillis() % 1000000) * 10);

	/** Each test starts logged out, in the default city. */
	@Before
	public void loggedOut() {
		// "0" is the logged-out uid that the screens check before any member action.
		FiledMark.INFO_COMMON_UID = "0";
		FiledMark.INFO_AUTHCODE = "";
		FiledMark.INFO_CITYID = "110000";
		FiledMark.INFO_CITYNAME = "北京";
	}

	/** A new member (password 123456), registered with its SMS code through the app's service calls, and logged in; returns the mobile. */
	public static String newMember() throws Exception {
		String mobile = "139" + String.format("%08d", members.incrementAndGet());
		// The three calls must run in this order: sending the code records it in StubServer,
		// checking it returns the value the register call needs, and the e-mail is left empty.
		ProductServiceJsonUtils.UserRegisterSendMobileAuthCode(mobile);
		String second = ProductServiceJsonUtils.CheckMobileAuthCode(StubServer.lastSmsCode(mobile), mobile);
		ProductServiceJsonUtils.UserRegister(mobile, "123456", "u" + mobile, "", second);
		return mobile;
	}

	/**
	 * Lets the screens' worker threads (new Thread(...): "Thread-N") end their call before the main
	 * looper runs, so a list is not laid out while a worker refills it; a sleeping countdown doesn't hold it.
	 */
	private static void workersDone() {
		long end = System.currentTimeMillis() + 3000;
		// A sleeping thread is not RUNNABLE, so a countdown never holds this loop; after 3 seconds
		// it stops waiting without failing.
		while (System.currentTimeMillis() < end && Thread.getAllStackTraces().keySet().stream()
				.anyMatch(t -> t.getName().matches("Thread-\\d+") && t.getState() == Thread.State.RUNNABLE)) {
			try { Thread.sleep(5); } catch (InterruptedException e) { throw new RuntimeException(e); }
		}
	}

	/** Idles the main looper until the condition holds (worker threads post their answers there). */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// Waiting for workers before idling makes one idle pass handle the answers they have
			// just posted.
			workersDone();
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			// Fails the test once 15 seconds have passed without the condition holding; the
			// condition is always checked at least once.
			assertTrue("timed out waiting", System.currentTimeMillis() < end);
			try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
		}
	}

	/**
	 * Taps the list's first row as a user would while a load runs: after the screens' workers ended
	 * their call and before their answers are handled on the main thread. A list changed off the main
	 * thread fails here as on a device ("The content of the adapter has changed but ListView did not
	 * receive a notification").
	 */
	public static void tapWhileLoading(AbsListView list) {
		workersDone();
		// Needs at least one laid-out row; getChildAt gives null when the list has no children.
		View row = list.getChildAt(0);
		long t = SystemClock.uptimeMillis();
		// Down and up share the same time and lie one pixel inside the first row, which the list
		// reads as a tap on that row.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, row.getLeft() + 1, row.getTop() + 1, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, row.getLeft() + 1, row.getTop() + 1, 0));
	}

	/** The texts a view shows, each followed by a space. */
	public static String texts(View v) {
		// Any TextView, buttons and edit fields included, ends the descent; other leaf views add
		// nothing, and groups add their children depth-first.
		if (v instanceof TextView) return ((TextView) v).getText() + " ";
		StringBuilder b = new StringBuilder();
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
		return b.toString();
	}
}
