/*
 * Lets a teacher pick the classes they teach, using a grade list, a grid of that grade's classes
 * and a grid of the teacher's chosen classes. Loading runs as a chain: onCreate restores the saved
 * grade id, loadGrade settles the selected grade and then starts loadCls and loadmyCls, and
 * picking another grade reruns only loadCls. Each class carries a choose code (0 mine, 1 another
 * teacher's, 2 free, 3 the trailing "+" tile) that drives both its style and what a tap does.
 * Tapping a free class adds it to beanThcls locally, and the confirm button sends all chosen ids
 * through upCls; removing a class and creating a new one call the server at once. The selected
 * grade id and name are shared with later visits through the SPUtils keys "gradeid" and
 * "gradename".
 */
package com.gallaria.school.ThModular;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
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
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanClss;
import com.gallaria.bean.BeanGrade;
import com.gallaria.bean.BeanThcls;
import com.gallaria.bean.Cl;
import com.gallaria.bean.Cls;
import com.gallaria.school.R;
import com.gallaria.utils.CommonPopupWindow;
import com.gallaria.utils.CommonUtil;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ClsBuildAc extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.rcv_year)
    RecyclerView rcvYear;
    @BindView(R.id.rcv_level)
    RecyclerView rcvLevel;
    @BindView(R.id.rcv_class)
    RecyclerView rcvClass;
    @BindView(R.id.tv_sum)
    TextView tvSum;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    /**
     * Both popups are rebuilt each time they open. Their dismiss listeners set these fields back
     * to null, so code that runs after a dismissal must check for null, as addcls does.
     */
    private CommonPopupWindow clsbuildPop;
    private CommonPopupWindow createPop;

    /**
     * Stays -1 until a saved or fetched grade id replaces it. It is the grade sent to the class
     * query and to CreateClassRoom.
     */
    private int gradeId = -1;
    private ClsAdapter clsAdapter;
    private GradeAdapter gradeAdapter;
    private MyClsAdapter myclsAdapter;
    /**
     * Taken from the class-list response in loadCls and passed to CreateClassRoom when a new class
     * is added. It stays null until the first response arrives.
     */
    private String sid;

    /**
     * beanCls holds the current grade's classes plus the appended "+" tile, beanGrade holds the
     * grade list, and beanThcls holds the chosen classes. Adapters and click handlers change these
     * same objects, and the changes appear after notifyDataSetChanged.
     */
    BeanClss beanCls;
    BeanGrade beanGrade;
    BeanThcls beanThcls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_cls_build);
        ButterKnife.bind(this);
        setstatusbarColor(getResources().getColor(R.color.blue));
        // The saved value is a string and is parsed only when it is non-empty, so a first run
        // keeps -1.
        if (!TextUtils.isEmpty(SPUtils.getParam(getApplicationContext(), "gradeid", "").toString())) {
            gradeId = Integer.parseInt(SPUtils.getParam(getApplicationContext(), "gradeid", "").toString());
        }
        rcvYear.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Classes show four per row and chosen classes five per row; grades form a single column.
        rcvLevel.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
        rcvClass.setLayoutManager(new GridLayoutManager(getApplicationContext(), 5));
        // Only grades are requested here, because both class lists depend on the grade that
        // loadGrade's callback settles.
        loadGrade();
    }

    private void loadGrade() {
        http.get().url(Api.gettabledata()).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("年级", response.toString());
                beanGrade = JsonUtils.toBean(response.toString(), BeanGrade.class);
                if (beanGrade.isResult()) {
                    boolean noneChosen = true;
                    // Marks the grade whose id equals the saved one. With gradeId -1, no grade
                    // matches.
                    for (int i = 0; i < beanGrade.getData().size(); i++) {
                        if (gradeId == beanGrade.getData().get(i).getId()) {
                            beanGrade.getData().get(i).setChoose(true);
                        } else {
                            beanGrade.getData().get(i).setChoose(false);
                        }
                    }
                    // This second pass finds the marked grade, so noneChosen shows whether the
                    // saved id was present in the fetched list.
                    for (int i = 0; i < beanGrade.getData().size(); i++) {
                        if (beanGrade.getData().get(i).isChoose()) {
                            noneChosen = false;
                            gradeId = beanGrade.getData().get(i).getId();
                            break;
                        }
                    }
                    // No stored grade matched: fall back to the first one
                    if (noneChosen) {
                        // The fallback is also saved, so the next visit and the names built in
                        // ClsAdapter use it. For example, a saved id 9 that is absent from ids
                        // [3,4,5] selects 3.
                        gradeId = beanGrade.getData().get(0).getId();
                        beanGrade.getData().get(0).setChoose(true);
                        SPUtils.setParam(getApplicationContext(), "gradeid", gradeId + "");
                        SPUtils.setParam(getApplicationContext(), "gradename", beanGrade.getData().get(0).getName());
                    }
                    // The adapter keeps this beanGrade instance, which the grade click handler
                    // also edits through the field.
                    gradeAdapter = new GradeAdapter(getApplicationContext(), beanGrade);
                    rcvYear.setAdapter(gradeAdapter);
                    // Both requests start only after gradeId is settled, because loadCls sends it.
                    // They run side by side, and the order in which they finish is not fixed.
                    loadCls();
                    loadmyCls();
                }
            }

            @Override
            public void onFailure(int statusCode, String error) {
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });
    }

    private void loadCls() {
        Log.e("年级下的班级", Api.getclassroom(SPUtils.getParam(getApplicationContext(), "userid", "").toString(), gradeId + ""));
        // The URL carries the user id and the current gradeId, so a grade change must update
        // gradeId before this method is called.
        http.get().url(Api.getclassroom(SPUtils.getParam(getApplicationContext(), "userid", "").toString(), gradeId + "")).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("年级下的班级", response.toString());
                beanCls = JsonUtils.toBean(response.toString(), BeanClss.class);
                // sid is stored even when result is false.
                sid = beanCls.getSid();
                if (beanCls.isResult()) {
                    // 0: taught by me, 2: free, 1: taught by another teacher
                    for (int i = 0; i < beanCls.getData().size(); i++) {
                        // The comparison is on strings. A tcid equal to the stored user id gives
                        // 0, the text "0" gives 2, and any other value gives 1. For example, with
                        // user "57": tcid "57" gives 0, "0" gives 2 and "61" gives 1.
                        if (beanCls.getData().get(i).getTcid().equals(SPUtils.getParam(getApplicationContext(), "userid", "").toString())) {
                            beanCls.getData().get(i).setChoose(0);
                        } else if (beanCls.getData().get(i).getTcid().equals("0")) {
                            beanCls.getData().get(i).setChoose(2);
                        } else {
                            beanCls.getData().get(i).setChoose(1);
                        }
                    }
                } else {
                    ToastUtil.showToast(getApplicationContext(), beanCls.getMsg());
                }
                // Trailing "+" entry opens the create dialog
                Cl cl = new Cl();
                // Code 3 is the only tile that opens CreatePop. It is appended after the status
                // loop, so the loop never overwrites it and it sits last in the grid; it is
                // appended whether or not result was true.
                cl.setChoose(3);
                cl.setName("+");
                beanCls.getData().add(cl);
                // A new adapter replaces the old one on every load, so the grid is fully rebuilt
                // after grade switches, removals and creations.
                clsAdapter = new ClsAdapter(getApplicationContext(), beanCls);
                rcvLevel.setAdapter(clsAdapter);
            }

            @Override
            public void onFailure(int statusCode, String error) {
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });
    }

    private void loadmyCls() {
        // Unlike the other requests, this one posts form parameters built by Api.getclassroomlist
        // to the fixed Api.url.
        Map params = Api.getclassroomlist(SPUtils.getParam(getApplicationContext(), "userid", "").toString());
        http.post().url(Api.url).params(params).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("任教班级", response.toString());
                // Replacing beanThcls discards any classes that were tapped locally but not yet
                // confirmed.
                beanThcls = JsonUtils.toBean(response.toString(), BeanThcls.class);
                myclsAdapter = new MyClsAdapter(getApplicationContext(), beanThcls);
                rcvClass.setAdapter(myclsAdapter);
            }

            @Override
            public void onFailure(int statusCode, String error) {
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.ll_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_sure:
                // Submits only when at least one chosen class exists. beanThcls is null until
                // loadmyCls returns.
                if (beanThcls != null && beanThcls.getData().size() != 0) {
                    String ids = "";
                    // Joins the ids with commas and no trailing separator. For example, ids 12, 15
                    // and 20 become "12,15,20".
                    for (int i = 0; i < beanThcls.getData().size(); i++) {
                        if (i == 0) {
                            ids = ids + beanThcls.getData().get(i).getId();
                        } else {
                            ids = ids + "," + beanThcls.getData().get(i).getId();
                        }
                    }
                    upCls(ids);
                } else {
                    ToastUtil.showToast(getApplicationContext(),"您还没有选择任何班级");
                }
                break;
        }
    }

    private void upCls(String ids) {
        Log.e("up", Api.AddClassRoom(ids, SPUtils.getParam(getApplicationContext(), "userid", "").toString()));
        // Sends the joined id list and the user id inside the URL of a POST.
        http.post().url(Api.AddClassRoom(ids, SPUtils.getParam(getApplicationContext(), "userid", "").toString())).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("提交", response.toString());
                // Success is judged by the text "true" appearing anywhere in the response JSON,
                // not by a parsed field.
                if (response.toString().contains("true")) {
                    ToastUtil.showToast(getApplicationContext(), "班级创建成功！");
                    loadmyCls();
                    onBackPressed();
                } else {
                    ToastUtil.showToast(getApplicationContext(), "班级创建失败！");
                }
            }

            @Override
            public void onFailure(int statusCode, String error) {
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });
    }

    /**
     * postion indexes beanCls as it is when this method runs, so beanCls must not be reloaded
     * before the call. clsBuildPop calls this method right after its local status change.
     */
    private void delCls(int postion) {
        Log.e("del", Api.DelClassRoom(beanCls.getData().get(postion).getId() + "", SPUtils.getParam(getApplicationContext(), "userid", "").toString()));
        http.post().url(Api.DelClassRoom(beanCls.getData().get(postion).getId() + "", SPUtils.getParam(getApplicationContext(), "userid", "").toString())).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("移除", response.toString());
                // Uses the same substring test as upCls. On any other response nothing is shown,
                // and the local changes made by clsBuildPop remain.
                if (response.toString().contains("true")) {
                    ToastUtil.showToast(getApplicationContext(), "移除成功！您已不再任教此班级！");
                    loadCls();
                }
            }

            @Override
            public void onFailure(int statusCode, String error) {
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });
    }


    /**
     * Shows the grade's classes and the "+" tile from beanCls. Its click handlers refresh it
     * through the clsAdapter field, which loadCls sets to this adapter.
     */
    class ClsAdapter extends RecyclerView.Adapter<ClsAdapter.MyViewHolder> {
        private Context mContext;
        private BeanClss Data;

        public ClsAdapter(Context context, BeanClss data) {
            mContext = context;
            Data = data;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_cls_build, parent, false);
            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.setData(Data.getData().get(position),position);
        }

        /**
         * The payload variant ignores payloads and does a full bind.
         */
        @Override
        public void onBindViewHolder(MyViewHolder holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            // The count includes the "+" tile appended in loadCls.
            return (Data != null & Data.getData().size() > 0) ? Data.getData().size() : 0;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView mName;

            MyViewHolder(View itemView) {
                super(itemView);
                mName = (TextView) itemView.findViewById(R.id.tv_title);
            }

            public void setData(Cl data, int postion) {
                // Style per code: 0 (mine) and 3 (the "+" tile) share the solid blue look, 2
                // (free) has a blue outline, and 1 (taken) is gray.
                if (data.getChoose() == 0) {
                    mName.setBackground(getResources().getDrawable(R.drawable.shape_blue_5));
                    mName.setTextColor(getResources().getColor(R.color.white));
                } else if (data.getChoose() == 2) {
                    mName.setBackground(getResources().getDrawable(R.drawable.shape_tran_border_blue_5));
                    mName.setTextColor(getResources().getColor(R.color.blue));
                } else if (data.getChoose() == 1) {
                    mName.setBackground(getResources().getDrawable(R.drawable.shape_gray_5));
                    mName.setTextColor(getResources().getColor(R.color.white));
                } else if (data.getChoose() == 3) {
                    mName.setBackground(getResources().getDrawable(R.drawable.shape_blue_5));
                    mName.setTextColor(getResources().getColor(R.color.white));
                }
                mName.setText(data.getName());
                mName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The code is read when the tile is tapped, so a tile changed to 0 by an
                        // earlier tap now opens the removal popup. Taps on a mine or free tile are
                        // ignored while beanThcls is still null.
                        if (data.getChoose() == 0) {
                            if (beanThcls == null) {
                                return;
                            }
                            clsBuildPop(postion, data.getId());
                        } else if (data.getChoose() == 2) {
                            if (beanThcls == null) {
                                return;
                            }
                            // The status changes before the duplicate check, so the tile turns
                            // solid even when the class is already in the chosen list.
                            data.setChoose(0);
                            boolean picked = false;
                            for (int i = 0; i < beanThcls.getData().size(); i++) {
                                // Ids are compared as strings: the Cl id is an int turned into
                                // text, while the Cls id is already a string.
                                if ((data.getId() + "").equals(beanThcls.getData().get(i).getId())) {
                                    picked = true;
                                }
                            }
                            Cls cls = new Cls();
                            cls.setId(data.getId() + "");
                            // The chosen entry is named with the saved grade name followed
                            // directly by the class name, with no separator. For example, "Grade
                            // 7" and "Class 3" give "Grade 7Class 3".
                            cls.setName(SPUtils.getParam(getApplicationContext(), "gradename", "").toString() + data.getName());
                            if (!picked) {
                                // This change is local only; the server learns of it when the
                                // confirm button runs upCls.
                                beanThcls.getData().add(cls);
                            }
                            clsAdapter.notifyDataSetChanged();
                            // Refreshing myclsAdapter shows the new tile and, through its bind,
                            // the updated count in tvSum.
                            myclsAdapter.notifyDataSetChanged();
                        } else if (data.getChoose() == 3) {
                            CreatePop();
                        }else {
                            ToastUtil.showToast(getApplicationContext(),"已有任课教师");
                        }
                    }
                });
            }
        }
    }

    /**
     * Lists the chosen classes from beanThcls and keeps tvSum showing how many there are.
     */
    class MyClsAdapter extends RecyclerView.Adapter<MyClsAdapter.MyViewHolder> {
        private Context mContext;
        private BeanThcls Data;

        public MyClsAdapter(Context context, BeanThcls data) {
            mContext = context;
            Data = data;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_mycls, parent, false);
            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.setData(Data.getData().get(position),position);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            return (Data != null & Data.getData().size() > 0) ? Data.getData().size() : 0;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView mName;

            MyViewHolder(View itemView) {
                super(itemView);
                mName = (TextView) itemView.findViewById(R.id.tv_name);
            }

            public void setData(Cls data,int postion) {
                mName.setText(data.getName());
                // The summary is refreshed on every bind and reads the outer beanThcls field
                // rather than this adapter's Data.
                if (beanThcls.getData().size() != 0) {
                    tvSum.setVisibility(View.VISIBLE);
                    tvSum.setText("已选" + beanThcls.getData().size() + "个班级");
                } else {
                    tvSum.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Builds a fresh create dialog on every call and stores it in createPop.
     */
    private void CreatePop() {
        //设置contentView
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_cls_create, null);
        final EditText etSum = (EditText) contentView.findViewById(R.id.et_num);
        // The view with id tv_dismiss is held as tvCancel and submits the number. The view with id
        // tv_cancel is held as tvDismiss and closes the dialog.
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_dismiss);
        TextView tvDismiss = (TextView) contentView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is ignored and the dialog stays open; addcls decides whether to
                // close it.
                if (!TextUtils.isEmpty(etSum.getText().toString())) {
                    addcls(etSum.getText().toString());
                }
            }
        });
        tvDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createPop.dismiss();
            }
        });

        // The content is measured first, so the popup's height matches its layout while its width
        // fills the screen.
        CommonUtil.measureWidthAndHeight(contentView);
        createPop = new CommonPopupWindow.Builder(this)
                .setView(contentView)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, contentView.getMeasuredHeight())
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimSlow)
                .create();
        createPop.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        createPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        createPop.showAtLocation(llParent, Gravity.CENTER, 0, 0);
        // Clearing the field on dismiss lets addcls tell whether the dialog is still open before
        // it dismisses it.
        createPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                createPop = null;
            }
        });
    }

    /**
     * Rejects a class number already in the grid; otherwise it asks the server to create the class
     * under the current grade and sid.
     */
    private void addcls(String string) {
        boolean isNew = true;
        for (int i = 0; i < beanCls.getData().size(); i++) {
            // The input is parsed on each comparison, and text that is not a whole number makes
            // Integer.parseInt throw NumberFormatException. A match on classid, for example typing
            // 3 when a class with classid 3 exists, shows a toast and stops the method.
            if (beanCls.getData().get(i).getClassid() == Integer.parseInt(string)) {
                isNew = false;
                ToastUtil.showToast(getApplicationContext(), "已有该班级！");
            }
        }
        if (!isNew) {
            return;
        }
        Log.e("增加", Api.CreateClassRoom(sid, gradeId + "", string, SPUtils.getParam(getApplicationContext(), "userid", "").toString()));
        // Uses GET with the sid from the last loadCls, the current gradeId, the typed number and
        // the user id.
        http.get().url(Api.CreateClassRoom(sid, gradeId + "", string, SPUtils.getParam(getApplicationContext(), "userid", "").toString())).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("增加自定义班级", response.toString());
                BeanResult result = JsonUtils.toBean(response.toString(), BeanResult.class);
                // Success is detected only by an exact match with the server's message text. The
                // dialog then closes and both lists reload, which also replaces beanThcls and
                // drops any unconfirmed picks.
                if (result.getMsg().equals("班级创建成功")) {
                    if (createPop != null) {
                        createPop.dismiss();
                    }
                    loadCls();
                    loadmyCls();
                }
                // The server's message is shown whether or not creation succeeded.
                ToastUtil.showToast(getApplicationContext(), result.getMsg());
            }

            @Override
            public void onFailure(int statusCode, String error) {
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });
    }

    /**
     * Asks the user to confirm giving up a class. postion is the class's index in beanCls and id
     * is its class id.
     */
    private void clsBuildPop(final int postion, final int id) {
        //设置contentView
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_cls_build, null);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        TextView tvDismiss = (TextView) contentView.findViewById(R.id.tv_dismiss);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming marks the class as free locally, removes it from the chosen list by
                // string id, and then tells the server through delCls.
                beanCls.getData().get(postion).setChoose(2);
                for (int i = 0; i < beanThcls.getData().size(); i++) {
                    if (beanThcls.getData().get(i).getId().equals(id + "")) {
                        beanThcls.getData().remove(i);
                    }
                }
                delCls(postion);
                clsAdapter.notifyDataSetChanged();
                myclsAdapter.notifyDataSetChanged();
                // Dismissing fires the listener that sets clsbuildPop to null, so nothing after
                // this line uses the field.
                clsbuildPop.dismiss();
                // The count is updated here because MyClsAdapter binds no row once the list is
                // empty, which would otherwise leave the old count on screen.
                if (beanThcls.getData().size() != 0) {
                    tvSum.setVisibility(View.VISIBLE);
                    tvSum.setText("已选" + beanThcls.getData().size() + "个班级");
                } else {
                    tvSum.setVisibility(View.GONE);
                }
            }
        });
        tvDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clsbuildPop.dismiss();
            }
        });

        CommonUtil.measureWidthAndHeight(contentView);
        clsbuildPop = new CommonPopupWindow.Builder(this)
                .setView(contentView)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, contentView.getMeasuredHeight())
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimSlow)
                .create();
        clsbuildPop.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        clsbuildPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        clsbuildPop.showAtLocation(llParent, Gravity.CENTER, 0, 0);
        clsbuildPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                clsbuildPop = null;
            }
        });
    }


    /**
     * Shows the grades in one column; the selected grade gets the highlighted background and the
     * marker view v.
     */
    class GradeAdapter extends RecyclerView.Adapter<GradeAdapter.MyViewHolder> {
        private Context mContext;
        private BeanGrade Data;

        public GradeAdapter(Context context, BeanGrade data) {
            mContext = context;
            Data = data;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_st_cls, parent, false);
            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.setData(Data.getData().get(position),position);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            return (Data != null & Data.getData().size() > 0) ? Data.getData().size() : 0;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView mName;
            LinearLayout llItem;
            ImageView ivLeftjt;
            View v;

            MyViewHolder(View itemView) {
                super(itemView);
                llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
                v = itemView.findViewById(R.id.v);
                mName = (TextView) itemView.findViewById(R.id.tv_title);
                ivLeftjt = (ImageView) itemView.findViewById(R.id.iv_left_jt);
            }

            public void setData(BeanGrade.Grade data, int postion) {
                mName.setText(data.getName());
                // Text size and centering are set in code, and the arrow image is hidden for every
                // grade row.
                mName.setTextSize(14);
                mName.setGravity(Gravity.CENTER);
                ivLeftjt.setVisibility(View.GONE);
                if (data.isChoose()) {
                    llItem.setBackground(getResources().getDrawable(R.drawable.select_white_cyan));
                    mName.setTextColor(getResources().getColor(R.color.blue));
                    v.setVisibility(View.VISIBLE);
                } else {
                    llItem.setBackgroundColor(Color.parseColor("#FAFAFA"));
                    mName.setTextColor(Color.parseColor("#888888"));
                    v.setVisibility(View.GONE);
                }
                llItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Keeps a single selection: clears every flag, then sets the tapped one.
                        for (int i = 0; i < beanGrade.getData().size(); i++) {
                            beanGrade.getData().get(i).setChoose(false);
                        }
                        beanGrade.getData().get(postion).setChoose(true);
                        gradeAdapter.notifyDataSetChanged();
                        // The id and name are saved so a later visit restores this grade and new
                        // chosen entries use its name.
                        SPUtils.setParam(getApplicationContext(), "gradeid", beanGrade.getData().get(postion).getId() + "");
                        SPUtils.setParam(getApplicationContext(), "gradename", beanGrade.getData().get(postion).getName());
                        gradeId = beanGrade.getData().get(postion).getId();
                        // Only the class grid reloads. The chosen list is kept across grades, so
                        // picks from several grades can be confirmed together.
                        loadCls();
                    }
                });
            }
        }
    }

    /**
     * Holds the msg and result fields that JsonUtils fills from the create-class response; addcls
     * reads only msg.
     */
    class BeanResult {
        private String msg;
        private String result;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
}
