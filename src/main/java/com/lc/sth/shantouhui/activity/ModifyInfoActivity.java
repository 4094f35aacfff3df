/*
 * Edits the signed-in user's profile: nickname, real name, sex and avatar. On start it fetches the
 * current profile through postUserInfo, fills the views, keeps that response as oneUserInfoBody
 * and edits a deep copy, twoUserInfoBody. The name watcher, the username result and the sex picker
 * write into the copy and enable the complete button only while the copy differs from the
 * snapshot. A camera avatar is compressed by Luban and delivered through mHandler; an album avatar
 * is cropped and the returned bitmap is saved by setPicToView. The complete button validates the
 * fields, fills postModify and sends it, and the screen closes when the update succeeds.
 */
package com.lc.sth.shantouhui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.conn.PostModify;
import com.lc.sth.shantouhui.conn.PostUserInfo;
import com.lc.sth.shantouhui.request.UserInfoBody;
import com.lc.sth.shantouhui.utils.BeanCloneUtil;
import com.lc.sth.shantouhui.utils.PictureUtils;
import com.lc.sth.shantouhui.utils.Util;
import com.lc.sth.shantouhui.view.CommonPopupWindow;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * The annotation processor generates ModifyInfoActivityPermissionsDispatcher, which the avatar
 * click and onRequestPermissionsResult use so that showAll runs only once its permissions are
 * granted.
 */
@RuntimePermissions
public class ModifyInfoActivity extends BaseActivity implements View.OnClickListener, CommonPopupWindow.ViewInterface {
    /**
     * onActivityResult switches on these codes, and code 0 is taken by the username screen, so
     * none of them may be 0 or equal to another.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    private static final int REQUEST_SMALL_IMAGE_CUTTING = 2;
    private static final int REQUEST_IMAGE_GET = 3;
    /**
     * This is the absolute path of the file the camera writes into; setPhotoGraph sets it and the
     * REQUEST_IMAGE_CAPTURE branch reads it back.
     */
    private String mPublicPhotoPath = "";
    private File photoFile;
    private static final int SUCCEED = 0X3e9;
    public final static int SELECT_CITY_CODE = 0X64;

    /**
     * The avatar to upload can be the raw camera file, the compressed file from mHandler or the
     * saved crop; the complete button attaches it only if it is a regular file.
     */
    private File headPic;
    private String userName;

    /**
     * The order is significant: a picker position plus one becomes the sex code, so index 0 gives
     * 1 (男) and index 1 gives 2 (女), the same mapping the profile response uses.
     */
    private List<String> sexList;
    private File dirFile;
    private CommonPopupWindow popupWindow;

    @BoundView(R.id.tv_name) private TextView titleName;
    @BoundView(value = R.id.iv_left, isClick = true) private ImageView back;



    @BoundView(value = R.id.civ_tou, isClick = true) private CircleImageView civ_tou;
    @BoundView(value = R.id.tv_sex) private TextView sex;
    @BoundView(value = R.id.rl_userName, isClick = true) private RelativeLayout rl_userName;
    @BoundView(value = R.id.rl_sex, isClick = true) private RelativeLayout rl_sex;

    @BoundView(value = R.id.bt_complete, isClick = true) private Button bt_complete;
    @BoundView(R.id.tv_userName) private TextView tv_userName;
    @BoundView(R.id.et_name) private EditText et_name;
    @BoundView(R.id.text_phone) private TextView textPhone;





    /**
     * oneUserInfoBody is the profile as loaded and twoUserInfoBody is a cloned copy that the edits
     * change. Both stay null until the profile request succeeds, so edits made before then never
     * toggle the button.
     */
    private UserInfoBody oneUserInfoBody;
    private UserInfoBody twoUserInfoBody;




    @Override
    public void initViews() {
        setContentView(R.layout.activity_my_info);
        titleName.setText("修改资料");
        back.setVisibility(View.VISIBLE);
        Util.setEditTextInhibitInputSpace(et_name);
        // Puts the cursor after any existing text.
        et_name.setSelection(et_name.getText().length());
    }

    @Override
    public void initData() {

        // The fetch is asynchronous; its postUserInfo callback fills the views and creates the two
        // profile copies.
        postUserInfo.user_id = BaseApplication.BasePreferences.getUid();
        postUserInfo.execute();
        sexList = new ArrayList<>();
        sexList.add("男");
        sexList.add("女");





    }

    @Override
    public void initEvent() {




        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (twoUserInfoBody!=null){
                    // An empty field is stored as the literal "null", the same value an unset real
                    // name arrives with. For example, if the server sent "null" and the user types
                    // "a" and then deletes it, the copy holds "null" again, matches the snapshot
                    // and the button is disabled.
                    twoUserInfoBody.getData().setTruename(s+"");
                    if ( s.length()==0){
                        twoUserInfoBody.getData().setTruename("null");
                    }


                    // The button is enabled only while UserInfoBody.equals reports the copy and
                    // the snapshot as different; white text marks it active and grey marks it
                    // inactive.
                    if (!oneUserInfoBody.equals(twoUserInfoBody)){
                        bt_complete.setEnabled(true);
                        bt_complete.setTextColor(Color.parseColor("#ffffff"));
                    }else {
                        bt_complete.setEnabled(false);
                        bt_complete.setTextColor(Color.parseColor("#666666"));
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.civ_tou:
                // This goes through the generated dispatcher so that showAll runs only after
                // CAMERA and WRITE_EXTERNAL_STORAGE are granted.
                ModifyInfoActivityPermissionsDispatcher.showAllWithCheck(this, null);
                break;
            case R.id.rl_userName: //修改用户名
                Intent intent = new Intent(this, AlterNameActivity.class);
                intent.putExtra("alter_name",Util.getTextViewString(tv_userName));
                // Request code 0 marks the username result, which onActivityResult reads from the
                // "userName" extra.
                startActivityForResult(intent,0);
                break;
            case R.id.rl_sex:
                showPicker(sexList, sex);
                break;
            case R.id.bt_complete:

                // Each check shows a toast and breaks out before postModify.execute, so a failed
                // check sends nothing.
                if (TextUtils.isEmpty(Util.getTextViewString(tv_userName))){
                    UtilToast.show("用户昵称不能为空");
                    break;
                }
                // This text is the sex view's placeholder, so seeing it means no sex has been
                // chosen yet.
                if (Util.getTextViewString(sex).equals("请选择性别")){
                    UtilToast.show("请选择性别");
                    break;
                }

                postModify.username = Util.getTextViewString(tv_userName);

                // The avatar is attached only when headPic exists as a regular file; otherwise
                // head_url is left as it was.
                if (headPic != null && headPic.isFile() ) {
                    postModify.head_url = headPic;
                }


             // The real name is optional. An empty field skips all three checks and truename is
             // not set, while a non-empty one needs at least 2 characters and must pass
             // Util.isLegalName.
             if (!TextUtils.isEmpty(Util.getStringText(et_name)) && Util.getStringText(et_name).length() < 2){
                    UtilToast.show("真实姓名长度不正确");

                    break;
                }

               if (!TextUtils.isEmpty(Util.getStringText(et_name)) && !Util.isLegalName(Util.getStringText(et_name))){
                    UtilToast.show("请填写真实姓名");
                    break;
                }

               if (!TextUtils.isEmpty(Util.getStringText(et_name)) && Util.isLegalName(Util.getStringText(et_name))){
                   postModify.truename = Util.getStringText(et_name);
               }

               // The shown text is turned into the sex code: text containing 男 gives "1" and text
               // containing 女 gives "2", matching the picker's position-plus-one codes.
               if (!TextUtils.isEmpty(Util.getTextViewString(sex)) && Util.getTextViewString(sex).contains("男")){
                   postModify.sex = "1";
                }else if (!TextUtils.isEmpty(Util.getTextViewString(sex)) && Util.getTextViewString(sex).contains("女")){
                        postModify.sex = "2";
                    }


                postModify.user_id = BaseApplication.BasePreferences.getUid();

                // The result arrives in the postModify callback, which closes the screen on
                // success.
                postModify.execute();

                break;

        }
    }




    /**
     * The generated dispatcher calls this once both permissions are held. The view argument is
     * never read, and the click handler passes null.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void showAll(View view) {
        // A new popup is built only when none is showing, so repeated taps don't stack popups.
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupWindow = new CommonPopupWindow.Builder(this)
                    .setView(R.layout.pupupwindow_shoot)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setBackGroundLevel(0.5f)
                    .setAnimationStyle(R.style.AnimUp)
                    .setViewOnclickListener(this)
                    .create();

            // The popup is anchored to the bottom of the activity's content root.
            popupWindow.showAtLocation(findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);


            // Request code 0 is the username screen. data is null when the user leaves that screen
            // without returning a name, and then nothing changes.
            if (data != null && requestCode == 0) {
            userName = data.getStringExtra("userName");
            tv_userName.setText(userName);

                if (twoUserInfoBody!=null){
                    twoUserInfoBody.getData().setUsername(userName);

                    if (!oneUserInfoBody.equals(twoUserInfoBody)){
                        bt_complete.setEnabled(true);
                        bt_complete.setTextColor(Color.parseColor("#ffffff"));
                    }else {
                        bt_complete.setEnabled(false);
                        bt_complete.setTextColor(Color.parseColor("#666666"));
                    }
                }


        }



        Log.e("拍照", "::拍照回调" + requestCode);
        // This switch also runs for code 0, which none of its cases match.
        switch (requestCode) {
            case REQUEST_IMAGE_GET:
                Log.e("走到这里了","1");
                try {
                    // If the picker returns no intent, data.getData() throws, the exception is
                    // caught and no crop starts.
                    startSmallPhotoZoom(data.getData());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            case REQUEST_IMAGE_CAPTURE:
                Log.e("拍照", "走到拍照回调");
                // mPublicPhotoPath is a plain absolute path, so parsing it and taking getPath()
                // gives the same path back.
                String photoPath = Uri.parse(mPublicPhotoPath).getPath();
                headPic = new File(photoPath);
                // Compression runs asynchronously. Until its result reaches mHandler, headPic
                // points at the raw camera file.
                LuBan(headPic);
                Log.e("走了么","::"+photoPath);
                break;
            case REQUEST_SMALL_IMAGE_CUTTING:
                Log.e("走到这里了","3");
                // Because the crop was started with return-data set, the bitmap arrives in the
                // intent extras rather than as a file.
                setPicToView(data);
                // headPic may still hold an earlier selection, so a failed save can leave the
                // button enabled.
                if (headPic != null) {
                    bt_complete.setEnabled(true);
                    bt_complete.setTextColor(Color.parseColor("#ffffff"));
                }else {
                    bt_complete.setEnabled(false);
                    bt_complete.setTextColor(Color.parseColor("#666666"));
                }

                break;

        }
    }

    /**
     * Writes the cropped bitmap as a quality-100 JPEG named by the current time in milliseconds,
     * shows it and sets headPic. If external storage isn't mounted, nothing is written and file
     * stays null when it is handed to Glide.
     */
    public void setPicToView(Intent data) {
        if (data != null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                Bitmap photo = extras.getParcelable("data");
                File file=null;
                // 判断存储卡是否可以用，可用进行存储
               if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                    String storage = Environment.getExternalStorageDirectory().getPath();
                    dirFile = new File(storage+"/renrenhaoyun");
                    if (!dirFile.exists()) {
                        if (!dirFile.mkdirs()) {
                            Log.e("TAG", "文件夹创建失败");
                        } else {
                            Log.e("TAG", "文件夹创建成功");
                        }
                    }
                     file = new File(dirFile, System.currentTimeMillis() + ".jpg");
                    try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                        // A false return from compress is turned into an exception so that a
                        // failed encode takes the same path as an I/O error.
                        if (!photo.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)) {
                            throw new IOException("compress failed");
                        }
                         // headPic changes only after the bitmap was fully written.
                         headPic = file;
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Nothing usable was saved, so no picture is shown and no success toast.
                        UtilToast.show("选择失败");
                        return;
                    }

                }

                Glide.with(this).load(file).into(civ_tou);
                UtilToast.show("选择成功");
            }
        }
    }


    @Override
    public void getChildView(View view, int layoutResId) {
        switch (layoutResId) {
            case R.layout.pupupwindow_shoot:
                TextView tv_pop_camera = view.findViewById(R.id.tv_pop_camera);//拍照
                TextView tv_pop_album = view.findViewById(R.id.tv_pop_album);//相册
                TextView tv_pop_cancel = view.findViewById(R.id.tv_pop_cancel);//取消
                tv_pop_camera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("拍照", "::拍照被点击");
                        setPhotoGraph();
                        popupWindow.dismiss();
                    }
                });
                tv_pop_album.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setPhotoAlbum();
                        // setPhotoAlbum only launches the picker, so this reflects the previous
                        // avatar; the crop result sets the button state again.
                        if (headPic!=null){
                            bt_complete.setEnabled(true);
                            bt_complete.setTextColor(Color.parseColor("#ffffff"));
                        }else {
                            bt_complete.setEnabled(false);
                            bt_complete.setTextColor(Color.parseColor("#666666"));
                        }
                        popupWindow.dismiss();
                    }
                });
                tv_pop_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
        }
    }

    public void setPhotoGraph() {
        Log.e("拍照", "::走到拍照方法");
        //调用系统相机
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera is started only if some app can handle the capture intent.
        if (intentCamera.resolveActivity(this.getPackageManager()) != null) {
            //设置拍照后图片保存的地址
            //创建拍照存储的图片文件
            photoFile = null;
            try {
                // If creating the file fails, photoFile stays null and no capture is started.
                photoFile = PictureUtils.createPublicImageFile();
                mPublicPhotoPath = photoFile.getAbsolutePath();
                Log.e("圖片地址:", "::" + mPublicPhotoPath);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (photoFile != null) {
                intentCamera.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intentCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority must match the FileProvider the app declares, or getUriForFile
                // throws.
                Uri imageUri = FileProvider.getUriForFile(this, "com.lc.sth.shantouhui.fileprovider",
                        photoFile);
                Log.e("拍照", "::Uri:" + imageUri);
                intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // Every activity that can take the capture intent is granted write access, so
                // whichever camera app runs can write into the content URI.
                List<ResolveInfo> resInfoList = this.getPackageManager().queryIntentActivities(intentCamera,
                        PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    this.grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                this.startActivityForResult(intentCamera, REQUEST_IMAGE_CAPTURE);
                Log.e("拍照", "::拍照方法走完了");
            }
        } else {
            Log.e("拍照", "::找不到相机");
        }
    }


    public void setPhotoAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setType("image/*");
        if (intent.resolveActivity(this.getPackageManager()) != null) {
            this.startActivityForResult(intent, REQUEST_IMAGE_GET);
        } else {
            Toast.makeText(this, "未找到图片查看器", Toast.LENGTH_SHORT).show();
        }
    }



    public void startSmallPhotoZoom(Uri uri) {
        // This is an undocumented crop action; on devices without a handler the user is told so
        // instead of the screen crashing.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", true);
        Log.e("走到这里了","2");
        try {
            startActivityForResult(intent, REQUEST_SMALL_IMAGE_CUTTING);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "未找到图片裁剪工具", Toast.LENGTH_SHORT).show();
        }
    }


    private void loadPic(File imgPath, ImageView iv_icon) {
        // The placeholder shows while the file loads, and dontAnimate skips the fade on the
        // circular view.
        Glide.with(this).load(imgPath)
                .placeholder(R.mipmap.wd_touxiang)
                .dontAnimate()
                .into(iv_icon);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher runs showAll if the request granted the permissions.
        ModifyInfoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 0 is the code LuBan's onSuccess sends, with the compressed file as obj.
            if (msg.what == 0) {
                headPic = (File) msg.obj;
                loadPic(headPic,civ_tou);
                if (headPic != null) {
                    // The button is enabled only for a non-empty regular file. A non-null file
                    // that fails this check leaves the button unchanged.
                    if (headPic.isFile() && headPic.length() > 0) {
                        bt_complete.setEnabled(true);
                        bt_complete.setTextColor(Color.parseColor("#ffffff"));
                    }
                }else {
                    bt_complete.setEnabled(false);
                    bt_complete.setTextColor(Color.parseColor("#666666"));
                }


            }
        }
    };


    private void showPicker(List<String> data, final TextView tv) {
        // The cast holds because sexList is built as an ArrayList; the picker library's method
        // takes that type.
        com.lvfq.pickerview.utils.Util.alertBottomWheelOption(ModifyInfoActivity.this, (ArrayList<String>) data, new com.lvfq.pickerview.utils.Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                tv.setText(data.get(postion));

                if (twoUserInfoBody!=null){
                    // The tapped position plus one is the sex code stored in the edited copy, so
                    // position 0 stores 1.
                    twoUserInfoBody.getData().setSex(postion+1);

                    if (!oneUserInfoBody.equals(twoUserInfoBody)){
                        bt_complete.setEnabled(true);
                        bt_complete.setTextColor(Color.parseColor("#ffffff"));
                    }else {
                        bt_complete.setEnabled(false);
                        bt_complete.setTextColor(Color.parseColor("#666666"));
                    }

                }

            }
        });
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true and drops the field's focus when a touch lands outside the focused EditText.
     * Its window position is compared with the touch point using strict bounds, so a touch exactly
     * on an edge counts as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {

                return false;
            } else {
                // Clearing focusable removes focus from the field; re-enabling focus in touch mode
                // lets the next tap focus it again.
                v.setFocusable(false);
                v.setFocusableInTouchMode(true);
                return true;
            }
        }
        return false;
    }

    /**
     * Compresses the camera picture into the same storage directory, leaving files under 100 KB as
     * they are. If storage isn't mounted nothing runs and headPic stays the raw capture.
     */
    private void LuBan(File headPic) {

            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                String storage = Environment.getExternalStorageDirectory().getPath();
                dirFile = new File(storage+"/renrenhaoyun");

                Luban.with(this)
                        .load(headPic)
                        .ignoreBy(100)
                        .setTargetDir(dirFile.getAbsolutePath())
                        .setCompressListener(new OnCompressListener() {


                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {


                                // The message is taken from the pool, and what 0 is the code
                                // mHandler checks for a compressed file.
                                Message message = Message.obtain();
                                message.what = 0;
                                message.obj = file;
                                mHandler.sendMessage(message);

                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed compression is only logged, and headPic keeps the
                                // uncompressed capture.
                                Log.e("压缩异常",123+""+e);
                            }
                        }).launch();

            }
    }

    //修改资料请求结果
    public PostModify postModify = new PostModify(new AsyCallBack() {
        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            // Shows the server's result text, disables the button and closes the screen.
            UtilToast.show(o.toString());
            bt_complete.setEnabled(false);
            bt_complete.setTextColor(Color.parseColor("#666666"));
            finish();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            // On failure the screen stays open with the user's edits kept, so the user can try
            // again.
            UtilToast.show("修改失败");
        }
    });

    private String imgUrl;
    //获取用户信息
    public PostUserInfo postUserInfo =new PostUserInfo(new AsyCallBack<UserInfoBody>() {
        @Override
        public void onSuccess(String toast, int type, UserInfoBody userInfoBody) throws Exception {

            // The relative avatar path from the response is joined to the fixed server base before
            // loading.
            imgUrl = "http://server.example/"+userInfoBody.getData().getHead_portrait_url();
            Glide.with(ModifyInfoActivity.this)
                    .load("http://server.example/"+userInfoBody.getData().getHead_portrait_url())
                    .dontAnimate().placeholder(R.mipmap.touzw)
                    .into(civ_tou);

            tv_userName.setText(userInfoBody.getData().getUsername());
            textPhone.setText(userInfoBody.getData().getMobile());

            // A blank real name, or the literal "null", leaves the field empty.
            if (!TextUtils.isEmpty(userInfoBody.getData().getTruename()) && !userInfoBody.getData().getTruename().equals("null")){
                et_name.setText(userInfoBody.getData().getTruename());
            }


            // A sex of 0 means unset and keeps the placeholder. 1 shows 男 and any other value
            // shows 女.
            if (userInfoBody.getData().getSex()!=0){
                sex.setText(userInfoBody.getData().getSex()==1?"男":"女");
            }

            // The snapshot and its copy are set only after the views are filled. The
            // et_name.setText above fires onTextChanged while twoUserInfoBody is still null, so
            // filling the form doesn't enable the button.
            oneUserInfoBody = userInfoBody;
            twoUserInfoBody = BeanCloneUtil.cloneTo(oneUserInfoBody);


        }
    });


}
