package com.selrotia.technology.stores;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selrotia.technology.Replies;

import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;

/** Test helper: plain requests to the replacement server, for the data a test makes or checks. */
final class ServerData {

    private ServerData() {
    }

    /** GET http://app-server.example:8080/app/ + route (e.g. "userShop/myBusiness?userId=u1"). */
    static JsonObject get(String route) throws Exception {
        Replies.server();
        try (InputStreamReader in = new InputStreamReader(
                new URL("http://app-server.example:8080/app/" + route).openStream(), "UTF-8")) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    /** Registers a user of its own and returns its userId. */
    static String newUser() throws Exception {
        String mobile = "15" + String.format("%09d", System.nanoTime() % 1000000000L);
        String code = get("user/getVerifyCode?mobile=" + mobile).get("errMsg").getAsString();
        return get("user/saveUser?mobile=" + mobile + "&verifyCode=" + code + "&passWord=pw123456&userName="
                + URLEncoder.encode("测试" + mobile, "UTF-8")).getAsJsonObject("user").get("userId").getAsString();
    }

    /** A new order of the user at the shop, booked and then confirmed by the shop: completed. */
    static String completedOrder(String userId, String shopId) throws Exception {
        String order = get("userShop/appointServe?serveType=0&appointTime=2015-07-01%2010:00&userId=" + userId
                + "&shopId=" + shopId).getAsJsonObject("data").get("shopOrderId").getAsString();
        get("userShop/confirmOrder?shopOrderId=" + order + "&shopId=" + shopId);
        return order;
    }
}
