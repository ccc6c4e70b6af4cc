/*
 * Robolectric tests of the promotion flow against a local HTTP server. The server answers every
 * path with the current body, except /game.png, which serves a test resource. DiggAPI.URL_DIGG
 * points at this server, and digg() runs DiggAPI's downloadRun job directly, returning the
 * activity it started or null.
 */
package com.pelvelor.king;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class DiggAPITest {
	private HttpServer server;
	private String url;
	private String body;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port; the real port is read back into url.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] data = exchange.getRequestURI().getPath().equals("/game.png")
					? getClass().getResourceAsStream("/game.png").readAllBytes() : body.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, data.length);
			exchange.getResponseBody().write(data);
			exchange.close();
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		// Redirects DiggAPI's request here; startServer runs before every test, so each test uses
		// a fresh port.
		DiggAPI.URL_DIGG = url + "digg";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void startShowsPromotion() throws Exception {
		body = promotion("com.example.game");
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		Intent intent = null;
		// The check runs on another thread, so this polls up to 500 times at 10 ms (about 5 s).
		// Each pass idles the main looper so that posted work can start the activity.
		for (int i = 0; i < 500 && intent == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			intent = shadowOf(activity).getNextStartedActivity();
		}
		assertEquals(DiggActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getBooleanExtra("isAutoClose", false));
		assertEquals("com.example.game", ((DiggInfo) intent.getSerializableExtra("digg")).gamePackage);
	}

	@Test
	public void promotionNotShown() throws Exception {
		// These bodies must start nothing: "0", digg set to "no", and the package of this app
		// itself, which is installed.
		assertNull(digg("0"));
		assertNull(digg(promotion("com.example.game").replace("yes", "no")));
		assertNull(digg(promotion("com.pelvelor.king")));
		// The same valid promotion starts the screen once; asked again right away, it must start
		// nothing.
		assertNotNull(digg(promotion("com.example.game")));
		assertNull(digg(promotion("com.example.game")));
	}

	@Test
	public void screenShowsPictureOpensStoreAndClosesItself() throws Exception {
		Intent intent = digg(promotion("com.example.game"));
		DiggActivity screen = Robolectric.buildActivity(DiggActivity.class, intent).setup().get();
		ImageView picture = (ImageView) shadowOf(screen).getContentView();
		// The picture loads on a background thread, so this polls as startShowsPromotion does
		// until a drawable is set.
		for (int i = 0; i < 500 && picture.getDrawable() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull(picture.getDrawable());
		assertFalse(screen.isFinishing());
		// Advancing the main looper clock by AUTO_CLOSE_DELAY runs the delayed finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DiggConstant.AUTO_CLOSE_DELAY));
		assertTrue(screen.isFinishing());
		screen = Robolectric.buildActivity(DiggActivity.class, intent).setup().get();
		shadowOf(screen).getContentView().performClick();
		assertEquals("market://details?id=com.example.game", shadowOf(screen).getNextStartedActivity().getDataString());
		assertTrue(screen.isFinishing());
	}

	/**
	 * Builds a promotion body whose picture URL points at this server's /game.png; only
	 * gamePackage varies.
	 */
	private String promotion(String gamePackage) {
		return "{\"digg\":\"yes\",\"diggTime\":3600000,\"gamePackage\":\"" + gamePackage
				+ "\",\"gamePictureUrl\":\"" + url + "game.png\",\"updateUrl\":\"\",\"updateDesc\":\"\",\"isForce\":\"0\"}";
	}

	// Runs the worker's job to its end, then idles the main looper.
	private Intent digg(String body) throws Exception {
		this.body = body;
		DiggAPI.mContext = RuntimeEnvironment.getApplication();
		Field downloadRun = DiggAPI.class.getDeclaredField("downloadRun");
		downloadRun.setAccessible(true);
		((Runnable) downloadRun.get(null)).run();
		shadowOf(Looper.getMainLooper()).idle();
		// Starts go through mContext, the application, so they are read from its shadow; null
		// means nothing was started.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
