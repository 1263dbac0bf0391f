package com.telmeno.core.base.services;

import android.app.Application;

import com.telmeno.core.base.services.function.InternalMessage;

import unnamed.ModuleService;

/**
 * In-app message service.
 */
public interface IInternalMessageService extends ModuleService, InternalMessage {

    /** Used when the message module is not in the app: holds no messages. */
    class DefaultImpl implements IInternalMessageService {
        /**
         * Only init is written here, so every InternalMessage method must have a default body for
         * this concrete class to compile.
         */
        @Override
        public void init(Application application) {
        }
    }

    /** What ServiceManager loads when no implementation class is found. */
    class EmptyService extends DefaultImpl {
    }
}
