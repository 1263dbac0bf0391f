/*
 * Sends the user-coin requests of the SDK through NetRequest2: one read of the user's info, and
 * two posts that add or update coins for a category and action. Both posts share postCoin, which
 * builds the same JSON body and differs only by path. Callers get the raw Volley listeners'
 * results back, with no parsing here.
 */
package com.telmeno.core.coin.controller;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseProtocolService;
import unnamed.NetRequest2;

/**
 * Requests of the SDK's user-coin service: the user's info, and adding or updating coins for an
 * action. Each answer's "data" is the user's info after the call.
 */
public class UserNetController extends BaseProtocolService {
    /**
     * The query flag is part of the path constant, so buildUrl receives a path that already holds
     * a query string.
     */
    private static final String USER_INFO_PATH = "/api/userCoin/getUserCoinInfo?isCreate=1";
    private static final String ADD_COIN_PATH = "/api/userCoin/addCoin";
    private static final String UPDATE_COIN_PATH = "/api/userCoin/updateCoin";

    public UserNetController(Context context) {
        super(context);
    }

    public void getUserInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Sends no request data, unlike postCoin.
        NetRequest2.newBuilder(context)
                .setMethod(0)
                .setUrl(buildUrl(USER_INFO_PATH))
                .setSuccessListener(listener)
                .setErrorListener(errorListener)
                .build()
                .send();
    }

    public void addCoin(int category, int action, String actionPrice, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        postCoin(ADD_COIN_PATH, category, action, actionPrice, listener, errorListener);
    }

    /**
     * Differs from addCoin only by the path; the body is identical.
     */
    public void updateCoin(int category, int action, String actionPrice, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        postCoin(UPDATE_COIN_PATH, category, action, actionPrice, listener, errorListener);
    }

    private void postCoin(String path, int category, int action, String actionPrice, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        try {
            body.put("coinCategory", category);
            body.put("coinAction", action);
            // actionPrice goes in as a String; a null value leaves the key out, since putting null
            // removes it.
            body.put("actionPrice", actionPrice);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetRequest2.newBuilder(context)
                .setMethod(1)
                .setUrl(buildUrl(path))
                .setRequestData(body)
                .setSuccessListener(listener)
                .setErrorListener(errorListener)
                .build()
                .send();
    }

    @Override
    protected String getServiceName() {
        // Same service name that UserService and DeviceActivateManager use in their own requests.
        return "scenead_core_service";
    }
}
