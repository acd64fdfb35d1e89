/*
 * Shows a signed-in musician's own songs as a three-column, paged grid and a floating button that
 * opens a small menu for copying web links. Each load starts from initData, which resets the page
 * and the list and asks a fresh presenter for page 1. Replies arrive through onEvent, which drops
 * any reply not tied to the current presenter and then fills the adapter and advances
 * songListPage. onResume reloads the list and picks between the grid and the verification panels
 * from the current user's verification state. The popup, its rotating button icon and the copy
 * dialogs all share mPopWindow and btn_float_action.
 */
package com.valsavia.musician.ui.fragment.main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valsavia.musician.ValsaviaApplication;
import com.valsavia.musician.R;
import com.valsavia.musician.constant.AppConfig;
import com.valsavia.musician.model.entity.user.MusicianSongsInfo;
import com.valsavia.musician.model.event.MusicianSongsEvent;
import com.valsavia.musician.presenter.UserCommonPresenter;
import com.valsavia.musician.ui.adapter.MySongAdapter;
import com.valsavia.musician.ui.fragment.ISatFragment;
import com.valsavia.musician.ui.fragment.song.SongDetailFragment;
import com.valsavia.musician.ui.fragment.user.MusicianVerfiedFragment;
import com.valsavia.musician.ui.widget.DividerItemDecoration;
import com.valsavia.musician.ui.widget.dialog.MusicianCopyAlertDialog;
import com.valsavia.musician.ui.widget.dialog.MusicianCopyWorkAlertDialog;
import com.valsavia.musician.utils.DeviceUtil;
import com.valsavia.musician.utils.ToastUtil;
import com.valsavia.musician.utils.UIHelper;

import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

public class SongLibFragment extends ISatFragment<UserCommonPresenter> implements View.OnClickListener {

    /**
     * Next page to request; it starts at 1 and moves forward only when a reply reports
     * hasNextPage.
     */
    public int songListPage = 1;

    @ViewInject(R.id.btn_float_action)
    public FloatingActionButton btn_float_action;
    @ViewInject(R.id.recycler_view)
    public RecyclerView recycler_view;
    @ViewInject(R.id.ll_unverfied)
    public LinearLayout ll_unverfied;
    @ViewInject(R.id.ll_verfieding)
    public LinearLayout ll_verfieding;
    @ViewInject(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Identity token for the live request chain: onEvent compares each reply's presenter with this
     * reference, so replacing it cancels interest in replies still in flight.
     */
    public UserCommonPresenter commandPresenter = new UserCommonPresenter();

    public MySongAdapter mySongAdapter;
    /**
     * Rebuilt on every open of the menu; the old instance is kept only so that the next tap can
     * dismiss it.
     */
    public PopupWindow mPopWindow;

    @Override
    public void initData() {
        LogUtil.i("initData userCommonPresenter:" + commandPresenter);
        if (commandPresenter == null) {
            return;
        }
        songListPage = 1;
        // A new presenter, so that replies still coming for the old list are dropped by onEvent.
        commandPresenter = new UserCommonPresenter();
        // Clears the grid before page 1 arrives, so that onEvent's addData appends to an empty
        // list.
        mySongAdapter.setNewInstance(new ArrayList<MusicianSongsInfo>());

        LogUtil.i(" getLoadMoreStatus:" + mySongAdapter.getLoadMoreModule().getLoadMoreStatus());

        commandPresenter.myMusicianSongList(songListPage);
    }

    @Override
    public void onBindView() {
        LogUtil.i("onBindView");
        initGridView();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once; progress is then shown only by the adapter's
                // load-more state.
                swipeRefreshLayout.setRefreshing(false);
                initData();
            }
        });

        rootView.findViewById(R.id.btn_verfied).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.showIsatCommonActivity(getContext(), MusicianVerfiedFragment.class.getName());
            }
        });

        btn_float_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.i("mPopWindow:" + mPopWindow);
                // Dismissing fires the popup's dismiss listener, which rotates the icon back and
                // restores the default image.
                if (mPopWindow != null && mPopWindow.isShowing()) {
                    LogUtil.i(" mPopWindow.dismiss()");
                    mPopWindow.dismiss();
                } else {
                    if (mPopWindow != null) {
                        LogUtil.i("mPopWindow!=null mPopWindow.show()：" + mPopWindow.isShowing());
                        // An old, already-hidden popup is dismissed again, and the close icon is
                        // set explicitly so the new menu opens with it.
                        mPopWindow.dismiss();
                        btn_float_action.setImageResource(R.mipmap.ic_float_btn_close);
                    } else {
                        LogUtil.i("mPopWindow.show()");
                    }
                    showAnim();
                    popWindow();
                }
            }
        });
    }


    @Override
    public UserCommonPresenter initPresenter() {
        return new UserCommonPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_song_lib;
    }

    @Override
    public String getTitleString() {
        return null;
    }

    private void initGridView() {
        // Three items per row; the empty view appears whenever the adapter holds no data,
        // including right after initData clears it.
        mySongAdapter = new MySongAdapter(R.layout.item_my_songs);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 3);

        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_works_empty, null);
        emptyView.findViewById(R.id.btn_copy).setOnClickListener(new View.OnClickListener() {
            public ClipboardManager cm;
            public ClipData mClipData;

            @Override
            public void onClick(View view) {
                // Copies a fixed link to the system clipboard as plain text, then confirms with a
                // toast.
                cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
// 创建普通字符型ClipData
                mClipData = ClipData.newPlainText("Label", "http://m.songlib.example/");
// 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                ToastUtil.makeToast(getContext(), "复制成功");
            }
        });

        mySongAdapter.setEmptyView(emptyView);
        recycler_view.addItemDecoration(new DividerItemDecoration(R.color.transparent, getContext(), R.dimen.general_layout_margin_medium));
        recycler_view.setLayoutManager(mLayoutManager);
        // Requests songListPage, which onEvent has already moved past the last loaded page. For
        // example, after page 1 arrives with hasNextPage, scrolling to the end asks for page 2.
        mySongAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LogUtil.i("onLoadMore");
                if (commandPresenter != null) {
                    commandPresenter.myMusicianSongList(songListPage);
                }
            }
        });
        mySongAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                LogUtil.i("position:" + i + " mySongAdapter.getItemCount():" + baseQuickAdapter.getItemCount());
                // Guards against a position outside the data, such as a tap that arrives while the
                // list is being replaced.
                if (i < baseQuickAdapter.getItemCount() && baseQuickAdapter.getItemCount() > 0) {
                    List data = baseQuickAdapter.getData();
                    if (data.get(i) != null) {
                        Bundle bundle = new Bundle();
                        // The detail screen receives the song's id as a long under "songId" and
                        // its name under "songName".
                        bundle.putLong("songId", ((MusicianSongsInfo) data.get(i)).id);
                        bundle.putString("songName", ((MusicianSongsInfo) data.get(i)).name);
                        UIHelper.showIsatCommonActivity(getContext(), SongDetailFragment.class.getName(), bundle);
                    }
                }
            }
        });
        recycler_view.setAdapter(mySongAdapter);
        // Lets the grid scroll on its own rather than hand its scrolling to an enclosing scrolling
        // parent.
        recycler_view.setNestedScrollingEnabled(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_bg:
                LogUtil.i("ll_bg isShow:");
                if (mPopWindow != null) {
                    // Tapping the popup's background closes it; the dismiss listener then resets
                    // the button.
                    mPopWindow.dismiss();
                }
                break;

            case R.id.btn1:
            {
                btn_float_action.setImageResource(R.mipmap.ic_float_btn_close);
                // Opens the dialog with the first link, and the dialog's continue button only
                // closes it.
                MusicianCopyWorkAlertDialog musicianCopyAlertDialog = new MusicianCopyWorkAlertDialog(getContext(),
                        this, getString(R.string.n_musician_valsavia_com_title_demo), getString(R.string.n_musician_valsavia_com) + "https://work.songlib.example/");
                musicianCopyAlertDialog.setContinueListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        musicianCopyAlertDialog.dismiss();
                    }
                });
                musicianCopyAlertDialog.startShow();
            }
            break;
            case R.id.btn2:
            {
                btn_float_action.setImageResource(R.mipmap.ic_float_btn_close);

                // Same flow as btn1, but with the second dialog class and a different title and
                // link.
                MusicianCopyAlertDialog musicianCopyAlertDialog = new MusicianCopyAlertDialog(getContext(),
                        this, getString(R.string.n_musician_valsavia_com_title), getString(R.string.n_musician_valsavia_com) + "http://m.songlib.example/");
                musicianCopyAlertDialog.setContinueListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        musicianCopyAlertDialog.dismiss();
                    }
                });
                musicianCopyAlertDialog.startShow();
            }
            break;
        }
    }


    private void dismissPopview() {
        LogUtil.i("dismissPopview isShow:");
        // Reverses showAnim: it spins the button from 90° back to 0° around its centre over 200
        // ms.
        RotateAnimation animation = new RotateAnimation(90, 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        btn_float_action.startAnimation(animation);
        btn_float_action.setImageResource(R.mipmap.ic_float_btn_default);
    }

    /**
     * 显示动画
     */
    private void showAnim() {
        LogUtil.i("showAnim");
        // Rotates 0° to 90° around the button's centre over 200 ms while switching to the close
        // icon.
        RotateAnimation animation = new RotateAnimation(0, 90,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        btn_float_action.startAnimation(animation);
        btn_float_action.setImageResource(R.mipmap.ic_float_btn_close);
    }

    private void popWindow() {
        View customView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_popwindow_song_lib, null);
        mPopWindow = new PopupWindow(customView);
        mPopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The height is fixed at 200 dp, converted to pixels, and is also used below to place the
        // popup.
        mPopWindow.setHeight(DeviceUtil.dp2px(ValsaviaApplication.getInstance(), 200));
        mPopWindow.setAnimationStyle(R.style.animBottom);
        // Focusable plus outside-touchable lets a tap outside the menu, or the back key, close it,
        // which runs onDismiss.
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        // A background drawable is set so that the outside touches can dismiss the window.
        ColorDrawable dw = new ColorDrawable(0000000000);
        mPopWindow.setBackgroundDrawable(dw);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                LogUtil.i("onDismiss");
                dismissPopview();
            }
        });
        int[] location = new int[2];
        btn_float_action.getLocationOnScreen(location);
        // Holds the popup's height, not its width. The top is placed that far plus 11 dp above the
        // button's on-screen top, so the menu sits just above the button.
        int popWidth = mPopWindow.getHeight();
        mPopWindow.showAtLocation(btn_float_action, Gravity.NO_GRAVITY,
                location[0], location[1] - popWidth - DeviceUtil.dp2px(getContext(), 11));
        // The menu's views are wired after the menu is shown; their clicks all go to onClick.
        customView.findViewById(R.id.ll_bg).setOnClickListener(this);
        customView.findViewById(R.id.btn1).setOnClickListener(this);
        customView.findViewById(R.id.btn2).setOnClickListener(this);
    }

    @Subscribe
    public void onEvent(MusicianSongsEvent event) {
        // Drops replies that belong to an earlier load, because initData makes a new presenter on
        // every refresh.
        if (event.presenter != commandPresenter) {
            return;
        }
        int type = event.eventType;
        switch (type) {
            case AppConfig.LOAD_FAIL: {
                String msg = UIHelper.getErrorMsg(getContext(), event);
                ToastUtil.makeToast(ValsaviaApplication.getInstance(), msg);
                // Marks load-more as failed so the adapter offers a retry, which calls onLoadMore
                // with the unchanged page.
                mySongAdapter.getLoadMoreModule().loadMoreFail();
                break;
            }

            case AppConfig.LOAD_SUCCESS: {
                // Only non-empty lists are appended; an empty page still updates the load-more
                // state below.
                if (event.data != null && event.data.list != null && event.data.list.size() > 0) {
                    mySongAdapter.addData(event.data.list);
                }
                if (event.data != null) {
                    mySongAdapter.getLoadMoreModule().loadMoreComplete();
                    // Example: page 2 with hasNextPage true sets songListPage to 3, while false
                    // ends paging and true is passed to loadMoreEnd.
                    if (event.data.hasNextPage) {
                        songListPage++;
                    } else {
                        mySongAdapter.getLoadMoreModule().loadMoreEnd(true);
                    }
                } else {
                    // A reply with no data is treated as the last page, so no further load-more
                    // requests follow.
                    mySongAdapter.getLoadMoreModule().loadMoreComplete();
                    mySongAdapter.getLoadMoreModule().loadMoreEnd(true);
                }
                break;
            }
        }
    }


    /**
     * 刷新用户信息
     */
    private void refushUserInfoView() {

        // With no signed-in user, all three views keep their current visibility.
        if (ValsaviaApplication.getCurrentUser() == null) {
            return;
        }
        // A verified user always sees the song grid, whatever verifiedStatus holds.
        if (ValsaviaApplication.isVerfied()) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            ll_unverfied.setVisibility(View.GONE);
            ll_verfieding.setVisibility(View.GONE);
            return;
        }
        // Statuses 0 and 2 both show the unverified panel and 1 shows the in-progress panel; any
        // other value leaves the views unchanged.
        switch (ValsaviaApplication.getCurrentUser().verifiedStatus) {
            case 0:
                ll_unverfied.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
                ll_verfieding.setVisibility(View.GONE);
                break;
            case 1:
                swipeRefreshLayout.setVisibility(View.GONE);
                ll_verfieding.setVisibility(View.VISIBLE);
                ll_unverfied.setVisibility(View.GONE);
                break;
            case 2:
                swipeRefreshLayout.setVisibility(View.GONE);
                ll_verfieding.setVisibility(View.GONE);
                ll_unverfied.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i("onResume");
        StatusBarUtil.setLightMode(getActivity());
        // The list is reloaded from page 1 each time the fragment resumes, discarding pages loaded
        // earlier.
        initData();
        refushUserInfoView();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.i("setUserVisibleHint isVisibleToUser:" + isVisibleToUser);
        // Only runs when the fragment becomes visible to the user, and it calls getActivity
        // without using the result.
        if (isVisibleToUser) {
            getActivity();
        }
    }
}
