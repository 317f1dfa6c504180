package com.sg.zenbeno.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import app.util.FileUtils;

import com.sg.zenbeno.R;
import com.sg.zenbeno.TestServers;
import com.sg.zenbeno.Wait;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The launch screen with the ad server (MockWebServer over TLS on this machine, which the JVM's
 * hosts file names ads.example), and the demo screen it leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {
    /**
     * buttonText holds a name and a button label separated by "##".
     */
    private static final String DEMO = "{\"changeStatus\":{\"description\":\"A faster phone\",\"buttonText\":\"Cleaner Pro##Install\","
            + "\"playStoreUrl\":\"market://details?id=com.example.pro\"}}";
    private final Application app = RuntimeEnvironment.getApplication();
    private MockWebServer adServer;

    @Before
    public void startAdServer() throws Exception {
        // A fresh server for each test, on the standard HTTPS port.
        adServer = TestServers.startHttps(443);
    }

    @After
    public void stopAdServer() throws Exception {
        // Shut down after every test so the next one can take the port again.
        adServer.shutdown();
    }

    private Intent launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash waits for the ad server's answer before moving on, then finishes.
        Wait.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void storesTheServerDataAndShowsTheDemoItAsksFor() throws Exception {
        adServer.enqueue(new MockResponse().setBody(DEMO));
        Intent next = launch();
        RecordedRequest request = adServer.takeRequest(10, TimeUnit.SECONDS);
        // The app key sent is the package name.
        assertEquals("/app/getAds?appKey=com.sg.zenbeno", request.getPath());
        assertEquals(DemoActivity.class.getName(), next.getComponent().getClassName());
        // The answer is saved to the data file before the demo reads it.
        assertTrue(FileUtils.readDataFile(app).contains("Cleaner Pro##Install"));

        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class, next).setup().get();
        // The part before "##" is the name, the part after it is the button label.
        assertEquals("Cleaner Pro", ((TextView) demo.findViewById(R.id.tvName)).getText().toString());
        assertEquals("Install", ((TextView) demo.findViewById(R.id.tvNavigate)).getText().toString());
        assertEquals("A faster phone", ((TextView) demo.findViewById(R.id.tvDescription)).getText().toString());
        Wait.tap(demo.findViewById(R.id.tvNavigate));
        Intent store = shadowOf(demo).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.pro", store.getDataString());

        Wait.tap(demo.findViewById(R.id.tvSkip));
        assertEquals(MainActivity.class.getName(), shadowOf(demo).getNextStartedActivity().getComponent().getClassName());
        assertTrue(demo.isFinishing());
    }

    @Test
    public void goesHomeWhenTheServerAsksForNoDemo() {
        adServer.enqueue(new MockResponse().setBody("{}"));
        // An answer without changeStatus skips the demo.
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void demoShowsAButtonTextWithoutANameWhole() {
        // The demo reads the saved data file, so it also works without an intent from the splash.
        FileUtils.writeDataFile(app, "{\"changeStatus\":{\"buttonText\":\"Install now\"}}");
        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class).setup().get();
        // Without "##" the whole buttonText becomes the button label.
        assertEquals("Install now", ((TextView) demo.findViewById(R.id.tvNavigate)).getText().toString());
        demo.onBackPressed();
        assertTrue(demo.isFinishing());
    }
}
