/*
 * Registers a student: it loads the class list on start, takes a picked or typed class, sex, age
 * in years, school grade and an optional photo, and uploads them through Api.addStudent2. The
 * photo passes through onActivityResult in order: camera or gallery, then startPhotoZoom, then
 * request code 3 moves the confirmed crop into cropImageUri. On success it opens the detection
 * screen for the new student or clears the form for another entry. While Account.isExpireTime() is
 * true, submitting and most class picks open RechargeActivity with code 99, whose result restyles
 * the buttons.
 */
package com.pelrinex.wavebrain.activity.addStudent;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import boby.com.common.handler.runable.Action;
import boby.com.common.mvpbase.BasePresenter;
import boby.com.common.utils.CallSystemApp;
import boby.com.common.utils.DateUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.pelrinex.wavebrain.MyApplication;
import com.pelrinex.wavebrain.R;
import com.pelrinex.wavebrain.account.Account;
import com.pelrinex.wavebrain.activity.brainwaveDetaction.BrainWaveDetactionActivity;
import com.pelrinex.wavebrain.activity.recharge.RechargeActivity;
import com.pelrinex.wavebrain.baseImpl.BaseActivity;
import com.pelrinex.wavebrain.dialog.SelectClassPopup;
import com.pelrinex.wavebrain.dialog.UserInfoPhotoPopupwindow;
import com.pelrinex.wavebrain.model.ClassModel;
import com.pelrinex.wavebrain.model.Result;
import com.pelrinex.wavebrain.model.StudentModel;
import com.pelrinex.wavebrain.net.Api;
import com.pelrinex.wavebrain.net.CommonSubscriber;
import com.pelrinex.wavebrain.unill.TimeUtil;
import com.pelrinex.wavebrain.unill.UIHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 添加学生
 */


public class AddStudentActivity extends BaseActivity {


    @BindView(R.id.iv_photo)
    ImageView iv_photo;
    @BindView(R.id.et_class)
    EditText et_class;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_age)
    EditText et_age;
    @BindView(R.id.iv_maleSelect)
    ImageView iv_maleSelect;
    @BindView(R.id.iv_famaleSelect)
    ImageView iv_famaleSelect;
    @BindView(R.id.et_factClass)
    EditText et_factClass;
    @BindView(R.id.tv_goOnAdd)
    TextView tv_goOnAdd;
    @BindView(R.id.iv_choseClass)
    View iv_choseClass;
    @BindView(R.id.fl_studentclass)
    View fl_studentclass;
    @BindView(R.id.bt_startDetect)
    Button bt_startDetect;



    /**
     * Camera output path chosen in takePhoto; read back when the capture returns and kept across
     * recreation by onSaveInstanceState.
     */
    private String photoPath;
    /**
     * These are request codes; the crop uses 3 and recharge uses 99 as literals in the same
     * switch.
     */
    public static final int RESULT_TAKEPHOTO = 9527;
    public static final int RESULT_LOAD_IMAGE = 9054;


    /**
     * Stays null until a sex icon is tapped; 0 is set by the male icon and 1 by the female icon.
     * commitData passes it on as is.
     */
    private Integer sex = null;

    /**
     * 0 means no existing class is chosen, so commitData sends the typed class name; a nonzero id
     * is sent with an empty name.
     */
    private long classId = 0;
    /**
     * Name of the class last picked in the popup; the text watcher compares edits against it.
     */
    private String className = "";

    /**
     * Null until the first successful getClassData; choseClass uses null to fetch before showing
     * the popup.
     */
    private List<ClassModel> classList;
    /**
     * Created on the first popup and reused for later ones.
     */
    private SelectClassPopup.SelectClickListener mSelectClickListener;


    public static void show(Context context) {
        Intent intent = new Intent(context, AddStudentActivity.class);
        context.startActivity(intent);
    }


    private RxPermissions rxPermissions = new RxPermissions(this);

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_add_student;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The underline is applied only when the view inflated for this id is a plain TextView and
        // not a Button.
        if (!(tv_goOnAdd instanceof Button)) {
            tv_goOnAdd.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
        // An expired account greys the start button and dims the continue link; onActivityResult
        // repeats this styling after recharge.
        if (Account.isExpireTime()) {
            bt_startDetect.setBackgroundResource(R.drawable.icon_login_bt_grey);
            tv_goOnAdd.setTextColor(getResources().getColor(R.color.textSecond));
        } else {
            bt_startDetect.setBackgroundResource(R.mipmap.icon_login_bt);
            if (UIHelper.isScreenOriatationPortrait()) {
                tv_goOnAdd.setTextColor(Color.parseColor("#016db8"));
            } else {
                tv_goOnAdd.setTextColor(Color.parseColor("#fff5f8"));
            }
        }
        et_class.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String text = s.toString();
                // Any non-empty text that differs from the picked class name resets classId, so
                // the text is sent as a new class. Example: after picking Class A (id 5), typing
                // Class A2 sets classId to 0. Clearing the field leaves classId unchanged.
                if (!TextUtils.isEmpty(s) && !text.equals(className)) {
                    classId = 0;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Type 0 loads the list behind a loading dialog without opening the popup.
        getClassData(0);
    }

    @OnClick(R.id.back)
    void back() {
        finish();
    }

    @OnClick(R.id.tv_goOnAdd)
    void goOnAdd() {
        // Expired accounts go to recharge with request code 99 instead of submitting.
        if (Account.isExpireTime()) {
            RechargeActivity.showForResult(this, 99);
            return;
        }
        commitData(true);

    }

    @OnClick(R.id.bt_startDetect)
    void startDetect() {
        if (Account.isExpireTime()) {
            RechargeActivity.showForResult(this, 99);
            return;
        }
        commitData(false);
    }


    @OnClick(R.id.iv_photo)
    void getPhoto() {
        // All three permissions must be granted to open the dialog; otherwise they are requested
        // and a grant opens it.
        if (rxPermissions.isGranted(Manifest.permission.CAMERA)
                && rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            showTakePhotoDialog();
        } else {
            requestCameraPermission();
        }

    }

    /**
     * 弹出拍摄/选取窗
     */
    private void showTakePhotoDialog() {
        UserInfoPhotoPopupwindow photoPopup = new UserInfoPhotoPopupwindow(this, new UserInfoPhotoPopupwindow.OnClickLisnner() {
            @Override
            public void takePhoto() {
                // The file name comes from the current time under the app image folder, and is
                // kept so the result handler can build the URI.
                photoPath = MyApplication.SAVE_IMG_PATH + TimeUtil.getFileTime(System.currentTimeMillis()) + ".jpg";
                CallSystemApp.callCamera(AddStudentActivity.this, photoPath, RESULT_TAKEPHOTO);
            }

            @Override
            public void selectPhoto() {
                //跳转到访问相册
                Intent photoPicker = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                photoPicker.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(photoPicker, RESULT_LOAD_IMAGE);
            }
        });
        //显示窗口
        photoPopup.showAtLocation(iv_photo, Gravity.BOTTOM, 0, 0); //设置layout在PopupWindow中显示的位置
    }

    @OnClick(R.id.iv_choseClass)
    void choseClass() {
        // Type 1 fetches the list and its success calls choseClass again. If the fetch fails, no
        // popup appears.
        if (classList == null) { //先获取数据再弹出窗口
            getClassData(1);
            return;
        }
        if (mSelectClickListener == null) {
            mSelectClickListener = new SelectClassPopup.SelectClickListener() {
                @Override
                public void onSelect(ClassModel classModel, int pos) {
                    // Position 0 stays selectable when expired; any other position opens recharge
                    // and leaves the current selection unchanged.
                    if (pos != 0 && Account.isExpireTime()) {
                        RechargeActivity.showForResult(AddStudentActivity.this, 99);
                        return;
                    }
                    // classId and className are set before setText, so the watcher sees text equal
                    // to className and keeps the new id.
                    classId = classModel.getClassId();
                    className = classModel.getClassName();
                    et_class.setText(className);
                }
            };
        }
        new XPopup.Builder(this)
                .atView(fl_studentclass)
                .hasShadowBg(false)
                .asCustom(new SelectClassPopup(this, classList, mSelectClickListener))
                .show();
    }

    @OnClick(R.id.iv_maleSelect)
    void maleSelect() {
        iv_maleSelect.setImageResource(R.mipmap.icon_dianji);
        iv_famaleSelect.setImageResource(R.mipmap.icon_weidianji);
        sex = 0;
    }

    @OnClick(R.id.iv_famaleSelect)
    void famaleSelect() {
        iv_maleSelect.setImageResource(R.mipmap.icon_weidianji);
        iv_famaleSelect.setImageResource(R.mipmap.icon_dianji);
        sex = 1;
    }


    void commitData(boolean isGoOnAdd) {

        // This local shadows the className field; the field still holds the last picked name.
        String className = et_class.getText().toString();
        String studentName = et_name.getText().toString();
        String birthDay = et_age.getText().toString();
        String realGrade = et_factClass.getText().toString();

        // Checks run in order and stop at the first empty field with a tip dialog.
        if (TextUtils.isEmpty(className)) {
            showTipDialog("请先输入学生班级");
            return;
        }
        if (TextUtils.isEmpty(studentName)) {
            showTipDialog("请先输入学生姓名");
            return;
        }
        if (TextUtils.isEmpty(birthDay)) {
            showTipDialog("请先选择班性别");
            return;
        }

        if (TextUtils.isEmpty(realGrade)) {
            showTipDialog("请先输入学生实际在校年级");
            return;
        }
        // A chosen existing class is identified by id alone, so its name is blanked.
        if (classId != 0) {
            className = "";
        }
        showLoadingDialog("");
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        // The age field becomes a birth date of 1 January of (current year minus age), keeping the
        // current time of day. Example: age 8 gives the current year minus 8, month 0, day 1.
        // Non-numeric text makes parseInt throw NumberFormatException.
        c.set(c.get(Calendar.YEAR) - Integer.parseInt(birthDay), 0, 1);
        File imgFile = null;
        // A photo is attached only after a crop was confirmed; the file URI path points at the
        // crop output file.
        if (cropImageUri != null) {
            String path = cropImageUri.getPath();
            imgFile = new File(path);
        }
        // The birth time is sent in epoch seconds.
        addDisposable(Api.addStudent2(className, classId, studentName, realGrade, sex, c.getTimeInMillis() / 1000, imgFile).subscribeWith(new CommonSubscriber<Result>() {
            @Override
            public void onSuccess(Result result) {
                showSuccess(new Action() {
                    @Override
                    public void call() {
                        // In this branch the form is not cleared, so the model is built from the
                        // values just submitted before opening detection and closing.
                        if (!isGoOnAdd) {
                            StudentModel studentModel = new StudentModel();
                            studentModel.setId(result.getStudentId());
                            studentModel.setNewBirthTime(c.getTimeInMillis() / 1000);
                            studentModel.setClassName(et_class.getText().toString());
                            studentModel.setTime(DateUtil.long2Str(System.currentTimeMillis(), "yyyy-MM-dd"));
                            studentModel.setName(et_name.getText().toString());
                            studentModel.setGrade(et_factClass.getText().toString());
                            studentModel.setSex(sex);
                            BrainWaveDetactionActivity.show(AddStudentActivity.this, studentModel);
                            finish();
                        } else {
                            // In continue mode the photo, class, name, age, sex icons and grade
                            // are all reset for the next student.
                            cropImageUri = null;
                            iv_photo.setImageResource(R.mipmap.icon_tuxiang);
                            // classId is checked before being reset below, so only a typed new
                            // class triggers a silent refresh (type 2).
                            if (classId == 0) { //服务端创建了新班级
                                getClassData(2);
                            }
                            classId = 0;
                            et_class.setText("");
                            et_name.setText("");
                            et_age.setText("");
                            sex = null;
                            iv_maleSelect.setImageResource(R.mipmap.icon_weidianji);
                            iv_famaleSelect.setImageResource(R.mipmap.icon_weidianji);
                            et_factClass.setText("");
                        }
                    }
                }, "添加成功");
            }

            @Override
            public void onError(String errorCode, String errorResponse) {
                showErrorDialog(errorResponse);
            }
        }));

    }


    public void getClassData(final int type) {
        // Type 0 is the initial load, 1 opens the popup afterwards, and 2 refreshes silently
        // without a loading dialog.
        if (type != 2) {
            showLoadingDialog("");
        }
        addDisposable(Api.getClassList().subscribeWith(new CommonSubscriber<Result<ClassModel>>() {
            @Override
            public void onSuccess(Result<ClassModel> result) {
                List<ClassModel> list = result.getList();
                // The list is cleared and refilled in place; a null list from the server leaves it
                // empty but non-null.
                if (classList == null) {
                    classList = new ArrayList<>();
                } else {
                    classList.clear();
                }
                if (list != null) {
                    classList.addAll(list);
                }
                dismissLoadingDialog();
                if (type == 1) {
                    choseClass();
                }
            }

            @Override
            public void onError(String errorCode, String errorResponse) {
                showErrorDialog(errorResponse);
            }
        }));
    }


    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera or crop app may answer a new instance.
        outState.putString("photoPath", photoPath);
        // cropOutputUri must survive too, because request code 3 promotes it into cropImageUri.
        outState.putParcelable("cropOutputUri", cropOutputUri);
    }

    @Override
    protected void initSaveData(Bundle savedInstanceState) {
        super.initSaveData(savedInstanceState);
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
            cropOutputUri = savedInstanceState.getParcelable("cropOutputUri");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled; a cancelled camera, gallery, crop or recharge leaves all
        // state as it was.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case RESULT_LOAD_IMAGE: { //打开相册
                        // The gallery returns a content URI, which goes to the crop step
                        // unchanged.
                        startPhotoZoom(data.getData());
                        break;
                    }
                    case RESULT_TAKEPHOTO: { //拍照
                        File mCurrentPhotoFile = new File(photoPath);
                        Uri photoUri = null;
                        // From Android N the camera file is shared as a FileProvider content URI
                        // whose authority is the package name; older versions use a file URI.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                            photoUri = FileProvider.getUriForFile(this, this.getPackageName(), mCurrentPhotoFile);
                        } else {
                            photoUri = Uri.fromFile(mCurrentPhotoFile);
                        }
                        startPhotoZoom(photoUri);
                        break;
                    }
                    case 3: {
                        // Only here does the crop output become the photo to upload; Glide shows
                        // the default avatar if it cannot load it.
                        cropImageUri = cropOutputUri;
                        Glide.with(this).load(cropImageUri).error(R.mipmap.icon_tuxiang).into(iv_photo);
                        break;
                    }
                    // Restyles the buttons, since recharge may have changed the expiry.
                    case 99: {
                        if (Account.isExpireTime()) {
                            bt_startDetect.setBackgroundResource(R.drawable.icon_login_bt_grey);
                            tv_goOnAdd.setTextColor(getResources().getColor(R.color.textSecond));
                        } else {
                            bt_startDetect.setBackgroundResource(R.mipmap.icon_login_bt);
                            if (UIHelper.isScreenOriatationPortrait()) {
                                tv_goOnAdd.setTextColor(Color.parseColor("#016db8"));
                            } else {
                                tv_goOnAdd.setTextColor(Color.parseColor("#fff5f8"));
                            }
                        }
                    }
                }
        }

    }

    public void requestCameraPermission() {
        // RxPermissions emits a single Boolean that is true only when every requested permission
        // is granted.
        Disposable subscribe = rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {

                        if (granted) {
                            MyApplication.showToast("获取权限成功");
                            showTakePhotoDialog();
                        } else {
                            MyApplication.showToast("未获取到拍照权限");
                        }
                    }
                });
        // Tracked with the other subscriptions so the base activity can dispose it.
        addDisposable(subscribe);
    }

    private Uri cropImageUri;
    /**
     * Where the crop app writes; it becomes cropImageUri only once the crop is confirmed.
     */
    private Uri cropOutputUri;

    //对图片进行裁剪
    public void startPhotoZoom(Uri uri) {
        // Each crop gets a new time-based file; a same-named file is deleted and recreated empty.
        // An IOException is only printed, and the crop still starts.
        String fileName = TimeUtil.getFileTime(System.currentTimeMillis()) + ".jpg";

        File folder = new File(MyApplication.SAVE_IMG_PATH);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File headImg = new File(MyApplication.SAVE_IMG_PATH, fileName);
        try {
            if (headImg.exists()) {
                headImg.delete();
            }
            headImg.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The crop output is a file URI in the app image folder; it is saved to cropOutputUri so
        // request code 3 can pick it up.
        cropOutputUri = Uri.fromFile(headImg);
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            // The read grant lets the crop app open a FileProvider input URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//Do not forget this when using FileProvider instead of Uri.fromFile.
        }

        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");

        // Requests a square crop scaled to 300 by 300 JPEG with face detection off.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300); //输出图片大小
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        //将图片输出为文件，以免数据过大不能直接返回。
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);

        // Request code 3 is handled in onActivityResult, which confirms the crop.
        startActivityForResult(intent, 3);
    }

}
