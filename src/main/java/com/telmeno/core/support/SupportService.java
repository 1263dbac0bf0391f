package com.telmeno.core.support;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.quaronia.finevideo.module.withdraw.WithdrawActivity;
import com.quaronia.finevideo.ui.widget.dialog.CommonRedPacketSuccessDialog;
import com.quaronia.finevideo.ui.widget.dialog.SignInSuccessDialog;
import com.telmeno.core.base.beans.GeneralWinningDialogBean;
import com.telmeno.core.base.beans.sign.SignInDialogBean;
import com.telmeno.core.base.common.ad.SceneAdPath;
import com.telmeno.core.base.services.ISupportService;

import kotlin.Unit;
import unnamed.AdLog;
import unnamed.AgreementHelper;
import unnamed.SceneAdSdk;

/**
 * The SDK's support pages: the sign-in and winning dialogs are shown over the activity on top (the app's
 * sign-in and red packet dialogs), the user agreement and privacy policy open in the in-app web page.
 */
public class SupportService implements ISupportService {
    private static final String TAG = "xmscenesdk_SUPPORT";
    /**
     * The dialog gets this name as its popup name.
     */
    private static final String WINNING_POP_NAME = "通用中奖弹窗";

    @Override
    public void init(Application application) {
    }

    @Override
    public void showSignInDialog(SignInDialogBean bean, SceneAdPath path) {
        // With no usable activity or no bean, nothing is shown and no callback runs.
        Activity activity = topActivity(path);
        if (activity == null || bean == null) {
            return;
        }
        // Closing the dialog does nothing further; Unit is returned because the callback is a
        // Kotlin function.
        new SignInSuccessDialog(activity, bean.getCoin(), () -> Unit.INSTANCE).showPopupWindow();
    }

    @Override
    public void showGeneralWinningDialog(GeneralWinningDialogBean bean, SceneAdPath path) {
        Activity activity = topActivity(path);
        if (activity == null || bean == null) {
            return;
        }
        // A null title is shown as empty.
        String title = bean.getTitle() == null ? "" : bean.getTitle();
        new CommonRedPacketSuccessDialog(activity, bean.getReward(), title, WINNING_POP_NAME, () -> Unit.INSTANCE)
                .showPopupWindow();
    }

    /** The text is the dialog's bean as JSON; plain text is shown as the title of a dialog without reward. */
    @Override
    public void showGeneralWinningDialog(String text, SceneAdPath path) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        GeneralWinningDialogBean bean = null;
        try {
            // Text that is not JSON makes Gson throw a RuntimeException, which leaves bean null.
            bean = new Gson().fromJson(text, GeneralWinningDialogBean.class);
        } catch (RuntimeException e) {
            // not JSON: plain text
        }
        // After a failed parse, the whole text becomes the title and the reward keeps the bean's
        // default.
        if (bean == null) {
            bean = new GeneralWinningDialogBean();
            bean.setTitle(text);
        }
        showGeneralWinningDialog(bean, path);
    }

    @Override
    public void showGeneralWinningDialog2(GeneralWinningDialogBean bean, SceneAdPath path) {
        // Shows the same dialog as showGeneralWinningDialog.
        showGeneralWinningDialog(bean, path);
    }

    @Override
    public void launchAgreementPage(Context context) {
        if (context != null) {
            AgreementHelper.openUserAgreement(context);
        }
    }

    @Override
    public void launchPolicyPage(Context context) {
        if (context != null) {
            AgreementHelper.openPrivacyPolicy(context);
        }
    }

    @Override
    public void launchWithdrawActivity(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, WithdrawActivity.class);
            // Starting an activity from a non-activity context without NEW_TASK makes Android
            // throw.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /** A dialog needs a window: the activity on top, or none when the app has no activity alive. */
    private static Activity topActivity(SceneAdPath path) {
        Activity activity = SceneAdSdk.getTopActivity();
        // A finishing activity cannot host a new window. The entrance is logged to tell which call
        // found no page.
        if (activity == null || activity.isFinishing()) {
            AdLog.w(TAG, "没有可显示弹窗的页面" + (path == null ? "" : ": " + path.getActivityEntrance()));
            return null;
        }
        return activity;
    }
}
