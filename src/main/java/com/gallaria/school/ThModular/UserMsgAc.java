/*
 * Shows and edits the signed-in user's profile. On each resume it fills the rows from SPUtils
 * preferences. Tapping a row opens a popup or picker, and the choice is sent to the server through
 * the inherited http client. Each successful update writes the accepted value back to the view and
 * to the same preference key, so later resumes show it. The avatar path chains three activity
 * results (album or camera, then crop, then a Base64 upload), and tempFile carries the camera
 * output across them. A non-empty "type" intent extra switches the screen to an orange theme, a
 * class row that opens UserClsAc and a visible section row; otherwise the area row opens a
 * province/city/district picker and the version and section rows are hidden.
 */
package com.gallaria.school.ThModular;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanArea;
import com.gallaria.bean.BeanSection;
import com.gallaria.bean.BeanThVersion;
import com.gallaria.school.R;
import com.gallaria.school.StModular.UserClsAc;
import com.gallaria.utils.BitmapToBase64;
import com.gallaria.utils.CommonPopupWindow;
import com.gallaria.utils.CommonUtil;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Activity behind the profile screen; the http client, setstatusbarColor and the activity
 * lifecycle come from BaseActivity and the platform, while each editable field has its own popup
 * or picker method followed by an up... or change... request method.
 */
public class UserMsgAc extends BaseActivity {

    /**
     * Every view below is filled in by ButterKnife.bind in onCreate, so none of them may be
     * touched before that call.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.iv_section)
    ImageView ivSection;
    @BindView(R.id.ll_head)
    LinearLayout llHead;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.ll_sex)
    LinearLayout llSex;
    @BindView(R.id.tv_area_cls)
    TextView tvAreaCls;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.ll_area)
    LinearLayout llArea;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.ll_version)
    LinearLayout llVersion;
    @BindView(R.id.tv_section)
    TextView tvSection;
    @BindView(R.id.ll_section)
    LinearLayout llSection;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_subject)
    TextView tvSubject;
    @BindView(R.id.ll_subject)
    LinearLayout llSubject;
    @BindView(R.id.ll_info_title)
    RelativeLayout llInfoTitle;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.tv_subject_title)
    TextView tvSubjectTitle;
    @BindView(R.id.iv_subject)
    ImageView ivSubject;

    /**
     * Camera output file. It is written by getPicFromCamera and read again when
     * CAMERA_REQUEST_CODE returns. It is saved and restored through the instance state, because
     * the activity can be recreated while the camera app is in front.
     */
    private File tempFile;
    /**
     * The three popup fields are set back to null by their dismiss listeners, so request callbacks
     * check for null before they call dismiss.
     */
    private CommonPopupWindow imgTypePop;
    private CommonPopupWindow setnamePop;
    private CommonPopupWindow sexPop;

    /**
     * Last successful area response. changeArea reads province, city and county ids from it using
     * the same indices the picker returned.
     */
    BeanArea beanarea;
    OptionsPickerView pvOptions;
    /**
     * The three picker levels run in parallel: options2Items.get(p) lists the city names of
     * province p, and options3Items.get(p).get(c) lists the county names of city c in that
     * province. initJsonData builds them.
     */
    private ArrayList<BeanArea.Provinces> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Kept from versionPop so upVersion can turn the picked index back into the version id and
     * name.
     */
    BeanThVersion beanThversion = null;
    /**
     * Shared by getSectionSubject and updateUser: the picker listener reads the list from it, and
     * updateUser overwrites it with its own response.
     */
    private BeanSection mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_user_msg);
        setstatusbarColor(getResources().getColor(R.color.blue));
        ButterKnife.bind(this);
        // Restores the camera target path that onSaveInstanceState stored, so a result that
        // arrives after recreation still finds the photo.
        if (savedInstanceState != null && savedInstanceState.getString("tempFile") != null) {
            tempFile = new File(savedInstanceState.getString("tempFile"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a path that exists is stored; onCreate checks for the key before it rebuilds the
        // File.
        if (tempFile != null) {
            outState.putString("tempFile", tempFile.getPath());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every resume, so values written to preferences while another screen was on
        // top show up when the user returns. The "type" extra picks the themed layout and which
        // preference feeds the area row.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
            Glide.with(this)
                    .load(SPUtils.getParam(getApplicationContext(), "userface", "").toString())
                    .error(R.mipmap.student_me_def_photo).into(ivHead);
            llInfoTitle.setBackgroundColor(getResources().getColor(R.color.orange));
            llParent.setBackgroundColor(Color.parseColor("#F7F5F2"));
            setstatusbarColor(getResources().getColor(R.color.orange));
            tvAreaCls.setText("班级");
            // The text in the layout is replaced only when the stored value is non-empty; the same
            // rule holds for address, realname, sex, aname and school below.
            if (!TextUtils.isEmpty(SPUtils.getParam(getApplicationContext(), "roomname", "").toString())) {
                tvArea.setText(SPUtils.getParam(getApplicationContext(), "roomname", "").toString());
            }
            llSection.setVisibility(View.VISIBLE);
            // Unlike the rows guarded above, the section text is always set, and it becomes empty
            // when no sectionname is stored.
            tvSection.setText("" + SPUtils.getParam(this, "sectionname", "").toString());

            tvSubjectTitle.setText("当前学习科目");
            ivSubject.setVisibility(View.VISIBLE);
        } else {
            Glide.with(this)
                    .load(SPUtils.getParam(getApplicationContext(), "userface", "").toString())
                    .error(R.mipmap.teacher_me_def_photo).into(ivHead);
            if (!TextUtils.isEmpty(SPUtils.getParam(getApplicationContext(), "address", "").toString())) {
                tvArea.setText(SPUtils.getParam(getApplicationContext(), "address", "").toString());
            }
            // Without the type extra, the version and section rows are hidden, so only the area,
            // name, sex, subject and head rows stay reachable there.
            llVersion.setVisibility(View.GONE);
            llSection.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(SPUtils.getParam(getApplicationContext(), "realname", "").toString())) {
            tvName.setText(SPUtils.getParam(getApplicationContext(), "realname", "").toString());
        }
        if (!TextUtils.isEmpty(SPUtils.getParam(getApplicationContext(), "sex", "").toString())) {
            tvSex.setText(SPUtils.getParam(getApplicationContext(), "sex", "").toString());
        }

        if (!TextUtils.isEmpty(SPUtils.getParam(getApplicationContext(), "aname", "").toString())) {
            tvVersion.setText(SPUtils.getParam(getApplicationContext(), "aname", "").toString());
        }
        if (!TextUtils.isEmpty(SPUtils.getParam(getApplicationContext(), "school", "").toString())) {
            tvSchool.setText(SPUtils.getParam(getApplicationContext(), "school", "").toString());
        }

        // User id and subject are set unconditionally, even when the stored value is empty.
        tvCode.setText(SPUtils.getParam(getApplicationContext(), "userid", "").toString());
        tvSubject.setText(SPUtils.getParam(getApplicationContext(), "subjectname", "").toString());
    }

    /**
     * ButterKnife routes all seven clickable views to this one handler, and the view id selects
     * the action.
     */
    @OnClick({R.id.iv_back, R.id.ll_head, R.id.ll_name, R.id.ll_sex, R.id.ll_area, R.id.ll_section, R.id.ll_subject})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_head:
                mackBookPop();
                break;
            case R.id.ll_name:
                // The name popup opens 250 ms after the tap. The Handler is tied to the main
                // looper, because click callbacks run on that thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setnamePop();
                    }
                }, 250);

                break;
            case R.id.ll_sex:
                sexPop();
                break;
            case R.id.ll_area:
                // Mirrors the branch in onResume: without the type extra the row edits the
                // address, and with it the row opens UserClsAc instead.
                if (TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
                    areaPop();
                } else {
                    startActivity(new Intent(this, UserClsAc.class));
                }
                break;
            case R.id.ll_section:
                // Section and subject share one fetch-and-pick path. The boolean decides which id
                // updateUser sends and which view and preferences it updates.
                getSectionSubject(true, Api.GetSection());
                break;
            case R.id.ll_subject:
                getSectionSubject(false, Api.Subjectlist());
                break;
        }
    }

    /**
     * 修改头像
     */
    private void mackBookPop() {
        // The layout's first tab opens the album and the second opens the camera. The popup stays
        // open after a choice and closes only on cancel or after upPic succeeds.
        final View layout = LayoutInflater.from(this).inflate(R.layout.pop_imgtype_choose, null);
        TextView tv_tab0 = (TextView) layout.findViewById(R.id.tv_tab0);
        TextView tv_tab1 = layout.findViewById(R.id.tv_tab1);
        TextView tv_cancel = layout.findViewById(R.id.tv_cancel);

        tv_tab0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPicFromAlbum();
            }
        });
        tv_tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPicFromCamera();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgTypePop.dismiss();
            }
        });

        // The layout is measured first so its measured height can size the popup, which then hugs
        // the bottom edge at full width.
        CommonUtil.measureWidthAndHeight(layout);
        imgTypePop = new CommonPopupWindow.Builder(this)
                .setView(layout)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT,
                        layout.getMeasuredHeight())
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .create();

        imgTypePop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        imgTypePop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
        // Clearing the field on dismiss lets upPic skip calling dismiss on a popup that is already
        // closed.
        imgTypePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgTypePop = null;
            }
        });
    }

    /**
     * 姓名修改
     */
    private void setnamePop() {
        final View layout = LayoutInflater.from(this).inflate(R.layout.pop_cls_setname, null);
        TextView tv_title = (TextView) layout.findViewById(R.id.tv_title);
        EditText et_name = (EditText) layout.findViewById(R.id.et_name);
        TextView tv_save = (TextView) layout.findViewById(R.id.tv_save);
        tv_title.setText("编辑姓名");

        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input is ignored and the popup stays open. It closes only when upName gets
                // a true result.
                if (!TextUtils.isEmpty(et_name.getText().toString()))
                    upName(et_name.getText().toString());
            }
        });

        CommonUtil.measureWidthAndHeight(layout);
        // Unlike the bottom sheets, this popup fills the window and is centred, and the soft input
        // mode lets the keyboard resize it.
        setnamePop = new CommonPopupWindow.Builder(this)
                .setView(layout)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT)
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimSlow)
                .create();

        setnamePop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setnamePop.showAtLocation(llParent, Gravity.CENTER, 0, 0);
        setnamePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setnamePop = null;
            }
        });
    }

    /**
     * 性别
     */
    private void sexPop() {
        // This popup reuses the avatar chooser layout with the two tab labels replaced. Each label
        // is also the exact value passed to upSex and then stored in preferences.
        final View layout = LayoutInflater.from(this).inflate(R.layout.pop_imgtype_choose, null);
        TextView tv_tab0 = (TextView) layout.findViewById(R.id.tv_tab0);
        TextView tv_tab1 = layout.findViewById(R.id.tv_tab1);
        TextView tv_cancel = layout.findViewById(R.id.tv_cancel);

        tv_tab0.setText("男");
        tv_tab1.setText("女");
        tv_tab0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                upSex("男");
            }
        });
        tv_tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                upSex("女");
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sexPop.dismiss();
            }
        });

        CommonUtil.measureWidthAndHeight(layout);
        sexPop = new CommonPopupWindow.Builder(this)
                .setView(layout)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT,
                        layout.getMeasuredHeight())
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .create();

        sexPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        sexPop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
        sexPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                sexPop = null;
            }
        });
    }

    /**
     * 城市选择器
     */
    private void areaPop() {
        Log.e("地区", Api.getarea());
        // The area tree is fetched again each time the row is tapped, and the picker is built only
        // after that response arrives.
        http.get().url(Api.getarea()).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int i, JSONObject jsonObject) {
                Log.e("地区", jsonObject.toString());
                beanarea = JsonUtils.toBean(jsonObject.toString(), BeanArea.class);
                // If the result flag is false, nothing is shown and no toast is raised; only a
                // network failure produces a toast.
                if (beanarea.isResult()) {
                    initJsonData();

                    pvOptions = new OptionsPickerView.Builder(UserMsgAc.this, new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            // The label joins the three level names with no separator. A city with
                            // no counties has the empty placeholder from initJsonData in its
                            // county list, so the label is just province plus city.
                            String tx = options1Items.get(options1).getPickerViewText()
                                    + options2Items.get(options1).get(option2)
                                    + options3Items.get(options1).get(option2).get(options3);
                            tvArea.setText(tx);
                            changeArea(tx, options1, option2, options3);
                        }
                    }).setSubmitText("确定")
                            .setCancelText("取消")
                            .setTitleText("城市选择")
                            .setSubCalSize(18)
                            .setTitleSize(20)
                            .setTitleColor(Color.BLACK)
                            .setSubmitColor(getResources().getColor(R.color.orange))
                            .setCancelColor(getResources().getColor(R.color.gray))
                            .setTitleBgColor(Color.parseColor("#eeeeee"))
                            .setBgColor(Color.parseColor("#ffffff"))
                            .setContentTextSize(20)
                            .setLabels("省", "市", "区")
                            .setLineSpacingMultiplier(1.8f)
                            .isCenterLabel(false)
                            .setCyclic(false, false, false)
                            .isDialog(false)
                            .build();

                    // The nested lists make a linked picker: changing the province reloads the
                    // city column, and changing the city reloads the county column.
                    pvOptions.setPicker(options1Items, options2Items, options3Items);
                    pvOptions.show();
                }
            }

            @Override
            public void onFailure(int i, String s) {
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });
    }

    /**
     * Turns the picker indices into server ids and sends them. The label text is kept only for
     * display and for preferences.
     */
    private void changeArea(final String tx, int options1, int option2, int options3) {
        Log.e("修改地区", options1 + "|" + option2 + "|" + options3);
        String province = "";
        String city = "";
        String district = "";
        // Each level is read only when its list is non-empty, so a missing level leaves its id as
        // an empty string. For example, options3 = 0 on a city with no counties (the ""
        // placeholder) sends district "".
        if (beanarea.getProvinces().size() > 0) {
            // The indices line up with beanarea because options1Items is the very provinces list
            // of beanarea, and levels two and three were built from it in the same order.
            province = beanarea.getProvinces().get(options1).getProvinceid();
            if (beanarea.getProvinces().get(options1).getCities().size() > 0) {//市
                city = beanarea.getProvinces().get(options1).getCities().get(option2).getCityid();
                if (beanarea.getProvinces().get(options1).getCities().get(option2).getCounties().size() > 0)
                    district = beanarea.getProvinces().get(options1).getCities().get(option2).getCounties().get(options3).getCountyid();
            }
        }

        http.get()
                .url(Api.updatearea(SPUtils.getParam(getApplicationContext(), "userid", "").toString(), province, city, district))
                .tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int i, JSONObject jsonObject) {
                Log.e("修改地区", jsonObject.toString());
                BeanThVersion beanThVersion = JsonUtils.toBean(jsonObject.toString(), BeanThVersion.class);
                // This endpoint reports its result as the string "true", so BeanThVersion is
                // reused only to read that field. The stored "address" is the joined label, which
                // onResume shows directly.
                if (beanThVersion.getResult().equals("true")) {
                    SPUtils.setParam(getApplicationContext(), "address", tx);
                    tvArea.setText(tx);
                }
            }

            @Override
            public void onFailure(int i, String s) {
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });
    }

    /**
     * 教材版本
     */
    private void versionPop() {
        // Posts the userid-based parameter map to Api.url. The names are collected in response
        // order, so the picked index equals the index into beanThversion's data.
        Map<String, String> map = Api.getTeacherversion(SPUtils.getParam(getApplicationContext(), "userid", "").toString());
        http.post().url(Api.url).params(map)
                .tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int i, JSONObject jsonObject) {
                Log.e("教材版本", jsonObject.toString());
                beanThversion = JsonUtils.toBean(jsonObject.toString(), BeanThVersion.class);
                if (beanThversion.getResult().equals("true")) {
                    // This local list shadows the province field of the same name and holds only
                    // the version names.
                    List<String> options1Items = new ArrayList<String>();//版本名称
                    for (int i1 = 0; i1 < beanThversion.getData().size(); i1++) {
                        options1Items.add(beanThversion.getData().get(i1).getName());
                    }
                    OptionsPickerView pvOptions = new OptionsPickerView.Builder(UserMsgAc.this, new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            upVersion(options1);
                        }
                    }).setDividerColor(Color.parseColor("#353535"))
                            .setTextColorCenter(Color.parseColor("#353535"))
                            .setSubmitColor(Color.parseColor("#F2902C"))
                            .setCancelColor(Color.parseColor("#888888"))
                            .setContentTextSize(20)
                            .setLineSpacingMultiplier(1.8f)
                            .setOutSideCancelable(true)
                            .build();
                    pvOptions.setPicker(options1Items);//一级选择器
                    pvOptions.show();
                } else {
                    ToastUtil.showToast(getApplicationContext(), "教材版本请求失败!");
                }
            }

            @Override
            public void onFailure(int i, String s) {
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });
    }

    private void getPicFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, ALBUM_REQUEST_CODE);
    }

    private void getPicFromCamera() {
        // The file name is built from System.currentTimeMillis(), so each capture gets a new name
        // in the external storage root.
        tempFile = new File(Environment.getExternalStorageDirectory().getPath(),
                System.currentTimeMillis() + ".jpg");

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件

            //通过FileProvider创建一个content类型的Uri
            Uri uri = FileProvider.getUriForFile(this, "com.gallaria.school.fileprovider", tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri); //设置Uri
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile)); //设置Uri
        }
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("回调", requestCode + "|" + resultCode);
        // The three request codes form a chain. The album and camera results both feed cropPhoto,
        // and only the crop result triggers an upload. Any result other than RESULT_OK is ignored.
        switch (requestCode) {
            case ALBUM_REQUEST_CODE://相册
                if (resultCode == RESULT_OK) {
                    cropPhoto(data.getData());
                }
                break;
            case CAMERA_REQUEST_CODE://相机
                if (resultCode == RESULT_OK) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // The same content Uri is rebuilt from tempFile because the camera returns
                        // no data; cropPhoto then grants the crop app read and write access to it.
                        Uri photoUri = FileProvider.getUriForFile(this, "com.gallaria.school.fileprovider", tempFile);
                        cropPhoto(photoUri);
                    } else {
                        cropPhoto(Uri.fromFile(tempFile));
                    }
                }
                break;
            case CROP_REQUEST_CODE://裁剪
                if (resultCode == RESULT_OK) {
                    // The crop intent asked for return-data, so the cropped bitmap comes back
                    // inline under the "data" extra. It is Base64-encoded and handed to upPic.
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap photo = extras.getParcelable("data");
                        String photoImg = BitmapToBase64.bitmapToBase64(photo);
                        upPic(photoImg);
                    }
                }
                break;
        }

    }

    /**
     * The request codes only need to differ from each other, because onActivityResult switches on
     * them to tell the three steps apart.
     */
    private static final int ALBUM_REQUEST_CODE = 1;
    private static final int CAMERA_REQUEST_CODE = 2;
    private static final int CROP_REQUEST_CODE = 3;

    private void cropPhoto(Uri uri) {
        // Both URI grants are added so the crop app can read a FileProvider content Uri, such as
        // the one the camera step produces.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        //crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        //aspectX,aspectY是宽高的比例，这里设置正方形
        intent.putExtra("aspectX", 1);
        // With a 1:1 aspect, the crop frame stays square.
        intent.putExtra("aspectY", 1);
        //设置要裁剪的宽高
        intent.putExtra("outputX", 300);
        // A 300 x 300 output keeps the bitmap small enough to come back inline through
        // return-data.
        intent.putExtra("outputY", 300);
        //true的话直接返回bitmap
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CROP_REQUEST_CODE);
    }

    /**
     * Writes the bitmap as name + ".jpg" at JPEG quality 100 into the external storage root. It
     * returns the absolute path, or null if an IOException occurs.
     */
    public String saveImage(String name, Bitmap bmp) {
        File appDir = new File(Environment.getExternalStorageDirectory().getPath());
        // mkdir creates only the last directory, which is enough here because the target is the
        // storage root itself.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = name + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 修改用户头像
     */
    private void upPic(String photoImg) {
        // Multipart request carrying the action "appup", the user id and the Base64 photo as plain
        // fields.
        http.upload().url(Api.url)
                .addParam("a", "appup")
                .addParam("userid", SPUtils.getParam(this, "userid", "").toString())
                .addParam("photo", photoImg)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int i, JSONObject jsonObject) {
                        Log.e("设置头像", jsonObject.toString());
                        Beanup beanup = JsonUtils.toBean(jsonObject.toString(), Beanup.class);
                        // This endpoint reports success as the string "True", capitalised unlike
                        // the other endpoints here. The server message is shown as a toast in both
                        // outcomes.
                        if (beanup.getSuccess().equals("True")) {
                            // Skipping the memory cache means a returned URL that matches an
                            // earlier one still loads fresh, and not as the image Glide cached
                            // before.
                            Glide.with(UserMsgAc.this).load(beanup.getUrl())
                                    .skipMemoryCache(true).into(ivHead);
                            SPUtils.setParam(getApplicationContext(), "userface", beanup.getUrl());
                            if (imgTypePop != null) {
                                imgTypePop.dismiss();
                            }
                        }
                        ToastUtil.showToast(getApplicationContext(), beanup.getMessage());
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        ToastUtil.showToast(getApplicationContext(), R.string.result_error);
                    }
                });
    }

    /**
     * 修改用户姓名
     */
    private void upName(final String name) {
        // Api.editName takes four positional values (user id, name, sex, version id). Only the
        // name slot is filled here; upSex and upVersion each fill one other slot and pass the rest
        // as empty strings.
        http.get()
                .url(Api.editName(
                        SPUtils.getParam(getApplicationContext(), "userid", "").toString(),
                        name, "", ""))
                .tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int i, JSONObject jsonObject) {
                Log.e("改名", jsonObject.toString());
                BeanName beanName = JsonUtils.toBean(jsonObject.toString(), BeanName.class);
                if (beanName.isResult()) {
                    // The view and preferences take the realname the server sends back, not the
                    // typed text.
                    tvName.setText(beanName.getRealname());
                    SPUtils.setParam(getApplicationContext(), "realname", beanName.getRealname());
                    if (setnamePop != null) {
                        setnamePop.dismiss();
                    }
                } else {
                    ToastUtil.showToast(getApplicationContext(), beanName.getMsg());
                }
            }

            @Override
            public void onFailure(int i, String s) {
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });
    }

    /**
     * 修改性别
     */
    private void upSex(final String sex) {
        http.get()
                .url(Api.editName(
                        SPUtils.getParam(getApplicationContext(), "userid", "").toString(),
                        "", sex, ""))
                .tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int i, JSONObject jsonObject) {
                Log.e("性别修改", jsonObject.toString());
                BeanName beanName = JsonUtils.toBean(jsonObject.toString(), BeanName.class);
                if (beanName.isResult()) {
                    // On success the argument itself is shown and stored, and the server message
                    // is shown as a toast in both outcomes.
                    tvSex.setText(sex);
                    SPUtils.setParam(getApplicationContext(), "sex", sex);
                    if (sexPop != null) {
                        sexPop.dismiss();
                    }
                }
                ToastUtil.showToast(getApplicationContext(), beanName.getMsg());
            }

            @Override
            public void onFailure(int i, String s) {
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });
    }

    /**
     * 修改版本
     */
    private void upVersion(final int position) {
        // The position comes from the picker built in versionPop. It is valid only against the
        // same beanThversion response, which must not be replaced between the pick and this call.
        http.get()
                .url(Api.editName(SPUtils.getParam(getApplicationContext(), "userid", "").toString(),
                        "", "", beanThversion.getData().get(position).getId()))
                .tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int i, JSONObject jsonObject) {
                Log.e("版本修改", jsonObject.toString());
                BeanName beanName = JsonUtils.toBean(jsonObject.toString(), BeanName.class);
                // No popup has to be closed here, because the option picker dismisses itself when
                // it is submitted.
                if (beanName.isResult()) {
                    tvVersion.setText(beanThversion.getData().get(position).getName());
                    SPUtils.setParam(getApplicationContext(), "aname", beanThversion.getData().get(position).getName());
                } else {
                    ToastUtil.showToast(getApplicationContext(), beanName.getMsg());
                }
            }

            @Override
            public void onFailure(int i, String s) {
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });
    }

    /**
     * JSON转省市区
     */
    private void initJsonData() {
        // The province level reuses beanarea's own list through a cast, so its runtime type must
        // be an ArrayList. The city and county levels are appended to the existing field lists.
        options1Items = (ArrayList<BeanArea.Provinces>) beanarea.getProvinces();
        for (int i = 0; i < beanarea.getProvinces().size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < beanarea.getProvinces().get(i).getCities().size(); c++) {//遍历该省份的所有城市
                String CityName = beanarea.getProvinces().get(i).getCities().get(c).getCityname();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                //如果无地区数据，建立一个空数据占位,防止数组越界
                if (beanarea.getProvinces().get(i).getCities().get(c).getCounties() == null
                        || beanarea.getProvinces().get(i).getCities().get(c).getCounties().size() == 0) {
                    // The empty placeholder keeps every county list non-empty, so the picker's
                    // third column always has an index 0. For example, a province whose second
                    // city has no counties yields options3 entries [[names...], [""]].
                    City_AreaList.add("");
                } else {
                    for (int d = 0; d < beanarea.getProvinces().get(i).getCities().get(c).getCounties().size(); d++) {//该城市对应地区所有数据
                        String AreaName = beanarea.getProvinces().get(i).getCities().get(c).getCounties().get(d).getCountyname();
                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            //添加城市数据
            options2Items.add(CityList);
            //添加地区数据
            options3Items.add(Province_AreaList);
        }
    }

    /**
     * 学段学科选择
     */
    private void getSectionSubject(final boolean isSection, String url) {
        // The same request serves both section and subject, depending on the url passed in. The
        // picker lists TypeName values in response order, so the picked index maps straight into
        // mData's data.
        http.get().url(url).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int i, JSONObject jsonObject) {
                Log.e("学段、学科", jsonObject.toString());
                mData = JsonUtils.toBean(jsonObject.toString(), BeanSection.class);
                if (mData.isResult()) {

                    List<String> options1Items = new ArrayList<String>();
                    for (int i1 = 0; i1 < mData.getData().size(); i1++) {
                        options1Items.add(mData.getData().get(i1).getTypeName());
                    }
                    OptionsPickerView pvOptions = new OptionsPickerView.Builder(UserMsgAc.this, new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            if (isSection) {//学段
                                // TypeID becomes a string through concatenation. For a section,
                                // only the section id and name are filled; for a subject, only the
                                // subject ones are.
                                updateUser(isSection, mData.getData().get(options1).getTypeID() + "",
                                        "", mData.getData().get(options1).getTypeName(), "");
                            } else {
                                updateUser(isSection, "", mData.getData().get(options1).getTypeID() + "",
                                        "", mData.getData().get(options1).getTypeName());
                            }

                        }
                    }).setDividerColor(Color.parseColor("#353535"))
                            .setTextColorCenter(Color.parseColor("#353535"))
                            .setSubmitColor(Color.parseColor("#F2902C"))
                            .setCancelColor(Color.parseColor("#888888"))
                            .setContentTextSize(20)
                            .setLineSpacingMultiplier(1.8f)
                            .setOutSideCancelable(true)
                            .build();
                    pvOptions.setPicker(options1Items);//一级选择器
                    pvOptions.show();

                } else {
                    ToastUtil.showToast(getApplicationContext(), mData.getMsg());
                }
            }

            @Override
            public void onFailure(int i, String s) {
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });
    }

    /**
     * 修改学段、学科
     */
    private void updateUser(final boolean isSection,
                            final String sectionid, final String subjectid,
                            final String sectionname, final String subjectname) {
        // Posts the user id plus the section and subject ids, where the id not being changed is an
        // empty string, to the UpdateUser path under Api.url1.
        Map<String, String> map = Api.UpdateUser(
                SPUtils.getParam(getApplicationContext(), "userid", "").toString(),
                sectionid, subjectid);
        http.post().url(Api.url1 + "/StuType/UpdateUser").params(map).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int i, JSONObject jsonObject) {
                Log.e("学段、学科修改", jsonObject.toString());
                mData = JsonUtils.toBean(jsonObject.toString(), BeanSection.class);
                if (mData.isResult()) {

                    // Both the name and the id are stored on success. The name feeds onResume, and
                    // the id is kept under its own preference key.
                    if (isSection) {//修改学段
                        tvSection.setText(sectionname);
                        SPUtils.setParam(getApplicationContext(), "sectionname", sectionname);
                        SPUtils.setParam(getApplicationContext(), "sectionid", sectionid);
                    } else {
                        tvSubject.setText(subjectname);
                        SPUtils.setParam(getApplicationContext(), "subjectname", subjectname);
                        SPUtils.setParam(getApplicationContext(), "subjectid", subjectid);
                    }
                } else {
                    ToastUtil.showToast(getApplicationContext(), mData.getMsg());
                }
            }

            @Override
            public void onFailure(int i, String s) {
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });

    }

    /**
     * Response shape for the editName calls, read through JsonUtils.toBean: a boolean result flag,
     * a message for the toast, and the realname sent back after a name change.
     */
    class BeanName {

        private boolean result;
        private String msg;
        private String realname;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }
    }

    /**
     * Response shape for the avatar upload: the new image URL, a message to show, and a success
     * flag held as a string and compared with "True".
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
}
