package com.sg.zenbeno.datalayers.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.common.module.model.Consent;
import com.common.module.model.ConsentResponse;
import com.sg.zenbeno.TestServers;

import java.util.HashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import retrofit2.Response;

/**
 * The consent calls against their server (MockWebServer over TLS on this machine, which the
 * JVM's hosts file names consent.example).
 */
public class ConsentApiTest {
    private MockWebServer consentServer;

    @Before
    public void startConsentServer() throws Exception {
        // A fresh server for each test on port 8081, shut down after it.
        consentServer = TestServers.startHttps(8081);
    }

    @After
    public void stopConsentServer() throws Exception {
        consentServer.shutdown();
    }

    @Test
    public void getConsentSendsTheSelectionAsQueryAndReturnsTheAnswer() throws Exception {
        consentServer.enqueue(new MockResponse().setBody("{}"));
        HashMap<String, Object> query = new HashMap<>();
        query.put("appKey", "com.sg.zenbeno");
        // Each map entry becomes a query parameter of the GET.
        Response<Consent> response = RetrofitProvider.createConsentService(ApiInterface.class).getConsent(query).execute();
        assertTrue(response.isSuccessful());
        // An empty JSON object still gives a non-null body.
        assertNotNull(response.body());
        RecordedRequest request = consentServer.takeRequest();
        assertEquals("GET", request.getMethod());
        assertEquals("/consent/privacy-policy?appKey=com.sg.zenbeno", request.getPath());
    }

    @Test
    public void postSelectionSendsTheSelectionAsJson() throws Exception {
        consentServer.enqueue(new MockResponse().setBody("{}"));
        HashMap<String, Object> selection = new HashMap<>();
        selection.put("accepted", true);
        Response<ConsentResponse> response = RetrofitProvider.createConsentService(ApiInterface.class).postSelection(selection).execute();
        assertNotNull(response.body());
        RecordedRequest request = consentServer.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/consent/policy-button", request.getPath());
        // For the POST the map is serialised as the JSON body, not as query parameters.
        assertEquals("{\"accepted\":true}", request.getBody().readUtf8());
    }

    @Test
    public void aServerErrorComesBackUnsuccessful() throws Exception {
        consentServer.enqueue(new MockResponse().setResponseCode(500));
        // Retrofit returns a 500 as an unsuccessful response with its code; execute() does not
        // throw.
        assertEquals(500, RetrofitProvider.createConsentService(ApiInterface.class).getConsent(new HashMap<>()).execute().code());
    }
}
