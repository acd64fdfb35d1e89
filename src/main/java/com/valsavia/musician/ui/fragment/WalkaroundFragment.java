/*
 * Shows a web portal page in a WebView with JavaScript enabled and no cache, plus a register
 * button that opens SmsLoginFragment with from="walkaround" and closes this screen. Until the
 * "isShowProxy" preference is set to false, binding shows a MusicianProxyDialog. Its continue
 * button stores that flag, closes the dialog and asks for storage and then camera permission, one
 * after the other. A LoginEvent subscription closes the screen on success and shows a toast with
 * the error message on failure.
 */
package com.valsavia.musician.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;

import com.valsavia.musician.ValsaviaApplication;
import com.valsavia.musician.R;
import com.valsavia.musician.constant.AppConfig;
import com.valsavia.musician.model.event.LoginEvent;
import com.valsavia.musician.presenter.LoginPresenter;
import com.valsavia.musician.ui.widget.dialog.MusicianProxyDialog;
import com.valsavia.musician.utils.PermissionsUtil;
import com.valsavia.musician.utils.SharePreferenceUtil;
import com.valsavia.musician.utils.ToastUtil;
import com.valsavia.musician.utils.UIHelper;

import org.greenrobot.eventbus.Subscribe;

public class WalkaroundFragment extends ISatFragment<LoginPresenter> {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_walkaround;
    }

    @Override
    public String getTitleString() {
        return null;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onBindView() {
        // initTitle runs before super.onBindView, so it relies on rootView being set before this
        // method is called.
        initTitle();
        super.onBindView();
        WebView webView= (WebView) rootView.findViewById(R.id.web_view);
        webView.loadUrl("http://m.musician-portal.example/app/");
        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // LOAD_NO_CACHE makes the WebView fetch every resource from the network on each load,
        // never from its cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        // The default of true means the dialog appears on every bind until the continue button has
        // stored false.
        boolean isShowProxy =
                SharePreferenceUtil.getSp(getContext()).getBoolean("isShowProxy", true);
        if (isShowProxy) {
            final MusicianProxyDialog dialog = new MusicianProxyDialog(getContext());
            dialog.setContineListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // commit writes the flag at once and before the permission prompts, so the
                    // dialog stays hidden later even if every permission is refused.
                    SharePreferenceUtil.getSp(getContext())
                            .edit()
                            .putBoolean("isShowProxy", false)
                            .commit();
                    dialog.dismiss();
                    // 申请一次存储权限
                    PermissionsUtil.storagePermissionRequest(getActivity(),
                            new PermissionsUtil.PermissionCallBack() {
                                @Override
                                public void grant(boolean isAllGranted) {
                                    // 申请一次相机权限
                                    PermissionsUtil.cameraPermissionRequest(getActivity(),
                                            new PermissionsUtil.PermissionCallBack() {
                                                @Override
                                                public void grant(boolean isAllGranted) {
                                                    if (!isAllGranted) {
                                                        ToastUtil.makeToast(getContext(),
                                                                "未获取到拍照权限，请前往系统权限设置启用拍照权限");
                                                    }
                                                }
                                            });
                                }
                            });
                }
            });
            dialog.startShow();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }



    @Override
    public LoginPresenter initPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void initTitle() {
        rootView.findViewById(R.id.btn_reg).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Bundle bundle=new Bundle();
                // The receiving login screen gets "walkaround" as its origin marker.
                bundle.putString("from","walkaround");
                UIHelper.showIsatCommonActivity(getContext(), SmsLoginFragment.class.getName(),bundle);
                // Closes this screen right after the login screen is launched.
                back();
            }
        });
    }

    public String getInputText(EditText editText) {
        return editText.getText().toString();
    }

    /**
     * 用户登录成功后判断
     * event.eventType == 1000 成功
     * eventType == 1001 登录失败
     */
    @Subscribe
    public void onEvent(LoginEvent event) {
        // No event.presenter check is made here, so this subscriber acts on every LoginEvent it
        // receives, whichever presenter posted it.
        switch (event.eventType) {
            case AppConfig.LOAD_SUCCESS:
                back();
                break;
            case AppConfig.LOAD_FAIL:
                String msg = UIHelper.getErrorMsg(getContext(), event);
                ToastUtil.makeToast(ValsaviaApplication.getInstance(), msg);
        }
    }
}
