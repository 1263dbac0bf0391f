package com.telmeno.core.base.services;

import android.app.Application;
import android.content.Context;

import com.telmeno.core.base.beans.GeneralWinningDialogBean;
import com.telmeno.core.base.beans.sign.SignInDialogBean;
import com.telmeno.core.base.common.ad.SceneAdPath;

import unnamed.ModuleService;

/**
 * The SDK's support pages: sign-in and winning dialogs, the user agreement and privacy policy pages.
 */
public interface ISupportService extends ModuleService {
    void showSignInDialog(SignInDialogBean bean, SceneAdPath path);

    /**
     * showGeneralWinningDialog and showGeneralWinningDialog2 take the same arguments but are
     * separate entry points.
     */
    void showGeneralWinningDialog(GeneralWinningDialogBean bean, SceneAdPath path);

    void showGeneralWinningDialog(String text, SceneAdPath path);

    void showGeneralWinningDialog2(GeneralWinningDialogBean bean, SceneAdPath path);

    void launchAgreementPage(Context context);

    void launchPolicyPage(Context context);

    /** Opens the SDK's withdraw page (the "exchange" route). */
    void launchWithdrawActivity(Context context);

    /** What ServiceManager loads when no implementation class is found: no dialogs, no pages. */
    class EmptyService implements ISupportService {
        /**
         * Every method has an empty body: dialogs and pages are not shown, and no callback exists
         * to report it.
         */
        @Override
        public void init(Application application) {
        }

        @Override
        public void showSignInDialog(SignInDialogBean bean, SceneAdPath path) {
        }

        @Override
        public void showGeneralWinningDialog(GeneralWinningDialogBean bean, SceneAdPath path) {
        }

        @Override
        public void showGeneralWinningDialog(String text, SceneAdPath path) {
        }

        @Override
        public void showGeneralWinningDialog2(GeneralWinningDialogBean bean, SceneAdPath path) {
        }

        @Override
        public void launchAgreementPage(Context context) {
        }

        @Override
        public void launchPolicyPage(Context context) {
        }

        @Override
        public void launchWithdrawActivity(Context context) {
        }
    }
}
