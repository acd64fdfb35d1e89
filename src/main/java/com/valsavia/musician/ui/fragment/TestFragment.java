/*
 * Shows a web page inside a WebView with JavaScript on and caching off, plus a button that
 * switches to the SMS login screen with "walkaround" as its from value. initTitle wires that
 * button and is called from onBindView, so rootView must already be inflated when binding starts.
 * The fragment also listens for LoginEvent, closing on success and showing the error text on
 * failure.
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
import com.valsavia.musician.utils.ToastUtil;
import com.valsavia.musician.utils.UIHelper;

import org.greenrobot.eventbus.Subscribe;

public class TestFragment extends ISatFragment<LoginPresenter>{

    public String getInputText(EditText v){
        return v.getText().toString();
    }

    @Override
    public void initTitle() {
        // Opens SmsLoginFragment and closes this one, so the two screens do not stack.
        rootView.findViewById(R.id.btn_reg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                b.putString("from","walkaround");
                UIHelper.showIsatCommonActivity(getContext(), SmsLoginFragment.class.getName(),b);
                back();
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onBindView() {
        // Called before the base binding, relying on rootView already being set.
        initTitle();
        super.onBindView();
        WebView webView = rootView.findViewById(R.id.web_view);
        webView.loadUrl("http://test.app.example/app2/");
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        WebSettings settings = webView.getSettings();
        settings. setLoadWithOverviewMode(true );
        settings. setUseWideViewPort(true);//设定支持viewport
        // JavaScript has to be on for the page's scripts to run; the next setting also lets those
        // scripts open windows on their own.
        settings.setJavaScriptEnabled(true);//支持js
        // LOAD_NO_CACHE fetches every resource from the network on each load.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设定缓存模式
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Delegates to the default handling, so alerts behave as if no override were set.
                return super.onJsAlert(view, url, message, result);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Subscribe
    public void onEvent(LoginEvent event) {
        // No presenter check is made, so a LoginEvent from any presenter closes this screen or
        // shows its error.
        switch (event.eventType) {
            case AppConfig.LOAD_SUCCESS:
                back();
                break;
            case AppConfig.LOAD_FAIL:
                String errorMsg = UIHelper.getErrorMsg(getContext(),event);
                ToastUtil.makeToast(ValsaviaApplication.getInstance(),errorMsg);
                break;
        }
    }

    @Override
    public LoginPresenter initPresenter() {
        return new LoginPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_walkaround;
    }

    @Override
    public String getTitleString() {
        return null;
    }

}
