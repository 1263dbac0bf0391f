package com.telmeno.core.base.services;

import android.app.Application;

import com.telmeno.core.base.services.function.FunctionInnerBuy;

import unnamed.ModuleService;

/**
 * In-app purchase service.
 */
public interface IInnerBuyService extends ModuleService, FunctionInnerBuy {

    /** Used when the purchase module is not in the app: offers nothing. */
    class DefaultImpl implements IInnerBuyService {
        private String userId;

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

    /** What ServiceManager loads when no implementation class is found. */
    class EmptyService extends DefaultImpl {
    }
}
