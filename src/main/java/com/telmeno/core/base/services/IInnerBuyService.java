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
        @Override
        public void init(Application application) {
        }
    }

    /** What ServiceManager loads when no implementation class is found. */
    class EmptyService extends DefaultImpl {
    }
}
