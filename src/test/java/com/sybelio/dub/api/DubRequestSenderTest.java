package com.sybelio.dub.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sybelio.backend.DubBackendServer;
import com.sybelio.dub.api.request.ChannelListRequest;
import com.sybelio.dub.api.request.DubDetailDataRequest;
import com.sybelio.dub.api.request.DubDetailRequest2;
import com.sybelio.dub.api.response.ChannelListResponse;
import com.sybelio.dub.api.response.DubDetailDataResponse;
import com.sybelio.dub.bean.DubDetailData;
import com.sybelio.network.api.ApiResponseData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The answers the screens rest on: data parsed into beans, and onError for an unknown id and for
 * a server that is down.
 */
@RunWith(RobolectricTestRunner.class)
public class DubRequestSenderTest {
    private final DubBackendServer server = new DubBackendServer();
    private String base;

    @Before
    public void setUp() throws Exception {
        DubRequestSender.setBaseUrl(base = server.start(0));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void catalogueRequestsRoundTripIntoBeans() {
        Answer channels = send(new ChannelListRequest());
        assertEquals("type_data", ((ChannelListResponse) channels.data).getData().getCategories().get(0).getType());

        DubDetailData detail = ((DubDetailDataResponse) send(new DubDetailDataRequest("v1001", "u1001")).data).getData();
        assertEquals(4, detail.segments.size());
        assertEquals("00:00:03.800", detail.segments.get(1).startTime);
        assertEquals("grapes", detail.segments.get(1).words.get(0).roleName);
        assertTrue(detail.videoUrl.startsWith(base + "/media/"));
    }

    @Test
    public void unknownIdServerDownAndNoAddressReachOnError() {
        assertEquals(404, send(new DubDetailRequest2("no-such-dub", "u1001")).code);
        server.stop();
        assertEquals(DubRequestSender.ERROR_NETWORK, send(new ChannelListRequest()).code);
        DubRequestSender.setBaseUrl(null);
        assertEquals(DubRequestSender.ERROR_NETWORK, send(new ChannelListRequest()).code);
    }

    private static Answer send(DubRequest request) {
        Answer answer = new Answer();
        DubRequestSender.send(request, answer);
        for (long end = System.currentTimeMillis() + 10000; !answer.done && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", answer.done);
        return answer;
    }

    private static final class Answer implements DubRequestCallback {
        boolean done;
        ApiResponseData data;
        int code;

        @Override
        public void onSuccess(ApiResponseData data) {
            assertNotNull(data);
            this.data = data;
            done = true;
        }

        @Override
        public void onError(int code, String msg) {
            this.code = code;
            done = true;
        }
    }
}
