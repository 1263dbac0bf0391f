package com.telmeno.core.support.functions.innerbuy;

import android.app.Application;

import com.telmeno.core.base.services.IInnerBuyService;

/**
 * The SDK's in-app purchase module: holds the app's user that purchases belong to (the app hands it over
 * once the user is known). It offers no purchase of its own, so nothing is ever paid through it.
 */
public class InnerBuyService implements IInnerBuyService {
    private volatile String userId;

    @Override
    public void init(Application application) {
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String getUserId() {
        return userId;
    }
}
