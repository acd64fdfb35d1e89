/*
 * Runs the second step of verification: the user takes or picks photos of both sides of an ID
 * card, uploads them, and submits everything. Tapping a card area sets isFront and opens
 * BottomMenu2Dialog with this fragment as its listener, and onClick then starts PictureSelector
 * with a MyResultCallback. The callback finds a readable local file, previews it and calls
 * presenter.uploadCard. onEvent(UploadCardNoEvent) stores the returned URL and the OCR fields in
 * request and in the text fields. The continue button checks all inputs and submits request, and
 * on success onEvent(SubmitCerficationEvent) posts MusicianVerfiedSuccessEvent, opens the success
 * screen and closes this one. The request object gathers values from the arguments, the OCR
 * results and the edits, and isFront is shared by the click handler, the picker callback and the
 * upload handler.
 */
package com.valsavia.musician.ui.fragment.user;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.valsavia.musician.ValsaviaApplication;
import com.valsavia.musician.R;
import com.valsavia.musician.constant.AppConfig;
import com.valsavia.musician.model.business.UserService;
import com.valsavia.musician.model.event.CardOcrResult;
import com.valsavia.musician.model.event.CardOcrResultData;
import com.valsavia.musician.model.event.MusicianVerfiedSuccessEvent;
import com.valsavia.musician.model.event.SubmitCerficationEvent;
import com.valsavia.musician.model.event.UploadCardNoEvent;
import com.valsavia.musician.model.event.UserInfoEvent;
import com.valsavia.musician.model.request.SubmitCertificationRequest;
import com.valsavia.musician.presenter.UserCommonPresenter;
import com.valsavia.musician.ui.fragment.ISatFragment;
import com.valsavia.musician.ui.widget.dialog.BottomMenu2Dialog;
import com.valsavia.musician.utils.FileUtils;
import com.valsavia.musician.utils.GlideEngine;
import com.valsavia.musician.utils.ToastUtil;
import com.valsavia.musician.utils.UIHelper;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class UserVerfiedCardFragment extends ISatFragment<UserCommonPresenter> implements View.OnClickListener{
    @ViewInject(R.id.btn_continue)
    public Button btn_continue;
    @ViewInject(R.id.edt_cardno)
    public EditText edt_cardno;
    @ViewInject(R.id.edt_name)
    public EditText edt_name;
    @ViewInject(R.id.img_card1)
    public ImageView img_card1;
    @ViewInject(R.id.img_card2)
    public ImageView img_card2;
    @ViewInject(R.id.edt_expir_date)
    public EditText edt_expir_date;
    @ViewInject(R.id.ll_card_ocr)
    public LinearLayout ll_card_ocr;
    /**
     * Built up step by step: the previous step's arguments at bind, the image URLs and OCR fields
     * after each upload, and the edited text at submit.
     */
    public SubmitCertificationRequest request=new SubmitCertificationRequest();
    /**
     * Set before the picker opens and read again when the picker returns and when the upload
     * result arrives, so both results go to the side that was tapped last.
     */
    public boolean isFront=true;//是否正面
    /**
     * Local file paths of the chosen images, used for the preview and the upload.
     */
    public String pathFront;
    public String pathBack;
    public String from;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_verfied;
    }

    @Override
    public boolean hasBack() {
        return true;
    }

    @Override
    public String getTitleString() {
        return "实名认证";
    }

    @Event({R.id.rl_card1, R.id.rl_card2,R.id.btn_continue})
    private void click(View v) {
        switch (v.getId()) {
            case R.id.rl_card1:
                isFront=true;
                new BottomMenu2Dialog(getContext(), this).startShow();
                break;
            case R.id.rl_card2:
                isFront=false;
                new BottomMenu2Dialog(getContext(), this).startShow();
                break;
            case R.id.btn_continue:
                // Checks the URLs set by a successful upload, not the local paths, so an image
                // that was picked but failed to upload still blocks continuing.
                if(TextUtils.isEmpty(request.idFrontUrl)){
                    ToastUtil.makeToast(getContext(),"请选择正确的身份证正面");
                    return;
                }
                if(TextUtils.isEmpty(request.idBackUrl)){
                    ToastUtil.makeToast(getContext(),"请选择正确的身份证反面");
                    return;
                }
                if(TextUtils.isEmpty(edt_name.getText().toString())){
                    ToastUtil.makeToast(getContext(),"身份证姓名必填");
                    return;
                }
                if(TextUtils.isEmpty(edt_cardno.getText().toString())){
                    ToastUtil.makeToast(getContext(),"身份证号码必填");
                    return;
                }
                if(TextUtils.isEmpty(edt_expir_date.getText().toString())){
                    ToastUtil.makeToast(getContext(),"到期时间必填");
                    return;
                }
                // Values from the edit texts overwrite what OCR filled in, so manual corrections
                // are what get submitted.
                request.expireDate=edt_expir_date.getText().toString();
                request.cardNo=edt_cardno.getText().toString();
                request.name=edt_name.getText().toString();
                // This dialog is closed in onEvent(SubmitCerficationEvent).
                showProgressDialog();
                presenter.submitCertification(request);
                break;
        }
    }

    @Override
    public void onBindView() {
        super.onBindView();
        // Copies the first step's values into request; "authority" is not among the keys the first
        // step puts, so it stays null from there until a back-side OCR sets it.
        request.role=getArguments().getString("role");
        request.stageName=getArguments().getString("stageName");
        request.homepage=getArguments().getString("homepage");
        request.works=getArguments().getString("works");
        request.authority=getArguments().getString("authority");
        request.homePagePlatform=getArguments().getString("homePagePlatform");
        if(getArguments()!=null){
            from=      getArguments().getString("from");
        }
        // All three watchers call checkCardSuccess on every change, including changes made by
        // setText in the upload handler.
        edt_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkCardSuccess();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edt_cardno.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkCardSuccess();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edt_expir_date.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkCardSuccess();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Turns the button background red only once card number, expiry date and name are all
     * non-empty; nothing here switches it back when a field is cleared later.
     */
    private void checkCardSuccess() {
        if(!TextUtils.isEmpty(edt_cardno.getText().toString())&&!TextUtils.isEmpty(edt_expir_date.getText().toString())&&!TextUtils.isEmpty(edt_name.getText().toString())){
            btn_continue.setBackgroundResource(R.drawable.btn_common_red_selector);
        }
    }
    @Override
    public void onClick(View v) {
        // Handles the choices from BottomMenu2Dialog: tv_menu1 opens the camera and tv_menu2 opens
        // the gallery.
        switch (v.getId()){
            case R.id.tv_menu1:
                startPictureSelector(true);
                break;
            case R.id.tv_menu2:
                startPictureSelector(false);
                break;
            default:
                break;
        }
    }
    @Subscribe
    public void onEvent(UserInfoEvent event) {
        // Ignores events from other presenters; on success the user data is saved through
        // UserService.
        if(event.presenter!=presenter){
            return;
        }
        switch (event.eventType) {
            case AppConfig.LOAD_SUCCESS:
                new UserService().saveUser(event.data);
                break;
            case AppConfig.LOAD_FAIL:
                String error = UIHelper.getErrorMsg(getContext(), event);
                ToastUtil.makeToast(ValsaviaApplication.getInstance(), error);
                break;
        }
    }
     /**
      * Receives the picker's result, finds a local file for the chosen image, shows it and uploads
      * it as the side given by isFront.
      */
     public class MyResultCallback implements OnResultCallbackListener<LocalMedia> {
        public final String TAG = MyResultCallback.class.getName();

        @Override
        public void onResult(List<LocalMedia> result) {
            // maxSelectNum(1) is set, so the list normally holds one item.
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
                File file1=null;

                // Paths containing "content" are turned into a file path through
                // FileUtils.getPath, and requireNonNull throws if that returns null. The original
                // path goes into file1, and an Android Q path also goes into file1 when it
                // contains "content", otherwise into file.
                if (!TextUtils.isEmpty(media.getPath()) ) {
                    if(media.getPath().contains("content")){
                        file1 = new File(Objects.requireNonNull(FileUtils.getPath(getContext(), Uri.parse(media.getPath()))));
                    }else{
                        file1=new File(media.getPath());
                    }
                }
                if (!TextUtils.isEmpty(media.getAndroidQToPath())) {
                    if(media.getAndroidQToPath().contains("content")){
                        file1 = new File(Objects.requireNonNull(FileUtils.getPath(getContext(), Uri.parse(media.getAndroidQToPath()))));
                    }else{
                        file = new File(media.getAndroidQToPath());
                    }
                }
                // file1 is preferred when it exists, and file is the second choice.
                if(isFront){
                    if (file1!=null && file1.exists()) {
                        pathFront = file1.getPath();
                        String extName = file1.getName().substring(file1.getName().lastIndexOf(".") + 1);
                        LogUtil.i("原路径存在"+pathFront);

                    } else if(file!=null && file.exists()){
                        pathFront = file.getPath();
                        String extName = file.getName().substring(file.getName().lastIndexOf(".") + 1);
                        LogUtil.i("androidQ路径存在"+pathFront);

                    }else{
                        // No existing file was found, so the dialog opened by startPictureSelector
                        // is closed and the method returns without uploading.
                        closeProgressDialog();
                        return;
                    }
                    LogUtil.i("path:"+pathFront);
                    Glide.with(getContext()).load(new File(pathFront)).placeholder(R.drawable.ic_avatar_default).error(R.drawable.ic_avatar_default).into(img_card1);
                    // Side code "1" is the front, and the dialog stays open until
                    // onEvent(UploadCardNoEvent) closes it.
                    presenter.uploadCard(pathFront,"1");
                }else{
                    if (file1!=null && file1.exists()) {
                        pathBack = file1.getPath();
                        String extName = file1.getName().substring(file1.getName().lastIndexOf(".") + 1);
                        LogUtil.i("原路径存在"+pathBack);

                    } else if(file!=null && file.exists()){
                        pathBack = file.getPath();
                        String extName = file.getName().substring(file.getName().lastIndexOf(".") + 1);
                        LogUtil.i("androidQ路径存在"+pathBack);

                    }else{
                        closeProgressDialog();
                        return;
                    }
                    LogUtil.i("path:"+pathBack);
                    Glide.with(getContext()).load(new File(pathBack)).placeholder(R.drawable.ic_avatar_default).error(R.drawable.ic_avatar_default).into(img_card2);
                    presenter.uploadCard(pathBack,"2");//2是反面
                }

            }
        }
        @Override
        public void onCancel() {
            Log.i(TAG, "PictureSelector Cancel");
            closeProgressDialog();
        }
    }
    /**
     * 开启图片选择器
     * @param isCamera
     */
     public void startPictureSelector(boolean isCamera) {
        //  参数很多，根据需要添加
        PictureSelector pictureSelector = PictureSelector
                .create(this);

        // The camera and the gallery both produce a PictureSelectionModel, so the shared options
        // below apply to either source.
        PictureSelectionModel selectionModel;
        if (isCamera) {
            selectionModel = pictureSelector.openCamera(PictureMimeType.ofImage());
        } else {
            selectionModel = pictureSelector
                    .openGallery(PictureMimeType.ofImage())
                    .isCamera(false);
        }

        selectionModel
                .selectionMode(1)// 单选
                .isPreviewVideo(true)// 是否可预览视频
                .setOutputCameraPath(AppConfig.APP_VIDEO_FILE)// 自定义拍照保存路径
                .imageEngine(GlideEngine.createGlideEngine())
                .cutOutQuality(60)// 裁剪输出质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .maxSelectNum(1)//最大选择数量
                .forResult(100, new MyResultCallback());
        // Shown after launching the picker; it is closed by onCancel, by a missing file, or by the
        // upload result.
        showProgressDialog();
    }

    @Override
    public UserCommonPresenter initPresenter() {
        return new UserCommonPresenter();
    }
     @Subscribe
     public void onEvent(SubmitCerficationEvent event) {
        // Closes the dialog before the presenter check, so an event from any presenter closes it.
        closeProgressDialog();
        if(event.presenter!=presenter){
            return;
        }
        switch (event.eventType) {
            case AppConfig.LOAD_SUCCESS:
                // This post makes the first step (MusicianVerfiedFragment) close; then the success
                // screen opens with the same "from" value, and this screen closes.
                EventBus.getDefault().post(new MusicianVerfiedSuccessEvent());
                Bundle bundle=new Bundle();
                bundle.putString("from",from);
                UIHelper.showIsatCommonActivity(getContext(), VerfiedSubmitSuccessFragment.class.getName(), bundle);
                back();
                break;
            case AppConfig.LOAD_FAIL:
                String error = UIHelper.getErrorMsg(getContext(), event);
                ToastUtil.makeToast(ValsaviaApplication.getInstance(), error);
                break;
        }
    }
     @Subscribe
     public void onEvent(UploadCardNoEvent event) {
        // Closes the dialog opened in startPictureSelector, and does so before the presenter
        // check.
        closeProgressDialog();
        if(event.presenter!=presenter){
            return;
        }
        switch (event.eventType) {
            case AppConfig.LOAD_SUCCESS:
                // Shows the OCR result panel after any successful upload.
                ll_card_ocr.setVisibility(View.VISIBLE);
                CardOcrResult data = event.data;
                if(data!=null) {
                    CardOcrResultData ocrCard = data.ocrCard;
                    // The side is decided by isFront as it stands when the result arrives.
                    if (isFront) {
                        if(ocrCard!=null){
                            // Front-side OCR fills name, card number, birthday and sex; when
                            // ocrCard is null the old values stay and only the URL changes.
                            request.name=ocrCard.Name;
                            request.cardNo=ocrCard.IdNum;
                            request.birthday=ocrCard.Birth;
                            request.sex=ocrCard.Sex;
                        }
                        request.idFrontUrl=data.url;
                        // setText fires the TextWatchers, so checkCardSuccess runs here too.
                        edt_name.setText(request.name);
                        edt_cardno.setText(request.cardNo);
                    } else {
                        if(ocrCard!=null){
                            // Back-side OCR fills the expiry date and the issuing authority; a
                            // missing ocrCard leaves them unchanged.
                            request.expireDate=ocrCard.ValidDate;
                            request.authority=ocrCard.Authority;
                            edt_expir_date.setText(request.expireDate);
                        }
                        request.idBackUrl=data.url;
                    }
                }
                // Runs again so the button updates even when setText left a field unchanged.
                checkCardSuccess();
                break;
            case AppConfig.LOAD_FAIL:
                String error = UIHelper.getErrorMsg(getContext(), event);
                ToastUtil.makeToast(ValsaviaApplication.getInstance(), error);
                break;
        }
    }
}
