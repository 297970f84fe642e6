/*
 * Shows the signed-in student's profile page and routes its taps to other screens. init() fills
 * the name, avatar, package badge, school/class and subject from SPUtils preferences, and it runs
 * both when the view is created and on every resume. The avatar is changed in a chain of activity
 * results: a popup offers album or camera, the chosen image goes to the system cropper, and the
 * cropped bitmap is uploaded as Base64 and reloaded from the returned URL. The subject row fetches
 * a subject list, shows a picker, and posts the chosen subject. Only tempFile has to survive
 * recreation between the camera launch and its result.
 */
package com.gallaria.school.StModular;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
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

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gallaria.base.Api;
import com.gallaria.base.BaseApp;
import com.gallaria.bean.BeanSection;
import com.gallaria.data.UserConfigs;
import com.gallaria.school.R;
import com.gallaria.school.StModular.unitTest.DomistakeAc;
import com.gallaria.school.ThModular.UserAboutAc;
import com.gallaria.school.ThModular.UserMsgAc;
import com.gallaria.school.ThModular.UserSettingAc;
import com.gallaria.school.getSet.yinAc;
import com.gallaria.utils.BitmapToBase64;
import com.gallaria.utils.CommonPopupWindow;
import com.gallaria.utils.CommonUtil;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.MyOkHttp;
import com.tsy.sdk.myokhttp.builder.PostBuilder;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import top.wefor.circularanim.CircularAnim;

public class StFg3 extends Fragment {

    @BindView(R.id.tv_code_name)
    TextView tvCodeName;
    @BindView(R.id.iv_user_face)
    ImageView ivUserFace;
    @BindView(R.id.cv_userface)
    CardView cvUserface;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.ll_user_info)
    LinearLayout llUserInfo;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.tv_school_cls)
    TextView tvSchoolCls;
    @BindView(R.id.ll_cls)
    LinearLayout llCls;
    @BindView(R.id.ll_user)
    LinearLayout llUser;
    @BindView(R.id.tv_subject)
    TextView tvSubject;
    @BindView(R.id.ll_about)
    LinearLayout llAbout;
    @BindView(R.id.ll_setting)
    LinearLayout llSetting;

    /**
     * Set on each onCreateView and released in onDestroyView; the cached mView is bound again the
     * next time.
     */
    Unbinder unbinder;
    /**
     * Inflated only once, so a fragment whose view is destroyed and recreated reuses the same view
     * tree.
     */
    private View mView;
    /**
     * Becomes true in onCreateView and is never reset, so setUserVisibleHint touches tvSubject
     * only after ButterKnife has bound it.
     */
    private boolean isPrepared;
    /**
     * Read from preferences in onCreateView, where a missing "isvip" key counts as true; init()
     * uses it to pick the badge text and style.
     */
    private boolean isVip = false;
    /**
     * The three request codes tell onActivityResult which step returned; album or camera leads to
     * crop, and crop leads to upload.
     */
    private static final int ALBUM_REQUEST_CODE = 1;//相册的requestCode
    private static final int CAMERA_REQUEST_CODE = 2;
    private static final int CROP_REQUEST_CODE = 3;

    /**
     * Created anew by each upPicPop() call and set to null when dismissed, which is why upPic
     * checks it before dismissing.
     */
    private CommonPopupWindow upPicpop;
    /**
     * Where the camera writes its photo; onActivityResult needs the same file to build the crop
     * URI.
     */
    private File tempFile;

    /**
     * The shared app client handles uploads tagged "file", and this fragment's own client handles
     * the subject requests tagged with the fragment.
     */
    MyOkHttp fileHttp = BaseApp.getOkHttp();
    public MyOkHttp Http = new MyOkHttp();
    /**
     * Holds the last parsed subject response; the picker callback indexes into it, and
     * updateUser's response overwrites it.
     */
    private BeanSection mData;

    /**
     * The LinearLayout argument is ignored; the fragment always gets an empty arguments Bundle.
     */
    public static StFg3 newfragment(LinearLayout OneFragment) {
        StFg3 fg = new StFg3();
        fg.setArguments(new Bundle());
        return fg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera output path saved in onSaveInstanceState, so a camera result that
        // arrives after the fragment was recreated can still find its file.
        if (savedInstanceState != null && savedInstanceState.getString("tempFile") != null) {
            tempFile = new File(savedInstanceState.getString("tempFile"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (tempFile != null) {
            outState.putString("tempFile", tempFile.getPath());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fm_stfg3, null);
        }
        unbinder = ButterKnife.bind(this, mView);
        // Read here rather than in init(), so a change to "isvip" takes effect only when the view
        // is created again.
        isVip = (boolean) SPUtils.getParam(getActivity(), "isvip", true);
        tvSubject.setText(UserConfigs.getInstance().getSubjectName());

        // Set before init() so that a later visibility hint may update the subject label.
        isPrepared = true;
        init();
        return mView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Calling this before super runs the visibility branch once, and isPrepared is already
        // true because onCreateView ran first.
        setUserVisibleHint(true);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isPrepared && isVisibleToUser) {
            tvSubject.setText(UserConfigs.getInstance().getSubjectName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every preference-backed field, so edits made in the screens opened from here
        // show on return; together with onCreateView, init() runs twice on first display.
        init();
    }

    private void init() {
        // Produces "username（realname）" with full-width brackets, and just "（）" when both keys are
        // missing.
        tvCodeName.setText(SPUtils.getParam(getActivity(), "username", "").toString() + "（"
                + SPUtils.getParam(getActivity(), "realname", "").toString() + "）");

        // Memory and disk caches are both skipped, so each load fetches the current image even
        // when the URL has not changed; a failed load shows the default photo.
        Glide.with(getActivity())
                .load(SPUtils.getParam(getActivity(), "userface", "").toString())
                .error(getResources().getDrawable(R.mipmap.student_me_def_photo))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(ivUserFace);

        if (isVip) {
            tvVip.setText("基本学习套餐");
            tvVip.setBackground(getResources().getDrawable(R.drawable.shape_green_5));
            tvVip.setTextColor(getResources().getColor(R.color.white));
        } else {
            tvVip.setText("未开通套餐");
            tvVip.setBackground(getResources().getDrawable(R.drawable.shape_gray_5));
            tvVip.setTextColor(getResources().getColor(R.color.gray));
        }
        // Example: school "A" and roomname "B" give "A（B）"; only roomname "B" gives "（B）"; neither
        // gives the "未加入班级" placeholder.
        String schoolClass = "";
        if (!TextUtils.isEmpty(SPUtils.getParam(getActivity(), "school", "").toString())) {
            schoolClass += SPUtils.getParam(getActivity(), "school", "").toString();

        }
        if (!TextUtils.isEmpty(SPUtils.getParam(getActivity(), "roomname", "").toString())) {
            schoolClass += "（" + SPUtils.getParam(getActivity(), "roomname", "").toString() + "）";
        }
        schoolClass = TextUtils.isEmpty(schoolClass) ? "未加入班级" : schoolClass;
        tvSchoolCls.setText(String.valueOf(schoolClass));

        // This overwrites the label that onCreateView took from UserConfigs with the "subjectname"
        // preference, and the label is empty when the key is missing.
        String subjectName = "";
        subjectName += SPUtils.getParam(getActivity(), "subjectname", "").toString();
        tvSubject.setText(subjectName);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The avatar and subject rows act at once; the class, info, mistake, setting and about rows
     * first play a delayed circular reveal.
     */
    @OnClick({R.id.ll_setting, R.id.ll_subject, R.id.ll_about,
            R.id.iv_user_face, R.id.ll_user_info, R.id.ll_cls, R.id.ll_yin, R.id.ll_mistake, 2131231711})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_user_face:
                upPicPop();
                break;
            case R.id.ll_cls:
                // After 250 ms an orange circular reveal grows from the tapped view over the whole
                // activity, and the screen is started only when the animation ends.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CircularAnim.fullActivity(getActivity(), view)
                                .colorOrImageRes(R.color.orange)
                                .go(new CircularAnim.OnAnimationEndListener() {
                                    @Override
                                    public void onAnimationEnd() {
                                        Intent intent = new Intent(getActivity(), UserClsAc.class);
                                        startActivity(intent);
                                    }
                                });
                    }
                }, 250);
                break;
            case R.id.ll_user_info:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CircularAnim.fullActivity(getActivity(), view)
                                .colorOrImageRes(R.color.orange)
                                .go(new CircularAnim.OnAnimationEndListener() {
                                    @Override
                                    public void onAnimationEnd() {
                                        Intent intent = new Intent(getActivity(), UserMsgAc.class);
                                        // Tells the opened screen it is serving a student.
                                        intent.putExtra("type", "student");
                                        startActivity(intent);
                                    }
                                });
                    }
                }, 250);
                break;
            case R.id.ll_yin:
                yinAc.open(getActivity(),"student",false);
                break;
            case R.id.ll_subject:
                // Starts the fetch, picker and update chain for the subject.
                getSectionSubject(Api.Subjectlist());
                break;
            case R.id.ll_mistake:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CircularAnim.fullActivity(getActivity(), view)
                                .colorOrImageRes(R.color.orange)
                                .go(new CircularAnim.OnAnimationEndListener() {
                                    @Override
                                    public void onAnimationEnd() {
                                        Intent intent = new Intent(getActivity(), DomistakeAc.class);
                                        startActivity(intent);
                                    }
                                });
                    }
                }, 250);
                break;
            case R.id.ll_setting:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CircularAnim.fullActivity(getActivity(), view)
                                .colorOrImageRes(R.color.orange)
                                .go(new CircularAnim.OnAnimationEndListener() {
                                    @Override
                                    public void onAnimationEnd() {
                                        Intent intent = new Intent(getActivity(), UserSettingAc.class);
                                        intent.putExtra("type", "student");
                                        startActivity(intent);
                                    }
                                });
                    }
                }, 250);
                break;
            case R.id.ll_about:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CircularAnim.fullActivity(getActivity(), view)
                                .colorOrImageRes(R.color.orange)
                                .go(new CircularAnim.OnAnimationEndListener() {
                                    @Override
                                    public void onAnimationEnd() {
                                        Intent intent = new Intent(getActivity(), UserAboutAc.class);
                                        intent.putExtra("type", "student");
                                        startActivity(intent);
                                    }
                                });
                    }
                }, 250);
                break;

        }
    }

    /**
     * Each call builds a new bottom popup from pop_uppic_type; its album and camera rows start
     * capture, and its cancel row dismisses it.
     */
    private void upPicPop() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_uppic_type, null);
        TextView tv_album = (TextView) view.findViewById(R.id.tv_album);
        TextView tv_camera = (TextView) view.findViewById(R.id.tv_camera);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

        tv_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPicFromAlbum();
            }
        });
        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPicFromCamera();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upPicpop.dismiss();
            }
        });
        // Measuring first gives the popup the inflated layout's natural height, because
        // getMeasuredHeight is zero before any measure pass.
        CommonUtil.measureWidthAndHeight(view);

        //设置显示的页面
        upPicpop = new CommonPopupWindow.Builder(getActivity())
                .setView(view)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, view.getMeasuredHeight())
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .create();
        //输入法不遮挡pop
        upPicpop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //在底部显示
        upPicpop.showAtLocation(llParent,
                Gravity.BOTTOM, 0, 0);
        //popup消失的监听
        upPicpop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing the field lets upPic tell that the popup has already closed.
                upPicpop = null;
            }
        });
    }

    private void getPicFromAlbum() {
        Intent intent;
        intent = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, ALBUM_REQUEST_CODE);
    }

    /**
     * The file name uses the current time in milliseconds, for example 1700000000000.jpg in the
     * external storage root. From Android N onward the camera gets a FileProvider URI, and before
     * that a plain file URI, and onActivityResult must rebuild the same kind of URI with the same
     * authority.
     */
    private void getPicFromCamera() {
        //用于保存调用相机拍照后所生成的文件
        tempFile = new File(Environment.getExternalStorageDirectory().getPath(), System.currentTimeMillis() + ".jpg");
        //跳转到调用系统相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //临时授权
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {   //如果在Android7.0以上,使用FileProvider获取Uri
            // setFlags replaces every existing flag with write permission, so the camera app can
            // write through the content URI.
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(getActivity(), "com.gallaria.school.fileprovider", tempFile));
        } else {    //否则使用Uri.fromFile(file)方法获取Uri
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        }
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("回调", requestCode + "|" + resultCode);

        switch (requestCode) {
            case ALBUM_REQUEST_CODE://相册
                // For the album, the picked image's URI comes back as the result Intent's data and
                // goes straight to cropping.
                if (resultCode == getActivity().RESULT_OK) {
                    cropPhoto(data.getData());
                }
                break;
            case CAMERA_REQUEST_CODE://相机
                if (resultCode == getActivity().RESULT_OK) {
                    // The URI is rebuilt from tempFile using the same version branch as
                    // getPicFromCamera, so the cropper reads the file the camera wrote.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        cropPhoto(FileProvider.getUriForFile(getActivity(), "com.gallaria.school.fileprovider", tempFile));
                    } else {
                        cropPhoto(Uri.fromFile(tempFile));
                    }
                }
                break;
            case CROP_REQUEST_CODE://截取
                if (resultCode == getActivity().RESULT_OK) {
                    // Because cropPhoto asked for return-data, the cropped bitmap arrives in the
                    // "data" extra; when there are no extras nothing is uploaded.
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // 上传服务器代码
                        upPic(BitmapToBase64.bitmapToBase64((Bitmap) extras.getParcelable("data")));
                    }
                }
                break;
        }
    }

    /**
     * Cancelling the earlier request tagged "file" leaves only the newest upload running; the
     * request sends a=appup, the stored userid and the Base64 photo to Api.url.
     */
    private void upPic(String photo) {
        fileHttp.cancel("file");
        fileHttp.upload().url(Api.url)
                .addParam("a", "appup")
                .addParam("userid", SPUtils.getParam(getActivity(), "userid", "").toString())
                .addParam("photo", photo)
                .tag("file").enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("设置头像", response.toString());
                Beanup data = JsonUtils.toBean(response.toString(), Beanup.class);
                // Success is the exact string "True"; only then is the avatar reloaded from the
                // returned URL and the popup closed, while the server message is shown as a toast
                // either way.
                if (data.getSuccess().equals("True")) {
                    Glide.with(StFg3.this).load(data.getUrl())
                            .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(ivUserFace);
                    if (upPicpop != null) {
                        upPicpop.dismiss();
                    }
                }
                ToastUtil.showToast(getActivity(), data.getMessage());
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showToast(getActivity(), R.string.result_error);
            }
        });
    }

    /**
     * Holds the url, message and success string fields that JsonUtils fills from the upload
     * response.
     */
    class Beanup {
        private String url;
        private String message;
        private String success;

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

    /**
     * Asks the system crop activity to cut a square from the image. It passes 1:1 aspect ratio,
     * 300 by 300 output and return-data, so the result comes back under CROP_REQUEST_CODE with the
     * bitmap in its extras. The read and write flags let the cropper open a FileProvider URI.
     */
    private void cropPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例，这里设置的是正方形（长宽比为1:1）
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);

        intent.putExtra("return-data", true);

        startActivityForResult(intent, CROP_REQUEST_CODE);
    }

    /**
     * Writes bmp as a JPEG at quality 100 to the external storage root as userIdPwd + ".jpg",
     * replacing any file with that name. It returns the absolute path, or null after an
     * IOException, and creates the folder only when it is missing.
     */
    public String saveImage(String userIdPwd, Bitmap bmp) {
        File appDir = new File(Environment.getExternalStorageDirectory().getPath());
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = userIdPwd + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            return file.getAbsolutePath();//返回文件
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Requests the subject list with GET, tagged with this fragment. When result is true, the type
     * names are listed in response order so the picker's first index matches mData.getData();
     * otherwise the server message is shown as a toast.
     */
    private void getSectionSubject(String url) {
        Http.get()
                .url(url)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("学段、学科", response.toString());
                        mData = JsonUtils.toBean(response.toString(), BeanSection.class);
                        if (mData.isResult()) {
                            List<String> listData = new ArrayList<>();
                            // Keeping list order equal to the response order is what lets options1
                            // map back to the right entry.
                            for (int i = 0; i < mData.getData().size(); i++) {
                                listData.add(mData.getData().get(i).getTypeName());
                            }
                            OptionsPickerView sectionSubjectPickerView = new
                                    OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
                                // Only the first-level position is used: for the third entry,
                                // options1 is 2, and the typeID and typeName of
                                // mData.getData().get(2) are sent, with an empty first argument.
                                @Override
                                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                    //返回的分别是三个级别的选中位置
                                    updateUser("", mData.getData().get(options1).getTypeID() + "",
                                            mData.getData().get(options1).getTypeName());
                                }
                            }).setDividerColor(Color.parseColor("#353535"))
                                    .setTextColorCenter(Color.parseColor("#353535"))
                                    .setSubmitColor(Color.parseColor("#F2902C"))
                                    .setCancelColor(Color.parseColor("#888888"))
                                    .setContentTextSize(20)
                                    .setLineSpacingMultiplier(1.8f)
                                    .setOutSideCancelable(true)//点击外部dismiss
                                    .build();
                            //设置选择的学科
                            sectionSubjectPickerView.setPicker(listData);
                            sectionSubjectPickerView.show();
                        } else ToastUtil.showToast(getActivity(), mData.getMsg());
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        ToastUtil.showToast(getActivity(), R.string.result_error);
                    }
                });
    }

    /**
     * Builds the parameters with Api.UpdateUser from the stored userid, u and the subject id, then
     * posts to Api.url1 plus "/StuType/UpdateUser". On a true result it updates the label and
     * UserConfigs' subject name and id, which onCreateView and setUserVisibleHint read.
     */
    private void updateUser(String u, String subject, String subjectName) {
        Map<String, String> parms = Api.UpdateUser(
                SPUtils.getParam(getActivity(), "userid", "").toString(), u, subject);
        Http.post()
                .url(Api.url1 + "/StuType/UpdateUser")
                .params(parms)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.e("学段、学科修改", response.toString());
                        // The reply is parsed as BeanSection only for its result flag and message,
                        // and it replaces the list held in mData.
                        mData = JsonUtils.toBean(response.toString(), BeanSection.class);
                        if (mData.isResult()) {
                            tvSubject.setText(subjectName);
                            UserConfigs.getInstance().setSubjectName(subjectName);
                            UserConfigs.getInstance().setSubjectId(subject);
                        } else ToastUtil.showToast(getActivity(), mData.getMsg());
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        ToastUtil.showToast(getActivity(), R.string.result_error);
                    }
                });
    }
}
