/*
 * Shows the newest musicians in a four-column grid, one page at a time. initData always starts at
 * page 1, a button requests the page held in pageNum, and the MusicianNewestEvent handler advances
 * or resets that number before giving the page's list to the adapter.
 */
package com.valsavia.musician.ui.fragment.main;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valsavia.musician.ValsaviaApplication;
import com.valsavia.musician.R;
import com.valsavia.musician.constant.AppConfig;
import com.valsavia.musician.model.event.MusicianNewestEvent;
import com.valsavia.musician.presenter.UserCommonPresenter;
import com.valsavia.musician.ui.adapter.HomeMusicianAdapter;
import com.valsavia.musician.ui.fragment.ISatFragment;
import com.valsavia.musician.utils.ToastUtil;
import com.valsavia.musician.utils.UIHelper;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

/**
 * 最新
 */
public class HomeTabNewestFragment extends ISatFragment<UserCommonPresenter>{

    @ViewInject(R.id.rv_musicians)
    public RecyclerView rv_musicians;

    public HomeMusicianAdapter musicianAdapter;

    public int pageNum = 1;

    @Override
    public String getTitleString() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_tab;
    }

    @Override
    public void initData() {
        super.initData();
        LogUtil.i("initData");
        // Resetting here makes every initData call start over at the first page, however far the
        // button had paged.
        pageNum = 1;
        presenter.musiciansNewest(pageNum);
    }

    @Override
    public void onBindView() {
        LogUtil.i("onBindView");
        musicianAdapter = new HomeMusicianAdapter(R.layout.item_home_grid_musician);
        rv_musicians.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rv_musicians.setAdapter(musicianAdapter);

        rootView.findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pageNum is read at click time and is only advanced by a success event. A press
                // that comes before the response arrives asks for the same page again.
                presenter.musiciansNewest(pageNum);
            }
        });
        super.onBindView();
    }

    @Subscribe
    public void onEvent(MusicianNewestEvent event) {
        switch (event.eventType) {
            case AppConfig.LOAD_SUCCESS:
                // Paging wraps around. If page 2 of 2 loads, hasNextPage is false and pageNum
                // returns to 1, so the following press shows the first page again instead of an
                // empty one.
                if (event.data.hasNextPage) {
                    pageNum++;
                } else {
                    pageNum = 1;
                }
                musicianAdapter.setNewInstance(event.data.list);
                break;
            case AppConfig.LOAD_FAIL:
                String errorMsg = UIHelper.getErrorMsg(getContext(), event);
                ToastUtil.makeToast(ValsaviaApplication.getInstance(), errorMsg);
                break;
            default:
        }
    }

    @Override
    public UserCommonPresenter initPresenter() {
        return new UserCommonPresenter();
    }
}
