package com.branerix.lvtu.d;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Base of the app's screens: sets the layout, binds the views with butterknife, then calls initView().
 * No ad network is bundled: the ad calls below are a plain stand-in that shows no ad and reports it
 * closed at once, and banners stay empty.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected BaseActivity mActivity;

    private QMUITipDialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Ad stand-in: the banner containers stay empty.
     */
    protected void loadBanner(ViewGroup bannerView, ViewGroup bannerView2) {
    }

    /**
     * Ad stand-in: no ad is shown, it counts as closed at once.
     */
    protected void showAd() {
        onContentReady();
    }

    /**
     * Ad stand-in for the ad shown before an action: closed at once, so the action runs.
     */
    protected void showAdForAction() {
        showAd();
    }

    /**
     * Called when the ad is closed.
     */
    protected void onContentReady() {
    }

    protected void showLoading(String msg) {
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg)
                .create();
        loadingDialog.show();
    }

    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    protected void showNoticeTip(View view, String msg) {
        showTip(view, msg, QMUITipDialog.Builder.ICON_TYPE_INFO);
    }

    protected void showErrorTip(View view, String msg) {
        showTip(view, msg, QMUITipDialog.Builder.ICON_TYPE_FAIL);
    }

    private void showTip(View view, String msg, int iconType) {
        QMUITipDialog dialog = new QMUITipDialog.Builder(this).setIconType(iconType).setTipWord(msg).create();
        dialog.show();
        view.postDelayed(dialog::dismiss, 1500);
    }
}
