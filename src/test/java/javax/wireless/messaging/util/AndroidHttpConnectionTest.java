/*
 * Tests the HTTP connection that Connector.open returns by running it against a real JDK
 * HttpServer bound to the loopback address. Each test gets a fresh activity and a fresh server.
 * The server's handler appends one line per request to seen, and a test checks that list once its
 * connections are closed. The tests cover a GET and POST round trip, refusal when the active
 * network is disconnected, and refusal of a malformed URL.
 */
package javax.wireless.messaging.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sun.net.httpserver.HttpServer;
import com.sy.MidpRunner;
import com.sy.syMid;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(MidpRunner.class)
public class AndroidHttpConnectionTest {
	private syMid activity;

	private HttpServer server;

	/** Each request the server saw: method, path, X-Game header, body. */
	private final List<String> seen = new ArrayList<>();

	@Before
	public void setUp() throws IOException {
		activity = Robolectric.buildActivity(syMid.class).create().get();
		// Port 0 lets the system pick a free port, and open reads the chosen port back from
		// getAddress().
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			// The handler runs on a server thread, so both writes here and reads in the test lock
			// on seen.
			synchronized (seen) {
				seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
						+ exchange.getRequestHeaders().getFirst("X-Game") + " "
						+ new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
			}
			byte[] body = "pong".getBytes("UTF-8");
			exchange.getResponseHeaders().add("X-Answer", "42");
			// A POST gets 201 and anything else gets 200, which lets the test tell which method
			// reached the server; the declared length is 4, the size of "pong".
			exchange.sendResponseHeaders(exchange.getRequestMethod().equals("POST") ? 201 : 200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}

	@After
	public void tearDown() {
		// A delay of 0 stops the server at once and frees its port before the next test.
		server.stop(0);
	}

	private HttpConnection open(String path) throws IOException {
		return (HttpConnection) Connector.open("http://127.0.0.1:" + server.getAddress().getPort() + path,
				Connector.READ_WRITE, true);
	}

	@Test
	public void getsAndPosts() throws IOException {
		HttpConnection get = open("/score?level=2");
		get.setRequestProperty("X-Game", "sy");
		// Before setRequestMethod is called, the method is expected to read as GET.
		assertEquals("GET", get.getRequestMethod());
		assertEquals("sy", get.getRequestProperty("X-Game"));
		assertEquals(200, get.getResponseCode());
		assertEquals("OK", get.getResponseMessage());
		assertEquals("42", get.getHeaderField("X-Answer"));
		// getLength reports the content length the handler passed to sendResponseHeaders.
		assertEquals(4, get.getLength());
		assertEquals("pong", new String(get.openInputStream().readAllBytes(), "UTF-8"));
		get.close();

		HttpConnection post = open("/save");
		post.setRequestMethod(HttpConnection.POST);
		OutputStream out = post.openOutputStream();
		out.write("gold=5".getBytes("UTF-8"));
		out.close();
		assertEquals(201, post.getResponseCode());
		assertEquals("Created", post.getResponseMessage());
		post.close();
		synchronized (seen) {
			// The GET sent no body, so its record ends in a space; the POST set no X-Game header,
			// so getFirst gave null.
			assertEquals(List.of("GET /score?level=2 sy ", "POST /save null gold=5"), seen);
		}
	}

	@Test
	public void refusesToOpenWithNoConnectedNetwork() {
		// The shadow now reports a disconnected Wi-Fi network as active, so open must throw before
		// any request is made.
		shadowOf(activity.getConnectivityManager()).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.DISCONNECTED));
		try {
			open("/");
			fail();
		} catch (IOException expected) {
		}
		// An empty list shows that no request reached the server.
		assertTrue(seen.isEmpty());
	}

	@Test
	public void refusesAMalformedUrlWithIOException() {
		try {
			// A non-numeric port must surface as IOException rather than as some other exception
			// type.
			Connector.open("http://127.0.0.1:port/", Connector.READ_WRITE, true);
			fail();
		} catch (IOException expected) {
		}
	}
}
