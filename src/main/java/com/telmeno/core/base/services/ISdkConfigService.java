package com.telmeno.core.base.services;

import android.app.Application;

import unnamed.ModuleService;

/**
 * The SDK's remote configuration service.
 */
public interface ISdkConfigService extends ModuleService {

    /** What ServiceManager loads when no implementation class is found. */
    class EmptyService implements ISdkConfigService {
        /**
         * The interface declares nothing beyond ModuleService, so init is all an implementation
         * has to provide.
         */
        @Override
        public void init(Application application) {
        }
    }
}
