package com.LandaTec;

import android.app.Activity;
import android.widget.TextView;

import com.LandaTec.Extra.Constant;
import com.LandaTec.pref.Config;

import org.junit.After;
import org.junit.Before;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** Points the app at a MockWebServer whose replies each test supplies, as user 7. */
public abstract class ServerTest {

    protected final MockWebServer server = new MockWebServer();

    @Before
    public void pointAtServer() {
        Constant.BASE_URL = server.url("/").toString();
        Config.setUserid("7");
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** Queues a JSON reply written with single quotes. */
    protected void reply(String json) {
        server.enqueue(new MockResponse().setBody(json.replace('\'', '"')));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
