package com.leo.accelerate;

import com.leo.platformlib.LeoListenerRecorder;
import com.leo.standin.ServerStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CommonConfigTest {
	private final List<String> answers = new ArrayList<>();

	@After
	public void clearSetting() {
		System.clearProperty("leo.server.url");
	}

	private void fetch() throws InterruptedException {
		HttpRequestAgent.getInstance(RuntimeEnvironment.getApplication()).fetchCommonConfig(
				(JSONObject config) -> answers.add(config.toString()), error -> answers.add("error"));
		LeoListenerRecorder.runUntil(() -> !answers.isEmpty());
	}

	@Test
	public void commonConfigComesFromTheServerOrTheErrorListenerHearsItIsDown() throws Exception {
		ServerStandIn server = new ServerStandIn(new File("src/test/resources/server"));
		System.setProperty("leo.server.url", server.start());
		fetch();
		assertEquals("[{\"boost_notification_interval\":14400}]", answers.toString());

		server.stop();
		answers.clear();
		fetch();
		assertEquals("[error]", answers.toString());
	}
}
