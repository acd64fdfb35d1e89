/*
 * Shows a contract PDF taken from the "pdfUrl" argument, using the pdf.js viewer page bundled in
 * the app assets. The URL is encoded and passed to the viewer page as its "file" query parameter.
 * JavaScript and pinch zoom are enabled, and the on-screen zoom buttons are hidden.
 */
package com.valsavia.musician.ui.fragment.contract;

import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.valsavia.musician.R;
import com.valsavia.musician.presenter.ISatPresenter;
import com.valsavia.musician.ui.fragment.ISatFragment;
import com.valsavia.musician.ui.widget.TitleView;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

/**
 * Uses the raw ISatFragment type, and initPresenter returns null, so this screen has no presenter.
 */
public class PdfViewFragment2 extends ISatFragment {

  @ViewInject(R.id.pdfView)
  public WebView webView;
  @ViewInject(R.id.title_view)
  public TitleView title_view;

  public String pdfUrl;

  @Override
  public String getTitleString() {
    return null;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_pdf_view23;
  }

  @Override
  public ISatPresenter initPresenter() {

    return null;
  }

  @Override
  public void onBindView() {
    super.onBindView();
    title_view.setTitleText("合同文件");
    // A missing argument leaves pdfUrl null.
    pdfUrl=getArguments().getString("pdfUrl");
    LogUtil.i("pdfurl:" + pdfUrl);
    WebSettings webSettings = webView.getSettings();
    // Enable Javascript
    webSettings.setJavaScriptEnabled(true);
    //启用webview访问本地文件功能
    webSettings.setAllowFileAccess(true);
    // The viewer page may read neither other local files nor other origins; the contract
    // comes from its server through a cross-origin (CORS) request.
    webSettings.setAllowFileAccessFromFileURLs(false);
    webSettings.setAllowUniversalAccessFromFileURLs(false);
    //设置支持缩放
    webSettings.setSupportZoom(true);
    //启用内置缩放
    webSettings.setBuiltInZoomControls(true);
    //隐藏webview缩放按钮
    webSettings.setDisplayZoomControls(false);
    preView(pdfUrl);
  }

  /**
   * Uri.encode escapes the URL's own query characters so they stay inside the file parameter, for
   * example a.pdf?id=1&v=2 becomes a.pdf%3Fid%3D1%26v%3D2.
   */
  private void preView(String url) {
    //支持pdf文件在线预览
    webView.loadUrl("file:///android_asset/pdfjs/web/viewer.html?file="+Uri.encode(url));
  }
}
