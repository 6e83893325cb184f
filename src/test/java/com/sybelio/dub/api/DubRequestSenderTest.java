/*
 * Checks two error results of DubHost.send that screens rely on. An unknown dub id gives the
 * server's 404 status. With the base URL set to null, a request gives
 * DubRequestSender.ERROR_NETWORK.
 */
package com.sybelio.dub.api;

import static org.junit.Assert.assertEquals;

import com.sybelio.dub.DubHost;
import com.sybelio.dub.api.request.ChannelListRequest;
import com.sybelio.dub.api.request.DubVideoDetailRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The error answers the screens rest on: the server's status for an unknown id, and a network
 * error while no server address is set.
 */
@RunWith(RobolectricTestRunner.class)
public class DubRequestSenderTest {

    @Before
    public void setUp() throws Exception {
        DubHost.start();
    }

    @After
    public void tearDown() {
        DubHost.stop();
    }

    @Test
    public void unknownIdAndNoAddressReachOnError() throws Exception {
        assertEquals(404, DubHost.send(new DubVideoDetailRequest("no-such-dub", DubHost.USER_ID)));
        // With no base URL there is no address to reach, so the request ends with the network
        // error code instead of a status.
        DubRequestSender.setBaseUrl(null);
        assertEquals(DubRequestSender.ERROR_NETWORK, DubHost.send(new ChannelListRequest()));
    }
}
