/*
 * Runs FeedbackIntentService against a BackendStub and reads the issues the stub received. Before
 * each test the stub's URL is stored under "api", ServerSettings is reset and LogRecorder.take is
 * called. One test also stores the stub's legacy client key, records a line and expects exactly
 * one issue carrying the app's package and that line. The other records the same line without the
 * key and expects no issue.
 */
package com.pelsatro.goddess.live.servers.IntentService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.huishi.auxc.assist.helperSharedPreferences;
import com.pelsatro.goddess.publics.TVApplication;

import common.ServerSettings;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.BackendStub;
import util.LogRecorder;

/** L7: the legacy feedback service gets a token, reads the config and posts the recorded actions as a signed issue. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TVApplication.class)
public class FeedbackIntentServiceTest {
    private BackendStub backend;

    @Before
    public void setUp() {
        backend = BackendStub.start();
        helperSharedPreferences.putString("api", backend.baseUrl(), TVApplication.getContext());
        ServerSettings.reset();
        LogRecorder.take();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private List<JsonObject> runService() throws InterruptedException {
        // onHandleIntent is called on the created service directly rather than through
        // startService, and the stub's issues are read as soon as it returns.
        Robolectric.buildService(FeedbackIntentService.class, new Intent()).create().get()
                .onHandleIntent(new Intent());
        return backend.legacyIssues();
    }

    @Test
    public void uploadsRecordedActionsAsIssue() throws Exception {
        helperSharedPreferences.putString("x-client_key", backend.legacyClientKey(), TVApplication.getContext());
        LogRecorder.record("语言选择:English");

        List<JsonObject> issues = runService();

        assertEquals(1, issues.size());
        assertEquals(TVApplication.getContext().getPackageName(), issues.get(0).get("package").getAsString());
        // The check uses endsWith rather than equals: the first record must end with the recorded
        // text, whatever the recorder puts before it.
        assertTrue(issues.get(0).getAsJsonArray("records").get(0).getAsString().endsWith("语言选择:English"));
    }

    @Test
    public void withoutTheClientKeyNoTokenAndNoIssue() throws Exception {
        LogRecorder.record("语言选择:English");

        assertTrue(runService().isEmpty());
    }
}
