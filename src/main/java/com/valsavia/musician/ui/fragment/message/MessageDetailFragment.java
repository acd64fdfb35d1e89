/*
 * Shows one message that arrives in the fragment arguments under the key "msg". onBindView reads
 * the message, fills the title, date and content views, and leaves the screen with a toast when
 * the message is missing. The MessagePresenter is used only to filter incoming MessageBackEvents,
 * and only failed events produce a toast.
 */
package com.valsavia.musician.ui.fragment.message;

import android.view.View;
import android.widget.TextView;

import com.valsavia.musician.ValsaviaApplication;
import com.valsavia.musician.R;
import com.valsavia.musician.constant.AppConfig;
import com.valsavia.musician.model.dto.MessageData;
import com.valsavia.musician.model.event.MessageBackEvent;
import com.valsavia.musician.presenter.MessagePresenter;
import com.valsavia.musician.ui.fragment.ISatFragment;
import com.valsavia.musician.ui.widget.TitleView;
import com.valsavia.musician.utils.DateUtil;
import com.valsavia.musician.utils.ToastUtil;
import com.valsavia.musician.utils.UIHelper;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

/**
 * @Description: 消息详情
 */
public class MessageDetailFragment extends ISatFragment<MessagePresenter> {
    @ViewInject(R.id.title_view)
    public TitleView title_view;

    @ViewInject(R.id.tv_msg_title)
    public TextView tv_msg_title;

    @ViewInject(R.id.tv_date)
    public TextView tv_date;

    @ViewInject(R.id.tv_content)
    public TextView tv_content;

    /**
     * Parcelable read from the arguments in onBindView; stays null when the key "msg" is absent.
     */
    public MessageData messageData;
    @Override
    public MessagePresenter initPresenter() {
        return new MessagePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message_detail;
    }

    @Override
    public void onBindView() {
        super.onBindView();
        messageData = getArguments().getParcelable("msg");
        // Without a message there is nothing to show, so the user is told and the screen is
        // closed; the return skips the view setup below, which would dereference the null message.
        if(messageData == null){
            ToastUtil.makeToast(getContext(),"消息不存在");
            back();
            return;
        }

        title_view.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        title_view.setTitleText("消息详情");
        tv_msg_title.setText(messageData.title);
        // timeCreate is passed through DateUtil.getTimeString rather than shown as the raw value.
        tv_date.setText(DateUtil.getTimeString(messageData.timeCreate));
        tv_content.setText(messageData.content);
    }

    @Override
    public boolean hasBack() {
        return false;
    }

    @Override
    public String getTitleString() {
        return null;
    }

    @Subscribe
    public void onEvent(MessageBackEvent event){
        // Each event carries the presenter that produced it; the reference comparison drops events
        // raised for any other fragment's presenter.
        if(event.presenter != presenter){
            return;
        }
        // Only the failure case is handled; success events are ignored here.
        if(event.eventType == AppConfig.LOAD_FAIL){
            String msg = UIHelper.getErrorMsg(getContext(),event);
            ToastUtil.makeToast(ValsaviaApplication.getInstance(),msg);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
