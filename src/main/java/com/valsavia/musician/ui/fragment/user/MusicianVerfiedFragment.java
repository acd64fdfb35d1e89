/*
 * Runs the first step of musician verification, where the user enters a stage name, homepage,
 * works, an online platform and any of three roles. On bind it asks the presenter for a dictionary
 * list, and that list comes back later through onEvent(DictListEvent) into dataList, which the
 * platform picker shows. The continue button packs the entered fields into a Bundle and opens
 * UserVerfiedCardFragment with it. When a MusicianVerfiedSuccessEvent is posted on the bus, this
 * screen closes itself with back().
 */
package com.valsavia.musician.ui.fragment.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsavia.musician.ValsaviaApplication;
import com.valsavia.musician.R;
import com.valsavia.musician.constant.AppConfig;
import com.valsavia.musician.model.entity.DictInfo;
import com.valsavia.musician.model.event.DictListEvent;
import com.valsavia.musician.model.event.MusicianVerfiedSuccessEvent;
import com.valsavia.musician.presenter.UserCommonPresenter;
import com.valsavia.musician.ui.fragment.ISatFragment;
import com.valsavia.musician.ui.widget.dialog.PlatformSingleChoseDialog;
import com.valsavia.musician.utils.NewsImageUtil;
import com.valsavia.musician.utils.ToastUtil;
import com.valsavia.musician.utils.UIHelper;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MusicianVerfiedFragment extends ISatFragment<UserCommonPresenter> implements View.OnClickListener{
    @ViewInject(R.id.ic_back)
    public ImageView ic_back;
    @ViewInject(R.id.edt_name)
    public EditText edt_name;
    @ViewInject(R.id.edt_homepage)
    public EditText edt_homepage;
    @ViewInject(R.id.ll_stage_name)
    public LinearLayout ll_stage_name;
    @ViewInject(R.id.ll_platform_name)
    public LinearLayout ll_platform_name;
    @ViewInject(R.id.ll_works_name)
    public LinearLayout ll_works_name;
    @ViewInject(R.id.edt_works)
    public EditText edt_works;
    @ViewInject(R.id.tv_platform)
    public TextView tv_platform;
    @ViewInject(R.id.img_platform)
    public ImageView img_platform;
    @ViewInject(R.id.ll_sing)
    public LinearLayout ll_sing;
    @ViewInject(R.id.ll_lyrics)
    public LinearLayout ll_lyrics;
    @ViewInject(R.id.ll_composing)
    public LinearLayout ll_composing;

    /**
     * Role flags: an empty string means the role is not selected, and a non-empty value is the
     * role label that gets joined into the "role" argument.
     */
    public String isSinger="";
    public String isComposing="";
    public String isLyrice="";
    /**
     * Stays null until the dictionary load succeeds or the picker is first opened, and the picker
     * then builds a fallback list.
     */
    public List<DictInfo> dataList;
    /**
     * Label of the chosen platform, passed on as "homePagePlatform"; it stays null when the user
     * never picks one.
     */
    public String platform;
    /**
     * Passed through unchanged to the next step's arguments.
     */
    public String from;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_verfied_step1;
    }

    @Override
    public void onBindView() {
        fullScreenModel();
        if(getArguments()!=null){
            from=      getArguments().getString("from");
        }
        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        ll_lyrics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag between "" and the role label and swaps the background
                // to match, so the row acts as a toggle.
                if(isLyrice.equals("")){
                    isLyrice="作词";
                    ll_lyrics.setBackgroundResource(R.drawable.btn_red_magenta);
                }else{
                    isLyrice="";
                    ll_lyrics.setBackgroundResource(R.drawable.btn_general_white_hollow_selector);
                }
            }
        });

        ll_composing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isComposing.equals("")){
                    isComposing="作曲";
                    ll_composing.setBackgroundResource(R.drawable.btn_red_magenta);
                }else{
                    isComposing="";
                    ll_composing.setBackgroundResource(R.drawable.btn_general_white_hollow_selector);
                }

            }
        });

        ll_sing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isSinger.equals("")){
                    isSinger="演唱";
                    ll_sing.setBackgroundResource(R.drawable.btn_red_magenta);
                }else{
                    isSinger="";
                    ll_sing.setBackgroundResource(R.drawable.btn_general_white_hollow_selector);
                }

            }
        });
        // Sets the three label rows to 15% opacity; this only changes how they look and does not
        // disable them.
        ll_stage_name.setAlpha(0.15f);
        ll_platform_name.setAlpha(0.15f);
        ll_works_name.setAlpha(0.15f);
        // The result arrives asynchronously in onEvent(DictListEvent), so dataList is still null
        // right after this call.
        presenter.dictList(new String[]{ "10015"});
        super.onBindView();
    }
    /**
     * xUtils binds clicks on these three view ids to this method through the annotation.
     */
    @Event({R.id.btn_continue,R.id.img_arrow_right,R.id.img_platform})
    private void click(View v){
        switch (v.getId()) {
            case R.id.btn_continue:
                    // Only the stage name is required, so homepage and works may be empty and
                    // platform may be null in the bundle.
                    if (TextUtils.isEmpty(edt_name.getText().toString())) {
                        ToastUtil.makeToast(getContext(), "请输入您的艺名");
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("stageName", edt_name.getText().toString());
                    bundle.putString("homepage", edt_homepage.getText().toString());
                    bundle.putString("works", edt_works.getText().toString());
                    bundle.putString("homePagePlatform", platform);
                    // Selected roles are joined in the fixed order singer, lyrics, composing, and
                    // the trailing comma is cut off; for example singer plus composing gives
                    // "演唱,作曲", and no roles gives "".
                    StringBuilder roleStr = new StringBuilder();
                    if(!TextUtils.isEmpty(isSinger)){
                        roleStr.append(isSinger).append(",");
                    }
                    if(!TextUtils.isEmpty(isLyrice)){
                        roleStr.append(isLyrice).append(",");
                    }
                    if(!TextUtils.isEmpty(isComposing)){
                        roleStr.append(isComposing).append(",");
                    }
                    bundle.putString("role",roleStr.toString().length()>0?roleStr.toString().substring(0,roleStr.toString().length()-1):"");
                    bundle.putString("from",from);
                    UIHelper.showIsatCommonActivity(getContext(), UserVerfiedCardFragment.class.getName(), bundle);
                break;
            case R.id.img_platform:
            case R.id.img_arrow_right:
                // Used when the dictionary has not loaded or failed to load; these three entries
                // set only a label, so their remarks stay unset.
                if (dataList == null) {
                    dataList = new ArrayList<>();
                    DictInfo dictInfo = new DictInfo();
                    dictInfo.label = "QQ音乐";
                    dataList.add(dictInfo);
                    DictInfo dictInfo1 = new DictInfo();
                    dictInfo1.label = "网易云";
                    dataList.add(dictInfo1);
                    DictInfo dictInfo2 = new DictInfo();
                    dictInfo2.label = "酷狗音乐";
                    dataList.add(dictInfo2);
                }
                new PlatformSingleChoseDialog(getContext(), "请选择您上线的音乐播放平台", dataList, new PlatformSingleChoseDialog.SingleChoseListener() {
                    @Override
                    public void chose(DictInfo data, int position) {
                        tv_platform.setText(data.label);
                        platform=data.label;
                        // The chosen entry's remarks value is used as the image source for the
                        // platform icon.
                        NewsImageUtil.initImageView(img_platform, data.remarks);
                    }
                }).startShow();
                break;
            default:
        }
    }
    @Override
    public boolean hasBack() {
        return true;
    }

    @Override
    public String getTitleString() {
        return "实名认证";
    }

    @Override
    public void onClick(View v) {
        // Shows a preview of the current user's avatar for tv_menu3, and only when that avatar is
        // non-null.
        switch (v.getId()){
            case R.id.tv_menu3:
                if(ValsaviaApplication.getCurrentUser().avatar!=null) {
                    String path = ValsaviaApplication.getCurrentUser().avatar;
                    List<LocalMedia> selectList = new ArrayList<>();
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(path);
                    selectList.add(localMedia);
                    // 预览图片
                    PictureSelector.create(this).externalPicturePreview(0, selectList, 0);
                }
                break;
                default:
                    break;
        }
    }

    @Subscribe
    public void onEvent(DictListEvent event) {
        // The bus delivers this event to every subscriber, so events from other presenters are
        // ignored.
        if(event.presenter!=presenter){
            return;
        }
        switch (event.eventType) {
            case AppConfig.LOAD_SUCCESS:
                // A successful load replaces the list, including a fallback list built earlier.
                dataList=event.data;
                break;
            case AppConfig.LOAD_FAIL:
                onError(event);
                break;
            default:
        }
    }
    @Override
    public UserCommonPresenter initPresenter() {
        return new UserCommonPresenter();
    }

    /**
     * Posted by the card step after a successful submission, so this first step closes too and the
     * user does not land back on it.
     */
    @Subscribe
    public void onEvent(MusicianVerfiedSuccessEvent entity) {
        LogUtil.i("MusicianVerfiedSuccessEvent");
        back();
    }
}
