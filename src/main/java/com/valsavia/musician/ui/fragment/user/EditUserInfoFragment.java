/*
 * Edits the current user's profile: the stored user is shown at once, then a fresh copy is
 * requested through the presenter. The birthday picker and the avatar picker send changes to the
 * server. A successful UpdateUserEvent or UploadAvatarEvent triggers myUserInfo again, and its
 * UserInfoEvent saves the returned user and redraws the screen. Each update sends all four cached
 * profile fields, so they must first be filled by refushUser. Logout clears the stored user, posts
 * LogoutEvent and leaves the screen.
 */
package com.valsavia.musician.ui.fragment.user;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valsavia.musician.ValsaviaApplication;
import com.valsavia.musician.R;
import com.valsavia.musician.constant.AppConfig;
import com.valsavia.musician.model.business.UserService;
import com.valsavia.musician.model.entity.user.ModifyUserInfo;
import com.valsavia.musician.model.entity.user.UserInfo;
import com.valsavia.musician.model.event.LogoutEvent;
import com.valsavia.musician.model.event.UpdateUserEvent;
import com.valsavia.musician.model.event.UploadAvatarEvent;
import com.valsavia.musician.model.event.UserInfoEvent;
import com.valsavia.musician.presenter.UserCommonPresenter;
import com.valsavia.musician.ui.fragment.ISatFragment;
import com.valsavia.musician.ui.widget.datepick.DatePickDialog;
import com.valsavia.musician.ui.widget.datepick.OnSureLisener;
import com.valsavia.musician.ui.widget.datepick.bean.DateType;
import com.valsavia.musician.ui.widget.dialog.BottomMenuDialog;
import com.valsavia.musician.utils.DateUtil;
import com.valsavia.musician.utils.FileUtils;
import com.valsavia.musician.utils.GlideEngine;
import com.valsavia.musician.utils.NewsImageUtil;
import com.valsavia.musician.utils.ToastUtil;
import com.valsavia.musician.utils.UIHelper;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class EditUserInfoFragment extends ISatFragment<UserCommonPresenter> implements View.OnClickListener {

    @ViewInject(R.id.tv_birthday)
    public TextView tv_birthday;
    @ViewInject(R.id.tv_name)
    public TextView tv_name;
    @ViewInject(R.id.tv_desp)
    public TextView tv_desp;
    @ViewInject(R.id.tv_sex)
    public TextView tv_sex;
    @ViewInject(R.id.tv_phone)
    public TextView tv_phone;
    @ViewInject(R.id.img_avatar)
    public ImageView img_avatar;
    @ViewInject(R.id.btn_logout)
    public Button btn_logout;
    /**
     * Local file path of the last picked avatar image, set by MyResultCallback before upload.
     */
    public String path;
    /**
     * name, desp and birthday mirror the user last drawn by refushUser; birthday is epoch
     * milliseconds as decimal text.
     */
    public String sexStr,name,desp,birthday;
    /**
     * 0 is drawn with the first label in refushUser, and any other value with the second.
     */
    public int sex;

    @Event({R.id.rl_birthday, R.id.rl_avatar, R.id.rl_name, R.id.rl_sex, R.id.rl_desp, R.id.btn_logout})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.rl_avatar:
                //头像
                BottomMenuDialog dialog = new BottomMenuDialog(getContext(),this);
                dialog.startShow();
                break;
            case R.id.btn_logout:
                // Clears the stored user first, tells other subscribers via LogoutEvent (the Mine
                // tab opens login), then closes this screen.
                new UserService().loginOut();
                EventBus.getDefault().post(new LogoutEvent());
                back();
                break;
            case R.id.rl_birthday: {
                //出生年月
                DatePickDialog dialog1 = new DatePickDialog(getContext());
                dialog1.setYearLimt(80);
                //设置标题
                dialog1.setTitle("选择出生年月");
                //设置类型
                dialog1.setType(DateType.TYPE_YMD);
                //设置消息体的显示格式，日期格式
                dialog1.setMessageFormat("yyyy-MM-dd");
                //设置选择回调
                dialog1.setOnChangeLisener(null);
                //设置点击确定按钮回调
                dialog1.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        // The picked date becomes its epoch milliseconds as text, the same form
                        // refushUser parses with Long.parseLong.
                        String time = String.valueOf(date.getTime());
                        if(TextUtils.isEmpty(time)){
                            ToastUtil.makeToast(getContext(),"出生年月不能为空");
                            return;
                        }
                        // The server is called only when the timestamp differs from the cached
                        // one, but the label is redrawn either way.
                        if(TextUtils.isEmpty(birthday)||(!birthday.equals(time))){
                            birthday = time;
                            updateUser();
                        }
                        tv_birthday.setText(DateUtil.timeStampToYMD(date.getTime()));
                    }
                });
                dialog1.show();
                break;
            }
        }
    }

    /**
     * Copies the editable fields into the cache before filling the views, so that a later
     * updateUser sends the full current profile, not just the changed field.
     */
    private void refushUser(UserInfo user) {
        this.name = user.name;
        this.sex = user.sex;
        this.birthday = user.birthday;
        this.desp = user.desp;

        NewsImageUtil.initImageView(img_avatar,user.avatar,180);
        tv_name.setText(user.name);
        tv_desp.setText(user.desp);
        if(!TextUtils.isEmpty(user.birthday))
            tv_birthday.setText(DateUtil.getDotYMD(Long.parseLong(user.birthday)));
        tv_sex.setText(user.sex==0?"男":"女");
        tv_phone.setText(user.mobile);
    }

    /**
     * All four cached fields go into each request. For example, a birthday change also resends the
     * name, sex and description last loaded by refushUser.
     */
    private void updateUser(){
        ModifyUserInfo modifyUserInfo = new ModifyUserInfo();
        modifyUserInfo.name = name;
        modifyUserInfo.birthday = birthday;
        modifyUserInfo.desp = desp;
        modifyUserInfo.sex = sex;
        presenter.updateUser(modifyUserInfo);
    }

    @Override
    public void onBindView() {
        super.onBindView();
        // The stored copy fills the screen without waiting for the network; myUserInfo's success
        // later replaces it through the UserInfoEvent handler.
        refushUser(ValsaviaApplication.getCurrentUser());
        presenter.myUserInfo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_menu1://拍照
                startPictureSelector(true);
                break;
            case R.id.tv_menu2: //相册
                startPictureSelector(false);
                break;
            case R.id.tv_menu3: //查看原图
                // Opens the library's preview on a one-item list holding the current avatar,
                // starting at index 0; when the avatar is null, nothing opens.
                if (ValsaviaApplication.getCurrentUser().avatar != null) {
                    String path = ValsaviaApplication.getCurrentUser().avatar ;
                    List<LocalMedia> result = new ArrayList<>();
                    LocalMedia media = new LocalMedia();
                    media.setPath(path);
                    result.add(media);
                    PictureSelector.create(this).externalPicturePreview(0, result, 0);
                }
                break;
        }
    }

    @Subscribe
    public void onEvent(final UserInfoEvent event) {
        // Only replies to this fragment's presenter are handled.
        if(event.presenter != presenter)
            return ;
        switch (event.eventType) {
            case AppConfig.LOAD_SUCCESS:
                // The server's copy becomes the stored current user before it is drawn, so other
                // screens reading the stored user see the same values.
                new UserService().saveUser(event.data);
                refushUser(event.data);
                break;
            case AppConfig.LOAD_FAIL:
                String msg = UIHelper.getErrorMsg(getContext(), event);
                ToastUtil.makeToast(ValsaviaApplication.getInstance(), msg);
                break;
            default:
                break;
        }
    }

    public void startPictureSelector(boolean isCamera){
        PictureSelector pictureSelector = PictureSelector.create(this);
        PictureSelectionModel model;
        //是否为拍照获取图片
        if(isCamera){
            model = pictureSelector.openCamera(PictureMimeType.ofImage());
        }else {
            model = pictureSelector.openGallery(PictureMimeType.ofImage()).isCamera(false);
        }
        // Single selection with a limit of one, and request code 100; picked items arrive in
        // MyResultCallback.onResult.
        PictureSelectionModel model1 = model.selectionMode(1)
                .isPreviewVideo(true)
                .setOutputCameraPath(AppConfig.APP_VIDEO_FILE)
                .imageEngine(GlideEngine.createGlideEngine())
                .cutOutQuality(60)
                .minimumCompressSize(100)
                .maxSelectNum(1);
        model1.forResult(100, new MyResultCallback());
    }

    @Override
    public UserCommonPresenter initPresenter() {
        return new UserCommonPresenter();
    }

    @Subscribe
    public void onEvent(final UpdateUserEvent event) {
        if(event.presenter != presenter)
            return ;
        switch (event.eventType) {
            case AppConfig.LOAD_SUCCESS:
                // After a profile update the screen reloads from the server instead of trusting
                // the local fields, so what is shown is what the server kept.
                presenter.myUserInfo();
                break;
            case AppConfig.LOAD_FAIL:
                String msg = UIHelper.getErrorMsg(getContext(), event);
                ToastUtil.makeToast(ValsaviaApplication.getInstance(), msg);
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEvent(final UploadAvatarEvent event) {
        if(event.presenter != presenter)
            return ;
        switch (event.eventType) {
            case AppConfig.LOAD_SUCCESS:
                // After an upload the new avatar address is taken from a fresh user fetch, not
                // from the local file.
                presenter.myUserInfo();
                break;
            case AppConfig.LOAD_FAIL:
                String msg = UIHelper.getErrorMsg(getContext(), event);
                ToastUtil.makeToast(ValsaviaApplication.getInstance(), msg);
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_edit_user;
    }

    @Override
    public boolean hasBack() {
        return true;
    }

    @Override
    public String getTitleString() {
        return "个人修改";
    }

    /**
     * 返回结果回调
     */
    public class MyResultCallback implements OnResultCallbackListener<LocalMedia> {
        public final String TAG = MyResultCallback.class.getName();

        @Override
        public void onResult(List<LocalMedia> result) {
            // A result with no items does nothing.
            for (LocalMedia media : result) {
                Log.i(TAG, "是否压缩:" + media.isCompressed());
                Log.i(TAG, "压缩:" + media.getCompressPath());
                Log.i(TAG, "原图:" + media.getPath());
                Log.i(TAG, "是否裁剪:" + media.isCut());
                Log.i(TAG, "裁剪:" + media.getCutPath());
                Log.i(TAG, "是否开启原图:" + media.isOriginal());
                Log.i(TAG, "原图路径:" + media.getOriginalPath());
                Log.i(TAG, "Android Q 特有Path:" + media.getAndroidQToPath());
                Log.i(TAG, "宽高: " + media.getWidth() + "x" + media.getHeight());
                Log.i(TAG, "Size: " + media.getSize());
                File path = null;
                File path1 = null;
                // Content URIs are resolved to a file path through FileUtils.getPath; if that
                // gives null, requireNonNull throws a NullPointerException.
                if (!TextUtils.isEmpty(media.getPath())) {
                    if(media.getPath().contains("content")){
                        path = new File(Objects.requireNonNull(FileUtils.getPath(getContext(),Uri.parse(media.getPath()))));
                    }else
                        path = new File(media.getPath());
                }
                // A content-URI Android Q path is resolved and replaces path, while a plain
                // Android Q path goes to path1 instead.
                if(!TextUtils.isEmpty(media.getAndroidQToPath())){
                    if(media.getAndroidQToPath().contains("content")){
                        path = new File(Objects.requireNonNull(FileUtils.getPath(getContext(),Uri.parse(media.getAndroidQToPath()))));
                    }else
                        path1 = new File(media.getAndroidQToPath());
                }
                // path wins when its file exists, otherwise path1; if neither exists, nothing is
                // shown or uploaded.
                if(path!=null&&path.exists()){
                    EditUserInfoFragment.this.path = path.getPath();
                    String fileName = path.getName();
                    String head = fileName.substring(fileName.lastIndexOf(".")+1);
                    LogUtil.i("原路径存在"+ EditUserInfoFragment.this.path);
                }else if(path1!=null&&path1.exists()){
                    EditUserInfoFragment.this.path = path1.getPath();
                    String fileName = path1.getName();
                    String head = fileName.substring(fileName.lastIndexOf(".")+1);
                    LogUtil.i("androidQ路径存在"+ EditUserInfoFragment.this.path);
                }else{
                    // Returning here ends all of onResult, so any later items in the list are
                    // skipped as well.
                    return;
                }
                LogUtil.i("path:"+EditUserInfoFragment.this.path);
                // The local file is shown at once, with the default avatar as placeholder and on
                // error, before the upload finishes.
                Glide.with(getContext()).load(new File(EditUserInfoFragment.this.path)).placeholder(R.drawable.ic_avatar_default).error(R.drawable.ic_avatar_default).into(img_avatar);
                // A successful upload triggers a user reload, which redraws the avatar from the
                // server's value.
                presenter.uploadAvatar(EditUserInfoFragment.this.path);
            }
        }

        @Override
        public void onCancel() {
            Log.i(TAG, "PictureSelector Cancel");
        }
    }
}
