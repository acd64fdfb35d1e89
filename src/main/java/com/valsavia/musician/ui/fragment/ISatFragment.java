/*
 * Base fragment that ties one presenter, an EventBus subscription, an xUtils-injected layout and
 * an optional title bar and PageStateLayout into a single lifecycle. onCreate builds the presenter
 * through initPresenter and registers for events. onCreateView inflates getLayoutId, injects
 * views, wires the PageStateLayout retry click to requestAgain, then runs initMenu, initTitle and
 * onBindView, which by default calls initData. Subclasses report failures through onError, which
 * chooses between a toast, the page's error state or the pageError hook depending on whether the
 * page has loaded. The presenter is released in onDetach and the EventBus registration is removed
 * in onDestroy.
 */
package com.valsavia.musician.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.valsavia.musician.ValsaviaApplication;
import com.valsavia.musician.R;
import com.valsavia.musician.model.event.BaseEvent;
import com.valsavia.musician.presenter.ISatPresenter;
import com.valsavia.musician.ui.widget.CustomizedProgressDialog;
import com.valsavia.musician.ui.widget.PageStateLayout;
import com.valsavia.musician.ui.widget.TitleView;
import com.valsavia.musician.utils.ToastUtil;
import com.valsavia.musician.utils.UIHelper;
import com.umeng.analytics.MobclickAgent;

import com.jaeger.library.StatusBarUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.util.LogUtil;
import org.xutils.x;

public abstract class ISatFragment<P extends ISatPresenter> extends Fragment implements Toolbar.OnMenuItemClickListener {
    /**
     * Created once in onCreate; with instance retention on by default, a configuration change
     * keeps the same fragment and presenter.
     */
    public P presenter;

    /**
     * Kept between onCreateView calls so a retained fragment can hand back its already built view
     * instead of inflating again.
     */
    public View rootView;
    public ProgressDialog progressDialog; //加载进度框

    public PageStateLayout mLayout;

    /**
     * Mirrors getUserVisibleHint and is updated only in setUserVisibleHint.
     */
    public boolean isVisible;

    public TitleView titleView;
    public boolean hasBack = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // retainInstance() returns true unless a subclass overrides it.
        setRetainInstance(retainInstance());
        setHasOptionsMenu(true);
        hasBack = hasBack();
        presenter = initPresenter();
        // EventBus rejects registering the same subscriber twice, and the onEvent(String)
        // subscriber below gives every subclass at least one @Subscribe method, which register
        // needs.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A previous view is reused unless the page layout exists and its showLoginButton()
        // returns true; in that case the whole view is rebuilt.
        if (rootView != null) {
            mLayout = (PageStateLayout) rootView.findViewById(R.id.mLayout);
            if (mLayout == null || !mLayout.showLoginButton()) {
                return rootView;
            }
        }

        // The layout id must be positive, or the fragment cannot be shown at all.
        if (getLayoutId() <= 0) {
            throw new IllegalArgumentException("布局id不正确");
        }

        //设置了布局id,就使用注解启动加载
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Fills the subclass's @ViewInject fields and binds its @Event handlers, so it must run
        // before initMenu and onBindView touch them.
        x.view().inject(this, rootView);

        mLayout = (PageStateLayout) rootView.findViewById(R.id.mLayout);
        // The page state layout is optional; when it is present, its error view retries through
        // againClick, which calls requestAgain and then initData.
        if (mLayout != null) {
            mLayout.setErrorClickListener(againClick);
        }

        // Order matters: initMenu finds titleView, initTitle needs it, and onBindView runs last so
        // subclasses see a fully set up view.
        initMenu();
        initTitle();
        onBindView();

        return rootView;
    }

    public void initMenu() {

        titleView = (TitleView) rootView.findViewById(R.id.title_view);
    }

    public void initTitle() {
        if (titleView != null) {
            // setCenterTitle dereferences titleView, so outside this null check it may only be
            // called when the layout has a title_view.
            setCenterTitle(getTitleString());

            // hasBack was copied from hasBack() in onCreate, so subclasses decide before the view
            // exists.
            if (hasBack) {
                titleView.setLeftButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        back();
                    }
                });
            }
        }
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Home finishes the host activity and action_commit calls the commit hook; false is always
        // returned, so the click is not reported as consumed.
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                getActivity().finish();
                break;

            case R.id.action_commit:
                commit();
                break;
        }
        return false;
    }


    public void back() {
        // A detached fragment does nothing; otherwise the activity is finished first and the
        // keyboard hidden after.
        if (getActivity() != null) {
            getActivity().finish();
            closeKeyBoard();
        }
    }

    public void commit() {

    }

    public void onBindView() {
        initData();
    }

    /**
     * 布局Id
     */
    public abstract int getLayoutId();

    /**
     * 标题
     */
    public abstract String getTitleString();

    public boolean retainInstance() {
        return true;
    }

    public abstract P initPresenter();

    /**
     * 是否显示返回键
     */
    public boolean hasBack() {
        return true;
    }

    /**
     * Empty subscriber that keeps EventBus registration valid for subclasses with no handlers of
     * their own.
     */
    @Subscribe
    public void onEvent(String message) {

    }

    public int getMenuId() {
        return -1;
    }

    public void initData() {

    }

    public void setCenterTitle(String text) {
        LogUtil.i("setCenterTitle text");
        titleView.setTitleText(text);
    }

    public void onError(BaseEvent event) {
        onError(event, false);
    }

    /**
     * 显示错误信息
     *
     * @param event
     * @param pageError
     */
    public void onError(BaseEvent event, boolean pageError) {
        closeProgressDialog();
        String error = UIHelper.getErrorMsg(ValsaviaApplication.getInstance(), event);
        if (mLayout == null) {
            ToastUtil.makeToast(getActivity(), error);
            return;
        }
        if (mLayout.isLoaded()) {
            if (pageError) {
                pageError(error);
            } else {
                ToastUtil.makeToast(getActivity(), error);
            }

        } else {
            mLayout.onError(error);
        }
    }

    /**
     * 分页错误
     *
     * @param error
     */
    public void pageError(String error) {
    }

    /**
     * Safe to call when no dialog was ever created or it is already closed.
     */
    public void closeProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    public void closeKeyBoard() {
        // Needs an attached activity; with nothing focused or no window token the keyboard is left
        // as is.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            IBinder binder = view.getWindowToken();
            if (binder != null) {
                InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public void showProgressDialog() {
        showProgressDialog(true);
    }

    public void showProgressDialog(boolean cancelAble, String msg) {
        // The dialog is created lazily on the first call, and only then do cancelAble and msg
        // apply; later calls reuse it and keep its first settings.
        if (progressDialog == null) {
            progressDialog = new CustomizedProgressDialog(getActivity());
            progressDialog.setCancelable(cancelAble);
            progressDialog.setMessage(msg);
        }
        progressDialog.show();
    }

    public void showProgressDialog(boolean cancelAble) {
        if (progressDialog == null) {
            progressDialog = new CustomizedProgressDialog(getActivity());
            progressDialog.setCancelable(cancelAble);
            // Same lazy creation as above, with the default wait message.
            progressDialog.setMessage(getString(R.string.wait));
        }
        progressDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page tracking keyed by the runtime class's simple name, so each subclass is
        // counted as its own page; onPause closes the same page.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    public void requestAgain() {
        initData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The presenter is released on detach, which comes after onDestroy in the fragment
        // lifecycle.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }


    public View.OnClickListener againClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            requestAgain();
        }
    };

    public static void hideSoftKeyboard(Context context, List<View> views) {
        // A null list is ignored; every view in a non-null list must be non-null.
        if (views == null)
            return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (View view : views) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public View getEmptyView() {
        return getEmptyView(null, getString(R.string.no_data));
    }

    public View getEmptyView(View.OnClickListener clickListener) {
        return getEmptyView(clickListener, getString(R.string.no_data));
    }

    public View getEmptyView(View.OnClickListener clickListener, String title) {
        // Inflated with no parent, so the caller must attach it; the click listener is set only
        // when one is given.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_custom_empty, null, false);

        if (clickListener != null)
            view.setOnClickListener(clickListener);

        ImageView img = view.findViewById(R.id.iv_empty);
        TextView tv_title = view.findViewById(R.id.tv_empty);
        tv_title.setText(title);
        return view;
    }

    /**
     * 设置状态栏颜色
     */
    public void setStatusBar() {
        StatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.colorPrimary));
    }


    /**
     * 全屏模式
     */
    public void fullScreenModel() {
        StatusBarUtil.setTransparentForImageView(getActivity(), null);
    }

    /**
     * 设置状态栏字体是否为暗色模式
     *
     * @param activity
     * @param dark
     */
    public static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        // Both modes lay content out behind the status bar; dark adds the light-status-bar flag,
        // which draws dark status icons, while the other branch uses the stable layout flag
        // instead.
        if (dark) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = getUserVisibleHint();
    }

    public void showInput(EditText ed) {
        // Focus is requested first so the input method has a target view to show the keyboard for.
        ed.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(ed, InputMethodManager.SHOW_IMPLICIT);
    }

    public static Fragment newInstance(String name, Bundle args) {
        // Builds a fragment from its class name and arguments, using the application context.
        return Fragment.instantiate(ValsaviaApplication.getInstance(), name, args);
    }


}
