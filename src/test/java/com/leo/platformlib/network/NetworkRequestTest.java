/*
 * Sends requests through NetworkRequest.sendRequest to a JDK HttpServer on a free local port,
 * which echoes the method and URI and answers 404 for /missing. The results list keeps callback
 * order. The assertion runs straight after the three sends, with no waiting or looper run, so it
 * expects each callback to have run by the time sendRequest returns.
 */
package com.leo.platformlib.network;

import com.leo.platformlib.LeoAdPlatform;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NetworkRequestTest {
	private HttpServer server;
	private final List<String> results = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		LeoAdPlatform.getInstance().start(RuntimeEnvironment.getApplication(), false);
		// Port 0 lets the system pick a free port, which send reads back through getAddress.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = ("answer " + exchange.getRequestMethod() + " " + exchange.getRequestURI()).getBytes();
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private void send(String method, String path) {
		NetworkRequest.sendRequest(method, "http://127.0.0.1:" + server.getAddress().getPort() + path, 10000, null,
				null, new NetworkCallback() {
					@Override
					public void onSuccess(byte[] data) {
						results.add("success: " + new String(data));
					}

					@Override
					public void onFailure(String errorMessage) {
						results.add("failure: " + errorMessage);
					}
				});
	}

	@Test
	public void eachRequestEndsInExactlyOneCallback() {
		// Lower-case "post" is expected to go out as POST, per the echoed answer. PUT is expected
		// to fail with "http method illegal" without a response.
		send("post", "/sdkconfig");
		send("GET", "/missing");
		send("PUT", "/sdkconfig");

		assertEquals("[success: answer POST /sdkconfig, failure: response code:404, failure: http method illegal]",
				results.toString());
	}
}
