/*
 * Shows hot musicians in a four-column grid, one page per request, with a button that steps
 * through the pages. initData asks the presenter for page 1. The button asks for whatever page
 * pageNum holds. The MusicianHotEvent handler then moves pageNum forward or back to 1 and gives
 * the loaded list to the adapter.
 */
package com.valsavia.musician.ui.fragment.main;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valsavia.musician.ValsaviaApplication;
import com.valsavia.musician.R;
import com.valsavia.musician.constant.AppConfig;
import com.valsavia.musician.model.event.MusicianHotEvent;
import com.valsavia.musician.presenter.UserCommonPresenter;
import com.valsavia.musician.ui.adapter.HomeMusicianAdapter;
import com.valsavia.musician.ui.fragment.ISatFragment;
import com.valsavia.musician.utils.ToastUtil;
import com.valsavia.musician.utils.UIHelper;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

/**
 * 热门
 */
public class HomeTabHotFragment extends ISatFragment<UserCommonPresenter>{

    @ViewInject(R.id.rv_musicians)
    public RecyclerView rv_musicians;

    public HomeMusicianAdapter musicianAdapter;

    /**
     * The page the next button press will request. Only initData and the success branch of onEvent
     * change it.
     */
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
        pageNum = 1;
        presenter.musiciansHot(pageNum);
    }

    @Override
    public void onBindView() {
        LogUtil.i("onBindView");
        musicianAdapter = new HomeMusicianAdapter(R.layout.item_home_grid_musician);
        rv_musicians.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rv_musicians.setAdapter(musicianAdapter);

        // The click does not change pageNum. The number moves only when a success event arrives,
        // so a second press before that requests the same page again.
        rootView.findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.musiciansHot(pageNum);
            }
        });
        super.onBindView();
    }

    @Subscribe
    public void onEvent(MusicianHotEvent event) {
        switch (event.eventType) {
            case AppConfig.LOAD_SUCCESS:
                // After the last page the count wraps to the start. With three pages: loading 1
                // sets pageNum to 2, loading 2 sets it to 3, and loading 3 reports no next page,
                // so pageNum goes back to 1 and the next press reloads page 1.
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
