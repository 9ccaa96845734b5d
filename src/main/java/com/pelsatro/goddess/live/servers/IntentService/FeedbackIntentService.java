package com.pelsatro.goddess.live.servers.IntentService;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.huishi.auxc.assist.helperSharedPreferences;
import com.pelsatro.goddess.hslog.ApiCredentials;
import com.pelsatro.goddess.hslog.Feedback;
import com.pelsatro.goddess.hslog.Issue;
import com.pelsatro.goddess.hslog.Token;

import common.ServerSettings;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import util.LogRecorder;
import util.RandomUtil;
import utils.Logger;

/**
 * Stand-in (the class is missing from the tree), started by HSLoginActivity.startFeedbackService:
 * uploads what LogRecorder holds as one issue of the IAPI-V1 API. It draws a new session key
 * (x-random_key), asks /api/app/token for a token with the app id (the package name), reads
 * /api/app/config with the token, then posts the issue to /api/issue/create.
 */
public class FeedbackIntentService extends IntentService {

    public FeedbackIntentService() {
        super("FeedbackIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String api = ServerSettings.get().getApi();
        List<String> records = LogRecorder.take();
        if (TextUtils.isEmpty(api) || records.isEmpty()) {
            return;
        }
        String appId = getPackageName();
        helperSharedPreferences.putString("x-random_key", RandomUtil.randomString(24), this);
        try {
            String tokenUrl = api + "/api/app/token";
            String token = new Token().requestToken(tokenUrl, new ApiCredentials(tokenUrl, appId, null));
            if (token == null) {
                Logger.log("feedback: no token");
                return;
            }
            String config = new Feedback().fetchConfig(new ApiCredentials(api + "/api/app/config", appId, token));
            if (config == null) {
                Logger.log("feedback: no config");
                return;
            }
            JSONObject body = new JSONObject();
            body.put("package", appId);
            body.put("records", new JSONArray(records));
            String created = new Issue(body).createIssue(new ApiCredentials(api + "/api/issue/create", appId, token));
            Logger.log("feedback: issue " + created);
        } catch (Exception e) {
            Logger.log(e);
        }
    }
}
