/*
 * Runs the profile tab. It draws the signed-in user, shows an unread-message badge and the app
 * version, and sends each menu row to its screen behind login and musician-verification checks.
 * Results arrive through EventBus handlers, and each handler drops events whose presenter is not
 * an instance this fragment created. Every onResume re-runs initData, which fetches user info and
 * the message list again. An avatar change starts in the bottom menu, goes through the picture
 * selector to MyResultCallback, and ends in an upload. A successful upload triggers a new
 * user-info fetch, whose result is saved and then redrawn by refushUserView.
 */
package com.valsavia.musician.ui.fragment.main;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valsavia.musician.ValsaviaApplication;
import com.valsavia.musician.R;
import com.valsavia.musician.constant.AppConfig;
import com.valsavia.musician.model.business.UserService;
import com.valsavia.musician.model.entity.user.UserInfo;
import com.valsavia.musician.model.event.CheckVerEvent;
import com.valsavia.musician.model.event.LogoutEvent;
import com.valsavia.musician.model.event.MessageListEvent;
import com.valsavia.musician.model.event.UploadAvatarEvent;
import com.valsavia.musician.model.event.UserInfoEvent;
import com.valsavia.musician.presenter.AboutPresenter;
import com.valsavia.musician.presenter.MessagePresenter;
import com.valsavia.musician.presenter.UserCommonPresenter;
import com.valsavia.musician.ui.fragment.ISatFragment;
import com.valsavia.musician.ui.fragment.contract.AllContractFragment;
import com.valsavia.musician.ui.fragment.message.MessageListFragment;
import com.valsavia.musician.ui.fragment.sys.FeedbackFragment;
import com.valsavia.musician.ui.fragment.sys.SettingFragment;
import com.valsavia.musician.ui.fragment.user.MusicianVerfiedFragment;
import com.valsavia.musician.ui.widget.dialog.BottomMenuDialog;
import com.valsavia.musician.utils.DeviceUtil;
import com.valsavia.musician.utils.FileUtils;
import com.valsavia.musician.utils.GlideEngine;
import com.valsavia.musician.utils.NewsImageUtil;
import com.valsavia.musician.utils.PermissionsUtil;
import com.valsavia.musician.utils.ToastUtil;
import com.valsavia.musician.utils.UIHelper;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import com.jaeger.library.StatusBarUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MineFragment extends ISatFragment<UserCommonPresenter> implements View.OnClickListener{

    public static final int REQUEST_CODE = 120;
    /**
     * Request code handed to ScanUtil.startScan when the QR scanner is opened.
     */
    public static final int REQUEST_CODE_SCAN_ONE = 10001;

    /**
     * This is separate from the instance that initPresenter returns. The user-info and
     * avatar-upload requests go through this field, and the UserInfoEvent and UploadAvatarEvent
     * handlers accept only events that carry it.
     */
    public UserCommonPresenter userCommonPresenter = new UserCommonPresenter();

    /**
     * Stays null until onBindView assigns it, which is why initData checks it first.
     */
    public MessagePresenter messagePresenter;

    /**
     * Created in onBindView. The version row and the CheckVerEvent filter both depend on it being
     * set.
     */
    public AboutPresenter aboutPresenter;


    @ViewInject(R.id.img_avatar)
    public ImageView img_avatar;
    @ViewInject(R.id.img_star)
    public ImageView img_star;
    @ViewInject(R.id.img_qr_code)
    public ImageView img_qr_code;
    @ViewInject(R.id.ll_verfied_status)
    public LinearLayout ll_verfied_status;
    @ViewInject(R.id.tv_login_name)
    public TextView tv_login_name;
    @ViewInject(R.id.tv_role)
    public TextView tv_role;
    @ViewInject(R.id.tv_version)
    public TextView tv_version;
    @ViewInject(R.id.tv_check_update)
    public TextView tv_check_update;
    @ViewInject(R.id.tv_unread_num)
    public TextView tv_unread_num;

    /**
     * Only a tap on the version row sets this to true. The CheckVerEvent handler sets it back to
     * false after it shows one update dialog, so each tap produces at most one dialog.
     */
    public boolean showDialog = false;

    @Override
    public String getTitleString() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initData() {
        super.initData();
        LogUtil.i("initData userCommonPresenter:"+userCommonPresenter+" messagePresenter:"+messagePresenter);
        // userCommonPresenter is set when the field is declared. messagePresenter may still be
        // null if initData runs before onBindView, and in that case only the user-info request is
        // sent.
        if (userCommonPresenter != null) {
            userCommonPresenter.myUserInfo();
        }
        if (messagePresenter != null) {
            // The MessageListEvent handler uses only the unread total from this response.
            messagePresenter.messageList(1,0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        LogUtil.i("fragment onActivityResult requestCode:"+requestCode+" resultCode:"+resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Draws the cached user before any request returns. getCurrentUser() must not be null here.
     */
    @Override
    public void onBindView() {
        LogUtil.i( "onBindView");
        messagePresenter = new MessagePresenter();
        refushUserView(ValsaviaApplication.getCurrentUser());
        aboutPresenter = new AboutPresenter();
        tv_login_name.setText(ValsaviaApplication.getCurrentUser().name);
        tv_login_name.setText(ValsaviaApplication.getCurrentUser().name);
        // The version label shows a V followed by the version name from DeviceUtil.
        tv_version.setText("当前版本号：V" + DeviceUtil.getVersionName(getContext()));

        // Only the unverified and pending states react to a tap on the status badge. A verified
        // user's tap does nothing.
        ll_verfied_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ValsaviaApplication.isNotVerfied()) {
                    ToastUtil.makeToast(getContext(),getString(R.string.musician_verfied_not_submit));
                    UIHelper.showIsatCommonActivity(getContext(),MusicianVerfiedFragment.class.getName());
                } else if (ValsaviaApplication.isVerfieding()) {
                    ToastUtil.makeToast(getContext(),getString(R.string.musician_verfied_wait));
                }
            }
        });


        super.onBindView();
    }

    /**
     * xUtils binds these view ids to onClick1. The public onClick below handles the bottom menu
     * dialog's items instead.
     */
    @Event({R.id.btn_logout,R.id.img_avatar,R.id.img_qr_code,
            R.id.rl_my_wallect,R.id.rl_my_setting,R.id.rl_version,
            R.id.rl_feedback,R.id.rl_contract,R.id.rl_msg})
    private void onClick1(View v) {
        switch (v.getId()) {
            case R.id.btn_logout:
                // Clears the stored login through UserService, leaves this screen with back(), and
                // then opens the login screen.
                UserService userService = new UserService();
                userService.loginOut();
                back();
                UIHelper.showLogin(getContext());
                break;
            case R.id.img_avatar:
                // This fragment is passed as the dialog's click listener, so the dialog's menu
                // items are handled by onClick.
                BottomMenuDialog bottomMenuDialog = new BottomMenuDialog(getContext(), this);
                bottomMenuDialog.startShow();
                break;
            case R.id.img_qr_code:
                //扫码前申请相机权限
                PermissionsUtil.cameraPermissionRequest(getActivity(),new PermissionsUtil.PermissionCallBack() {

                    @Override
                    public void grant(boolean granted) {
                        if (granted) {
                            // This runs only once camera permission has been granted, and a denial
                            // does nothing. The scan accepts QR codes only and is started on the
                            // host activity with REQUEST_CODE_SCAN_ONE.
                            ScanUtil.startScan(getActivity(), REQUEST_CODE_SCAN_ONE, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScanBase.QRCODE_SCAN_TYPE).create());
                        }
                    }
                });

                break;

            case R.id.rl_my_wallect:
                // The wallet and contract rows use the same gate. Login is checked first, then
                // verification: an unverified user gets a toast and the verification screen, and a
                // pending user only gets a toast.
                if (!ValsaviaApplication.isLogin()) {
                    UIHelper.showLogin(getContext());
                    return;
                }
                //我的钱包
                if (ValsaviaApplication.isNotVerfied()) {
                    ToastUtil.makeToast(getContext(),getString(R.string.musician_verfied_not_submit));
                    UIHelper.showIsatCommonActivity(getContext(),MusicianVerfiedFragment.class.getName());
                    return;
                } else if (ValsaviaApplication.isVerfieding()) {
                    ToastUtil.makeToast(getContext(),getString(R.string.musician_verfied_wait));
                    return;
                }
                break;
            case R.id.rl_my_setting:
                // Settings, feedback and messages require only a login, with no verification
                // check.
                if (!ValsaviaApplication.isLogin()) {
                    UIHelper.showLogin(getContext());
                    return;
                }
                //设置
                UIHelper.showIsatCommonActivity(getContext(),SettingFragment.class.getName());
                break;

            case R.id.rl_version:
                // Setting the flag before the request means the reply to this check may open the
                // update dialog.
                showDialog = true;
                aboutPresenter.checkVersionUpdateImpl();
                break;
            case R.id.rl_feedback:
                if (!ValsaviaApplication.isLogin()) {
                    UIHelper.showLogin(getContext());
                    return;
                }
                //反馈
                UIHelper.showIsatCommonActivity(getContext(),FeedbackFragment.class.getName());
                break;
            case R.id.rl_contract:
                if (!ValsaviaApplication.isLogin()) {
                    UIHelper.showLogin(getContext());
                    return;
                }
                //合同
                if (ValsaviaApplication.isNotVerfied()) {
                    ToastUtil.makeToast(getContext(),getString(R.string.musician_verfied_not_submit));
                    UIHelper.showIsatCommonActivity(getContext(),MusicianVerfiedFragment.class.getName());
                    return;
                } else if (ValsaviaApplication.isVerfieding()) {
                    ToastUtil.makeToast(getContext(),getString(R.string.musician_verfied_wait));
                    return;
                } else {
                    // The contract list opens only after both the login check and the verification
                    // check pass.
                    UIHelper.showIsatCommonActivity(getContext(),AllContractFragment.class.getName());
                }
                break;

            case R.id.rl_msg:
                if (!ValsaviaApplication.isLogin()) {
                    UIHelper.showLogin(getContext());
                    return;
                }
                //消息
                UIHelper.showIsatCommonActivity(getContext(),MessageListFragment.class.getName());
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public UserCommonPresenter initPresenter() {
        return new UserCommonPresenter();
    }

    @Subscribe
    public void onEvent(UserInfoEvent event) {
        LogUtil.i("用户信息 userCommonPresenter:"+userCommonPresenter);
        // The comparison is by identity. Any other presenter's UserInfoEvent is ignored, including
        // one from the instance initPresenter returns.
        if (event.presenter != userCommonPresenter) {
            return;
        }
        LogUtil.i("用户信息 >>>>>>>event.eventType:"+event.eventType);
        switch (event.eventType) {
            case AppConfig.LOAD_SUCCESS:
                UserService userService = new UserService();
                // Saved, then drawn. refushUserView takes the name and avatar from the argument
                // but the role and verification state from ValsaviaApplication.
                userService.saveUser(event.data);
                refushUserView(event.data);
                break;
            case AppConfig.LOAD_FAIL:
                String errorMsg = UIHelper.getErrorMsg(getContext(), event);
                ToastUtil.makeToast(ValsaviaApplication.getInstance(), errorMsg);
                break;
            default:
        }
    }
    @Subscribe
    public void onEvent(CheckVerEvent event) {
        // Only checks started by this fragment's aboutPresenter update the version label.
        if (event.presenter != aboutPresenter) {
            return;
        }
        switch (event.eventType) {
            case AppConfig.LOAD_SUCCESS:
                // A null payload means no update is available. Otherwise the label offers a check,
                // and the dialog appears only if showDialog was set by a tap on the version row.
                if (event.data == null) {
                    tv_check_update.setText("已是最新版本");
                } else {
                    tv_check_update.setText("检查更新");
                    if (showDialog) {
                        aboutPresenter.showDialog(event.data,getContext());
                        showDialog = false;
                    }
                }
                break;
            default:
        }
    }

    @Subscribe
    public void onEvent(LogoutEvent event) {
        LogUtil.i("用户登出");
        // The order is: open login, pop this screen with back(), then finish the host activity.
        // getActivity() must be non-null when this event arrives.
        UIHelper.showLogin(getContext());
        back();
        getActivity().finish();
    }

    @Subscribe
    public void onEvent(UploadAvatarEvent event) {
        // Only uploads started through userCommonPresenter reach the branches below.
        if (event.presenter != userCommonPresenter) {
            return;
        }
        switch (event.eventType) {
            case AppConfig.LOAD_SUCCESS:
                // A successful upload does not edit the cached user. It asks for user info again,
                // and the UserInfoEvent handler then saves and redraws the user.
                userCommonPresenter.myUserInfo();
                break;
            case AppConfig.LOAD_FAIL:
                String errorMsg = UIHelper.getErrorMsg(getContext(), event);
                ToastUtil.makeToast(ValsaviaApplication.getInstance(), errorMsg);
                break;
            default:
        }
    }

    @Subscribe
    public void onEvent(MessageListEvent event) {
        if (event.presenter != messagePresenter) {
            return;
        }
        switch (event.eventType) {
            case AppConfig.LOAD_SUCCESS:
                // The badge shows the total only when data is non-null and the count is above
                // zero. A count of zero or missing data hides the badge with GONE, so it takes no
                // layout space.
                if (event.data != null && event.unReadTotalNum>0) {
                    tv_unread_num.setText(event.unReadTotalNum+"");
                    tv_unread_num.setVisibility(View.VISIBLE);
                } else {
                    tv_unread_num.setVisibility(View.GONE);
                }
                break;
            case AppConfig.LOAD_FAIL:
                String errorMsg = UIHelper.getErrorMsg(getContext(), event);
                ToastUtil.makeToast(ValsaviaApplication.getInstance(), errorMsg);
                break;
            default:
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The transparent status bar is applied again on every resume.
        StatusBarUtil.setTransparentForImageViewInFragment(getActivity(), null);
        LogUtil.i("onResume");
        // Because initData runs on every resume, returning from messages or settings shows the
        // current user details and unread count.
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.i("setUserVisibleHint isVisibleToUser:" + isVisibleToUser);
        if (isVisibleToUser) {
            getActivity();
        }
    }

    /**
     * 展示用户界面
     * @param userInfo 用户信息
     */
    private void refushUserView(UserInfo userInfo) {

        // The branch is chosen from the application-wide verification state. The userInfo argument
        // supplies only the name and the avatar.
        boolean verfied = ValsaviaApplication.isVerfied();
        LogUtil.i("refushUserView 是否实名："+verfied);
        if (verfied) {
            ll_verfied_status.setBackgroundResource(R.drawable.bg_common_black);
            // The name is written only in the verified branch. For other users tv_login_name keeps
            // the text that onBindView set.
            tv_login_name.setText(userInfo.name);
            // A null userTreaty falls back to the default role label, cooperating musician.
            tv_role.setText(ValsaviaApplication.getCurrentUser().userTreaty == null ? "合作音乐人" : ValsaviaApplication.getCurrentUser().userTreaty);
            img_star.setBackgroundResource(R.drawable.ic_home_role_star);
        } else {
            ll_verfied_status.setBackgroundResource(R.drawable.bg_role_gray);
            // Status 0 prompts the user to get verified, 1 shows that review is in progress, and 2
            // shows that review failed. Any other value leaves the role text and the star as they
            // were.
            switch (ValsaviaApplication.getCurrentUser().verifiedStatus) {
                case 0:
                    tv_role.setText("去认证音乐人");
                    img_star.setBackgroundResource(R.drawable.ic_home_role_star_gray);
                    break;
                case 1:
                    tv_role.setText("认证审核中");
                    img_star.setBackgroundResource(R.drawable.ic_home_role_star_gray);
                    break;
                case 2:
                    tv_role.setText("审核失败");
                    img_star.setBackgroundResource(R.drawable.ic_home_role_star_gray);
                    break;
            }
        }
        LogUtil.i("头像："+userInfo.avatar);
        // A null or empty avatar shows the default drawable. Any other value is loaded as an image
        // through NewsImageUtil.
        if (!TextUtils.isEmpty(userInfo.avatar)) {
            NewsImageUtil.initImageView(img_avatar,userInfo.avatar,180);
        } else {
            img_avatar.setImageResource(R.drawable.ic_avatar_default);
        }
    }

    /**
     * Camera mode takes a new photo. Gallery mode lists existing images with the in-gallery camera
     * entry turned off. In both modes at most one image is chosen, and the result goes to a new
     * MyResultCallback.
     */
    public void startPictureSelector(boolean isCamera) {
        // Starts as null, but both branches below assign it before the shared options are applied.
        PictureSelectionModel model = null;
        PictureSelector pictureSelector = PictureSelector.create(this);
        if (isCamera) {
            model = pictureSelector.openCamera(PictureMimeType.ofImage());
        } else {
            model = pictureSelector.openGallery(PictureMimeType.ofImage()).isCamera(false);
        }

        model.selectionMode(1)
                .isPreviewVideo(true)
                .setOutputCameraPath(AppConfig.APP_VIDEO_FILE)// 自定义拍照保存路径
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .cutOutQuality(60)// 裁剪输出质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .maxSelectNum(1)// 最大图片选择数量
                .forResult(100, new MyResultCallback());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_menu1:
                startPictureSelector(true);
                break;
            case R.id.tv_menu2:
                startPictureSelector(false);
                break;
            case R.id.tv_menu3:
                // The preview uses the current avatar URL as a one-item list opened at index 0.
                // When the avatar is null, this menu item does nothing.
                if (ValsaviaApplication.getCurrentUser().avatar != null) {
                    String url = ValsaviaApplication.getCurrentUser().avatar;
                    List<LocalMedia> localMedia = new ArrayList<>();
                    LocalMedia media = new LocalMedia();
                    media.setPath(url);
                    localMedia.add(media);
                    PictureSelector.create(this).externalPicturePreview(0, localMedia, 0);
                }
                break;
        }
    }

    /**
     * 自定义回调
     */
    public class MyResultCallback implements OnResultCallbackListener<LocalMedia> {
        /**
         * Log tag for the picker callbacks, set to the callback's class name.
         */
        public final String TAG = MyResultCallback.class.getName();

        @Override
        public void onResult(List<LocalMedia> result) {
            // With maxSelectNum(1) the list normally has a single entry. Each entry is resolved to
            // a file, previewed and uploaded on its own.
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


                File file = null;
                File androidQFile = null;
                //原图
                if (!TextUtils.isEmpty(media.getPath())) {
                    // A path containing "content" is treated as a content URI and resolved to a
                    // file path through FileUtils. If that lookup returns null, requireNonNull
                    // throws NullPointerException.
                    if (media.getPath().contains("content")) {
                        file = new File(Objects.requireNonNull(FileUtils.getPath(getContext(), Uri.parse(media.getPath()))));
                    } else {
                        file = new File(media.getPath());
                    }
                }
                //androidQ
                if (!TextUtils.isEmpty(media.getAndroidQToPath())) {
                    // A content-form Android Q path overwrites file. A plain-form path is kept in
                    // androidQFile as a fallback.
                    if (media.getAndroidQToPath().contains("content")) {
                        file = new File(Objects.requireNonNull(FileUtils.getPath(getContext(), Uri.parse(media.getAndroidQToPath()))));
                    } else {
                        androidQFile = new File(media.getAndroidQToPath());
                    }
                }
                //有效文件
                if (file != null && file.exists()) {
                    path = file.getPath();
                    String substring = file.getName().substring(file.getName().lastIndexOf(".") + 1);
                    LogUtil.i("原路径存在"+path);
                } else if (androidQFile != null && androidQFile.exists()) {
                    path = androidQFile.getPath();
                    String substring = androidQFile.getName().substring(androidQFile.getName().lastIndexOf(".") + 1);
                    LogUtil.i("androidQ路径存在"+path);
                } else {
                    return;
                }
                LogUtil.i("path:"+path);
                // The local file is shown at once, before the upload finishes. The upload's
                // outcome comes back as an UploadAvatarEvent.
                NewsImageUtil.initImageViewByPath(img_avatar,path,180);
                userCommonPresenter.uploadAvatar(path);
            }
        }

        @Override
        public void onCancel() {
            Log.i(TAG, "PictureSelector Cancel");
        }
    }
    /**
     * Path of the last image chosen for upload. Only MyResultCallback writes it.
     */
    public String path;

}
