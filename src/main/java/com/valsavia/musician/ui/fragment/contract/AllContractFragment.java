/*
 * Shows the user's contracts as a paged list. The first page is requested at bind time, and each
 * load-more call asks for the current page number. The resulting AllMusicianContractEvent appends
 * rows to MyContractAdapter and either moves page forward or ends loading. Only events posted by
 * this fragment's own CommandPresenter change the list.
 */
package com.valsavia.musician.ui.fragment.contract;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.valsavia.musician.R;
import com.valsavia.musician.constant.AppConfig;
import com.valsavia.musician.model.event.AllMusicianContractEvent;
import com.valsavia.musician.presenter.CommandPresenter;
import com.valsavia.musician.ui.adapter.MyContractAdapter;
import com.valsavia.musician.ui.fragment.ISatFragment;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

/**
 * AllContractFragment 我的合约 全部
 */

public class AllContractFragment extends ISatFragment<CommandPresenter> {

    /**
     * Number of the next page to request; it starts at 1 and is raised only by a successful
     * response that reports another page.
     */
    public int page = 1;

    @ViewInject(R.id.recycler_view)
    public RecyclerView recycler_view;
    public MyContractAdapter contractAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contract;
    }

    @Override
    public String getTitleString() {
        return  "我的合约";
    }

    @Override
    public void onBindView() {
        super.onBindView();
        presenter.myMusicianAllContract(page);
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        contractAdapter=new MyContractAdapter(R.layout.item_contract);
        contractAdapter.onAttachedToRecyclerView(recycler_view);
        // Shown while the adapter holds no rows, for example when the first page comes back empty.
        contractAdapter.setEmptyView(R.layout.layout_custom_empty);
        contractAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.myMusicianAllContract(page);
            }


        });
        recycler_view.setAdapter(contractAdapter);
    }

    @Subscribe
    public void onEvent(AllMusicianContractEvent event) {
        // The dialog is closed before the presenter check, so events from other presenters close
        // it too.
        closeProgressDialog();
        if(event.presenter!=presenter){
            return;
        }
        switch (event.eventType){
            case AppConfig.LOAD_SUCCESS:
                if(event.data!=null&&event.data.size()>0){
                    contractAdapter.addData(event.data);
                }
                contractAdapter.getLoadMoreModule().loadMoreComplete();
                // For example, page 1 returning hasNextPage=true makes the next load-more ask for
                // page 2; false makes loadMoreEnd(true) stop further requests and hide the footer.
                if (event.hasNextPage){
                    page+=1;
                }else {
                    contractAdapter.getLoadMoreModule().loadMoreEnd(true);
                }
                break;
            case AppConfig.LOAD_FAIL:
                onError(event);
                // page is not changed on failure, so the retry offered by loadMoreFail asks for
                // the same page again.
                contractAdapter.getLoadMoreModule().loadMoreFail();
                break;
        }
    }

    @Override
    public CommandPresenter initPresenter() {
        return new CommandPresenter();
    }
}
