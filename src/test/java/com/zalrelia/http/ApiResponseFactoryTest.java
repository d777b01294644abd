/*
 * Tests that ApiResponseFactory.handleResponse parses a body into an InitMsg only for the exact
 * FusionInit url, after first stripping a leading byte order mark. Every body, whether it is
 * parsed or not, is expected to be kept in the static GameCofig.pay.
 */
package com.zalrelia.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syrorix.sdk.GameCofig;
import com.zalrelia.model.InitMsg;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpResponse;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiResponseFactoryTest {
	private static final String INIT = "https://api.gamesdk.example/Api/Common/FusionInit";

	private static HttpResponse reply(String body) {
		BasicHttpResponse r = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
		r.setEntity(new StringEntity(body, "UTF-8"));
		return r;
	}

	@Test
	public void parsesByExactUrlWithoutBomAndKeepsBody() {
		String json = "{\"result\":true,\"sessid\":\"s1\",\"token\":\"t1\",\"qq\":\"8\",\"phone\":\"9\"}";
		InitMsg msg = (InitMsg) ApiResponseFactory.handleResponse(INIT, reply("\ufeff" + json));
		assertTrue(msg.isResult());
		assertEquals("s1", msg.getSessid());
		// The body kept is the one without the mark.
		assertEquals(json, GameCofig.pay);
	}

	@Test
	public void otherUrlOrBadJsonGivesNullButKeepsBody() {
		assertNull(ApiResponseFactory.handleResponse("https://api.gamesdk.example/Api/Member/FusionVerBack",
				reply("failure")));
		assertEquals("failure", GameCofig.pay);
		// A trailing slash alone makes the url unknown, so matching is exact and not by prefix;
		// non-JSON on the right url also gives null.
		assertNull(ApiResponseFactory.handleResponse(INIT + "/", reply("{\"result\":true}")));
		assertNull(ApiResponseFactory.handleResponse(INIT, reply("<html>busy</html>")));
	}
}
