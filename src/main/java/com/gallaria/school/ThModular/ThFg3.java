/*
 * Shows the signed-in teacher's profile page: avatar, "username(realname)", class count and
 * homework count, with rows that open other screens or post an EventBus event. Pull-to-refresh
 * waits 2000 ms, then POSTs for fresh counts and writes them into the two count views. Tapping the
 * avatar opens a bottom popup. Album or camera leads to a 1:1 300x300 crop, then a Base64 upload,
 * and on success the new avatar URL is shown. The tempFile field ties camera launch to its result
 * and survives recreation through the saved-instance bundle. The imgTypePop field ties the popup
 * to the upload, which dismisses it on success.
 */
package com.gallaria.school.ThModular;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.scwang.smartrefresh.header.TaurusHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.base.BaseApp;
import com.gallaria.bean.BeanThLeft;
import com.gallaria.evenbus.ThViewpagePosition;
import com.gallaria.school.R;
import com.gallaria.school.getSet.yinAc;
import com.gallaria.utils.BitmapToBase64;
import com.gallaria.utils.CommonPopupWindow;
import com.gallaria.utils.CommonUtil;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.MyOkHttp;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 教师个人信息
 */
public class ThFg3 extends Fragment {
    /**
     * Inflated once and kept across view recreation, so each onCreateView binds ButterKnife onto
     * the same tree again.
     */
    private View mView;
    Unbinder unbinder;
    /**
     * Last parsed refresh response; it is parsed even when the view is already gone, but only read
     * right after parsing.
     */
    BeanThLeft beanThleft;

    /**
     * Each client cancels its own tag ("left", "file") before sending, so a newer request of the
     * same kind drops the pending one.
     */
    MyOkHttp leftHttp = BaseApp.getOkHttp();
    MyOkHttp fileHttp = BaseApp.getOkHttp();

    /**
     * Factory that attaches an empty arguments Bundle; no values are put in it.
     */
    public static ThFg3 newfragment(){
        ThFg3 teFg3=new ThFg3();
        Bundle bundle=new Bundle();
        teFg3.setArguments(bundle);
        return teFg3;
    }

    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_cls)
    TextView tvCls;
    @BindView(R.id.ll_mycls)
    LinearLayout llMycls;
    @BindView(R.id.tv_hwork)
    TextView tvHwork;
    @BindView(R.id.ll_hwork)
    LinearLayout llHwork;
    @BindView(R.id.ll_user)
    LinearLayout llUser;
    @BindView(R.id.ll_setting)
    LinearLayout llSetting;
    @BindView(R.id.ll_about)
    LinearLayout llAbout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera output path so a camera result that arrives after the fragment was
        // recreated can still find the photo file.
        if (savedInstanceState != null && savedInstanceState.getString("tempFile") != null) {
            tempFile = new File(savedInstanceState.getString("tempFile"));
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (tempFile != null) {
            outState.putString("tempFile", tempFile.getPath());
        }
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Null parent means the view is not attached here; the fragment host attaches the returned
        // view.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fm_thfg3, null);
        }
            // Runs on every onCreateView, pairing with unbind in onDestroyView, because the view
            // fields are cleared each time the view is destroyed.
            unbinder = ButterKnife.bind(this, mView);
            TaurusHeader taurusHeader = new TaurusHeader(getActivity());
            taurusHeader.setPrimaryColors(Color.parseColor("#0DB9EB"));
            refreshLayout.setRefreshHeader(taurusHeader);
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setEnableHeaderTranslationContent(false);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    // The header closes after 2000 ms and the load below is delayed by the same
                    // 2000 ms, so the request starts as the header finishes, not during the
                    // animation.
                    refreshlayout.finishRefresh(2000);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The view may be destroyed during the delay; returning avoids writing
                            // to unbound fields.
                            if (getView() == null) {
                                return;
                            }
                            Log.e("刷新","刷新");
                            loadLeftMsg();
                        }
                    },2000);

                }});
        return mView;
    }
    private void loadLeftMsg() {
        leftHttp.cancel("left");
        // Uses the stored "userid", or "" when none is saved.
        Map<String, String> params = Api.teacherindex(SPUtils.getParam(getActivity(), "userid", "").toString());
        leftHttp.post()
                .url(Api.url)
                .params(params)
                .tag("left")
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("教师左首页",response.toString());
                        beanThleft = JsonUtils.toBean(response.toString(), BeanThLeft.class);
                        if (getView() == null) {
                            return;
                        }
                            // Server counts replace the stored "thclssum"/"thhwsum" values that
                            // onResume shows. Nothing here writes them back, so the next resume
                            // shows the stored values again.
                            tvCls.setText(beanThleft.getRoomcount()+"");//班级总数
                            tvHwork.setText(beanThleft.getHomecount()+"");//作业总数
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                    // Without an attached activity there is no context for the toast.
                    if (getActivity() == null) {
                        return;
                    }
                    ToastUtil.showToast(getActivity() , R.string.result_error);
                    }
                });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloads the avatar from the stored "userface" URL on every resume. Memory and disk
        // caching are off, so a changed image at the same URL is fetched fresh. Load errors fall
        // back to the default drawable.
        Glide.with(this).
                load(SPUtils.getParam(getActivity(),"userface","").toString()).
                error(getResources().getDrawable(R.mipmap.teacher_me_def_photo)).
                skipMemoryCache(true).
                diskCacheStrategy(DiskCacheStrategy.NONE).
                into(ivPhoto);
        // For example username "li" and realname "Li Ming" display as "li(Li Ming)".
        tvName.setText(SPUtils.getParam(getActivity(),"username","").toString()+"("+SPUtils.getParam(getActivity(),"realname","").toString()+")");
        tvCls.setText(SPUtils.getParam(getActivity(),"thclssum",0)+"");//班级总数
        tvHwork.setText(SPUtils.getParam(getActivity(),"thhwsum",0)+"");//作业总数
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; mView itself is kept for the next onCreateView.
        unbinder.unbind();
    }

    @OnClick({R.id.ll_mycls, R.id.ll_hwork, R.id.ll_user, R.id.ll_setting, R.id.ll_about, R.id.iv_photo,R.id.ll_yin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_photo:
                mackBookPop();
                break;
            case R.id.ll_mycls:
                // Posts index 2 on the default EventBus; whatever subscribes to ThViewpagePosition
                // acts on it.
                EventBus.getDefault().post(new ThViewpagePosition(2));
                break;
            case R.id.ll_user:
                BaseActivity.startBlueAc(getActivity(), UserMsgAc.class, view);
                break;
            case R.id.ll_setting:
                BaseActivity.startBlueAc(getActivity(), UserSettingAc.class, view);
                break;
            case R.id.ll_about:
                BaseActivity.startBlueAc(getActivity(), UserAboutAc.class, view);
                break;
            case R.id.ll_yin:
                yinAc.open(getActivity(),"th",false);
                break;
        }
    }


    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    /**
     * Set by mackBookPop and cleared by its dismiss listener; upPic dismisses it only while it is
     * non-null.
     */
    private CommonPopupWindow imgTypePop;//图片选择

    /**
     * Builds a new popup on every avatar tap. Album and camera leave it open while their
     * activities run; it closes on cancel or after a successful upload.
     */
    private void mackBookPop() {
        final View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.pop_uppic_type, null);
        TextView albumTv = (TextView) view1.findViewById(R.id.tv_album);//从相册获取
        TextView cameraTv = (TextView) view1.findViewById(R.id.tv_camera);//拍照
        TextView cancelTv = (TextView) view1.findViewById(R.id.tv_cancel);//取消
        //标签点击
        albumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPicFromAlbum();//从相册取照片
            }
        });
        cameraTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPicFromCamera();//拍照 获取照片
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgTypePop.dismiss();
            }
        });
        // The content is not laid out yet, so it must be measured before getMeasuredHeight can
        // size the popup to its content.
        CommonUtil.measureWidthAndHeight(view1);
        imgTypePop = new CommonPopupWindow.Builder(getActivity())
                .setView(view1)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, view1.getMeasuredHeight())
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .create();
        imgTypePop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Anchored to llParent at the bottom with zero offset; the background was dimmed to level
        // 0.5 by the builder.
        imgTypePop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
        imgTypePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dropping the reference lets upPic skip dismissing a popup that is already
                // closed.
                imgTypePop = null;
            }
        });
    }
    //获取相册照片----------------------------------------------------------------------
    private static final int ALBUM_REQUEST_CODE = 1;  // 相册选择照片标识
    /**
     * These three codes let onActivityResult tell album, camera and crop results apart.
     */
    private static final int CAMERA_REQUEST_CODE = 2;  // 相机拍照照片标识
    private static final int CROP_REQUEST_CODE = 3;  // 相册图片剪切
    /**
     * Camera output file: created in getPicFromCamera, read when CAMERA_REQUEST_CODE returns, and
     * saved/restored through the instance-state bundle.
     */
    private File tempFile;

    /**
     * The picker's choice comes back under ALBUM_REQUEST_CODE and is handed to cropPhoto.
     */
    private void getPicFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");//可选择图片
        startActivityForResult(intent, ALBUM_REQUEST_CODE);
    }
    //获取拍照摄像机照片----------------------------------------------------------------------------------------
    private void getPicFromCamera() {
        //用于保存调用相机拍照后所生成的文件
        tempFile = new File(Environment.getExternalStorageDirectory().getPath(), System.currentTimeMillis() + ".jpg");
        //跳转到调用系统相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Log.e("path",tempFile.getPath());
            Uri uri = FileProvider.getUriForFile(getActivity(), "com.gallaria.school.fileprovider" , tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        }
        // The camera writes the photo into tempFile; the returned Intent is not used for this
        // request.
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }
    // 截图不保存或者保存在空的的临时文件  可以直接在data中获得
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch acts only on RESULT_OK, so a cancelled step leaves state unchanged and
        // nothing is uploaded.
        Log.e("回调",requestCode+"|"+resultCode);
        switch (requestCode) {
            case CAMERA_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    //需要调用FileProvider.getUriForFile()才能得到用于访问图片的content的URI
                    if (Build.VERSION.SDK_INT >= 24) {
                        // Same authority and file as getPicFromCamera, so the crop activity
                        // receives a content Uri for the photo just taken.
                        Uri contentUri = FileProvider.getUriForFile(getActivity(),"com.gallaria.school.fileprovider" , tempFile);
                        cropPhoto(contentUri);
                    } else {
                        cropPhoto(Uri.fromFile(tempFile));
                    }
                }
                break;
            case ALBUM_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // The picked image's Uri goes straight to cropping.
                    cropPhoto(data.getData());//获得图片所在地址的Uri
                }
                break;
            case CROP_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // Because cropPhoto asks for return-data, the cropped bitmap comes back in the
                    // extras under "data". Null extras skip the upload.
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap photo = extras.getParcelable("data");
                        // The Base64 text becomes the "photo" upload parameter.
                        String photoUrl = BitmapToBase64.bitmapToBase64(photo);//bitmap转Base64String
                        upPic(photoUrl);
                    }

                }
                break;
            default:
        }
    }
    /**
     * Asks the system crop action for a 1:1 region scaled to 300x300 and returned as a bitmap in
     * the result Intent, not written to a file. Read and write grants let the crop app open
     * content Uris.
     */
    private void cropPhoto(Uri inputUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(inputUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CROP_REQUEST_CODE);
    }
    /**
     * 某jpg图片本地地址为/sdcard/01.jpg,想保存到sd卡目录下
     * 范例：saveImage("01",bitmap)
     */
    public String saveImage(String fileName, Bitmap bitmap) {
        // Writes the bitmap at JPEG quality 100 into the external storage root as fileName +
        // ".jpg", so "01" becomes 01.jpg there. Returns the absolute path, or null when an
        // IOException occurs.
        File fileDir = new File(Environment.getExternalStorageDirectory().getPath());//获取sd卡目录
        File appDir = fileDir;
        // Creates the directory only when the storage root does not exist.
        if (!appDir.exists()) {//如果目录不存在 则创建
            appDir.mkdir();
        }
        fileName = fileName + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uploads with a="appup", the stored userid and the Base64 photo; tag "file" is cancelled
     * first so a repeat upload replaces a pending one.
     */
    private void upPic(final String photoUrl) {
        fileHttp.cancel("file");
        fileHttp.upload()
                .url(Api.url)
                .addParam("a", "appup")
                .addParam("userid", SPUtils.getParam(getActivity(), "userid", "").toString())
                .addParam("photo", photoUrl)
                .tag("file")
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                    // ivPhoto is only valid while the view exists.
                    if (getView() == null) {
                        return;
                    }
                    Log.e("设置头像",response.toString());
                      Beanup beanup= JsonUtils.toBean(response.toString(),Beanup.class);
                      // Only the exact string "True" updates the avatar and closes the popup. Any
                      // other value leaves the avatar unchanged, but the message is still shown.
                      if(beanup.getSuccess().equals("True")){
                          // Shows the returned URL with caching off, matching onResume, so a
                          // reused URL is not served stale.
                          Glide.with(ThFg3.this).
                        load(beanup.getUrl()).
                        skipMemoryCache(true).
                        diskCacheStrategy(DiskCacheStrategy.NONE).
                        into(ivPhoto);
                          if (imgTypePop != null) {
                              imgTypePop.dismiss();
                          }
                      }
                      // Shows the server's message for both outcomes of the response body.
                      ToastUtil.showToast(getActivity() , beanup.getMessage());
                    }

                    @Override
                    public void onProgress(long progress, long total) {
                        // Progress is only logged; no progress UI is updated.
                        Log.e("进度",progress+"|"+total);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                    // Transport failures show the generic result_error string.
                    ToastUtil.showToast(getActivity() , R.string.result_error);
                    }
                });
    }
    /**
     * Shape of the upload response parsed by JsonUtils.toBean. success is a string compared
     * against "True", url is the new avatar address, and message is shown to the user.
     */
    class Beanup{

        /**
         * success : True
         * url : http://www.baidu.com
         * message : 上传成功
         */

        private String success;
        private String url;
        private String message;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getSuccess() {
            return success;
        }

        public void setSuccess(String success) {
            this.success = success;
        }
    }


}
