package com.telmeno.core.support.functions.innerbuy;

import com.telmeno.core.base.services.IInnerBuyService;

/**
 * The SDK's in-app purchase module: holds the app's user that purchases belong to (the app hands it over
 * once the user is known). It offers no purchase of its own: every order and query is answered as failed,
 * so nothing is ever paid through it.
 */
public class InnerBuyService extends IInnerBuyService.DefaultImpl {
}
