/*
 * Shows the message list page by page. onResume clears the adapter and asks the presenter for page
 * 1, and the adapter's load-more listener asks for whatever page messagePage holds. Each
 * MessageListEvent appends its rows and then either advances the page counter or ends paging.
 * After every successful page, the ids of that page's rows with state 0 are joined and sent
 * through presenter.messageBack. messagePage is the state these paths share, so it may only
 * advance once a page has arrived.
 */
package com.valsavia.musician.ui.fragment.message;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.valsavia.musician.ValsaviaApplication;
import com.valsavia.musician.R;
import com.valsavia.musician.constant.AppConfig;
import com.valsavia.musician.model.dto.MessageData;
import com.valsavia.musician.model.event.MessageListEvent;
import com.valsavia.musician.presenter.MessagePresenter;
import com.valsavia.musician.ui.adapter.MessageAdapter;
import com.valsavia.musician.ui.fragment.ISatFragment;
import com.valsavia.musician.ui.widget.TitleView;
import com.valsavia.musician.utils.ToastUtil;
import com.valsavia.musician.utils.UIHelper;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

/**
 * @Description: 消息列表
 */
public class MessageListFragment extends ISatFragment<MessagePresenter>{

    @ViewInject(R.id.title_view)
    public TitleView title_view;

    @ViewInject(R.id.recycler_view)
    public RecyclerView recycler_view;

    /**
     * Created in onBindView; onResume and onEvent both use it, so they rely on onBindView having
     * run first.
     */
    public MessageAdapter messageAdapter;

    /**
     * Next page to request, starting at 1; it is incremented only after a successful page reports
     * hasNextPage.
     */
    public int messagePage = 1;
    @Override
    public void onBindView() {
        super.onBindView();

        title_view.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        title_view.setTitleText("消息列表");
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        messageAdapter = new MessageAdapter(R.layout.item_message);
        messageAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Requests the current messagePage; a failed load leaves the counter unchanged, so
                // a retry fetches the same page again.
                presenter.messageList(messagePage,0);
            }
        });
        recycler_view.setAdapter(messageAdapter);
    }

    @Override
    public MessagePresenter initPresenter() {
        return new MessagePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public boolean hasBack() {
        return false;
    }

    @Override
    public String getTitleString() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume starts again from page 1 on an empty list, since results go through
        // addData and are appended to what the adapter holds.
        messagePage = 1;
        messageAdapter.setNewInstance(null);
        presenter.messageList(messagePage,0);
    }


    @Subscribe
    public void onEvent(MessageListEvent event){
        // Results that belong to another fragment's presenter are skipped by reference comparison.
        if(event.presenter != presenter){
            return;
        }
        if(event.eventType == AppConfig.LOAD_SUCCESS){
            if(event.data != null && event.data.list != null && event.data.list.size() > 0){
                messageAdapter.addData(event.data.list);
            }
            // The load-more state is reset first, before deciding whether paging should end.
            messageAdapter.getLoadMoreModule().loadMoreComplete();
            // Example: page 1 arrives with hasNextPage true, so messagePage becomes 2 and the next
            // load-more requests page 2; when hasNextPage is false or data is null,
            // loadMoreEnd(true) ends further load-more requests.
            if(event.data != null && event.data.hasNextPage){
                messagePage ++;
            }else{
                messageAdapter.getLoadMoreModule().loadMoreEnd(true);
            }

            //批量读取
            StringBuffer stringBuffer = new StringBuffer();
            // Collects only this page's rows with state 0; for example, ids 5 (state 0), 6 (state
            // 1) and 9 (state 0) build "5,9,".
            if(event.data != null && event.data.list != null){
                for(int i=0;i<event.data.list.size();i++){
                    MessageData messageData = event.data.list.get(i);
                    if(messageData.state == 0){
                        stringBuffer.append(messageData.id);
                        stringBuffer.append(",");
                    }
                }
            }
            String string = stringBuffer.toString();
            if(!TextUtils.isEmpty(string)){
                // Drops the trailing comma, turning "5,9," into "5,9"; the isEmpty check skips the
                // call when no row had state 0.
                string = string.substring(0,string.length()-1);
                presenter.messageBack(string);
            }

        }else if(event.eventType == AppConfig.LOAD_FAIL){
            String msg = UIHelper.getErrorMsg(getContext(),event);
            ToastUtil.makeToast(ValsaviaApplication.getInstance(),msg);
            // Marks the load as failed in the adapter and leaves messagePage as it was, so the
            // same page is asked for again.
            messageAdapter.getLoadMoreModule().loadMoreFail();
        }

    }
}
