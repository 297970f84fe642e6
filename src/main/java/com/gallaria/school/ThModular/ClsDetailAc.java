/*
 * Shows one class's students, fetched by the class id from the launching Intent, and lets the
 * teacher toggle whether the class is joinable, add a student account, or show the class number.
 * onResume and EventBus User events both call loaddetail, which replaces mData and builds a new
 * adapter; only the onResume call resets the switch from the server. The switch listener sends
 * ChangeJoinable and copies the new state into mData. Popups are built when needed and their
 * fields are cleared on dismiss. Tapping a student row plays a circular reveal, then opens
 * ClsStudentAc with that student's details.
 */
package com.gallaria.school.ThModular;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanDetail;
import com.gallaria.evenbus.User;
import com.gallaria.school.R;
import com.gallaria.utils.CommonPopupWindow;
import com.gallaria.utils.CommonUtil;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.RatioImageView;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.List;

import me.xiaopan.switchbutton.SwitchButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import top.wefor.circularanim.CircularAnim;

public class ClsDetailAc extends BaseActivity {
  private MyClsdelAdapter myclsdelAdapter;
  /**
   * Latest server response; replaced on every load, and read later by the row click to supply the
   * room id.
   */
  BeanDetail mData;
  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(R.id.rcv_student)
  RecyclerView rcvStudent;
  @BindView(R.id.sw_setting_beauty)
  SwitchButton swSettingBeauty;
  @BindView(R.id.ll_parent)
  LinearLayout llParent;
  @BindView(R.id.tv_invite)
  TextView tvInvite;
  private CommonPopupWindow invitePop;
  @BindView(R.id.tv_new)
  TextView tvNew;
  private CommonPopupWindow newPop;
  @BindView(R.id.ll_empty)
  LinearLayout llEmpty;
  @BindView(R.id.iv_logo)
  RatioImageView ivLogo;
  @BindView(R.id.tv_sum)
  TextView tvSum;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ac_cls_detail);
    ButterKnife.bind(this);
    // Registered here and unregistered in onDestroy, so reload receives User events for the whole
    // life of the activity.
    EventBus.getDefault().register(this);
    setstatusbarColor(getResources().getColor(R.color.blue));
    rcvStudent.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
  }

  @Override
  protected void onResume() {
    // Runs on every resume, with true, so returning to this screen refetches the list and resets
    // the switch from the server.
    loaddetail(true);
    super.onResume();
  }

  private void loaddetail(final boolean isfirst) {
    // The class id comes from the "id" Intent extra; the request is tagged with this activity.
    http.get().url(Api.GetClassStudent(getIntent().getStringExtra("id"))).tag(this).enqueue(new JsonResponseHandler() {
      @Override
      public void onSuccess(int statusCode, JSONObject response) {
        Log.e("班级详情", response.toString());
        mData = JsonUtils.toBean(response.toString(), BeanDetail.class);
        if (isfirst) {
          swSettingBeauty.setOnCheckedChangeListener(null);
          // Only "0" turns the switch off; any other value turns it on.
          if (mData.getJoinable().equals("0")) {
            swSettingBeauty.setChecked(false);
          } else {
            swSettingBeauty.setChecked(true);
          }
          // The listener is attached after setChecked, so the server value does not itself send
          // ChangeJoinable.
          initListener();
        }
        // For an empty list, INVISIBLE keeps the list's space while the empty view shows. tvSum
        // shows a total of zero.
        if (mData.getData().size()==0){
          tvSum.setText("共0人");
          rcvStudent.setVisibility(View.INVISIBLE);
          llEmpty.setVisibility(View.VISIBLE);
        }
        else {
          // A new adapter wraps the fresh mData each load, so the rows show the latest list. With
          // three students the total reads 共3人.
          myclsdelAdapter = new MyClsdelAdapter(getApplicationContext(), mData);
          tvSum.setText("共" + mData.getData().size() + "人");
          rcvStudent.setAdapter(myclsdelAdapter);
          rcvStudent.setVisibility(View.VISIBLE);
          llEmpty.setVisibility(View.GONE);
        }
        // With no publisher logo the image view is removed from layout instead of showing an empty
        // frame.
        if (TextUtils.isEmpty(mData.getPublisherslogo())){
          ivLogo.setVisibility(View.GONE);
        }
        else {
          ivLogo.setVisibility(View.VISIBLE);
          Glide.with(ClsDetailAc.this).load(mData.getPublisherslogo()).into(ivLogo);
        }
      }

      @Override
      public void onFailure(int statusCode, String error_msg) {
        // A cancelled request reports this exact text and is not shown as an error toast.
        if (!error_msg.equals("java.io.IOException: Canceled")) {
          ToastUtil.showToast(getApplicationContext(), R.string.result_error);
        }
      }
    });
  }

  private void ChangeJoinable() {
    // The request carries only the class id, not the switch's new value.
    http.get().url(Api.ChangeJoinable(getIntent().getStringExtra("id"))).tag(this).enqueue(new JsonResponseHandler() {
      @Override
      public void onSuccess(int statusCode, JSONObject response) {
        Log.e("切换", response.toString());
      }

      @Override
      public void onFailure(int statusCode, String error_msg) {
        ToastUtil.showToast(getApplicationContext(), R.string.result_error);
      }
    });
  }

  private void initListener() {
    swSettingBeauty.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // The request is sent first, then mData is updated to "1" for on and "0" for off; a failed
        // request only shows a toast.
        ChangeJoinable();
        if (b) {
          mData.setJoinable("1");
        } else {
          mData.setJoinable("0");
        }
      }
    });
  }

  @OnClick({R.id.tv_btn, R.id.iv_back, R.id.tv_invite, R.id.tv_new})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_btn:
        // tv_btn isn't declared in this class; startBlueAc from BaseActivity launches ClsStudentAc
        // with the tapped view.
        startBlueAc(this, ClsStudentAc.class, view);
        break;
      case R.id.iv_back:
        this.onBackPressed();
        break;
      case R.id.tv_invite:
        invitePop();
        break;
      case R.id.tv_new:
        newPop();
        break;
    }
  }

  private void newPop() {
    View view = LayoutInflater.from(ClsDetailAc.this).inflate(R.layout.pop_cls_new, null);
    final EditText mNum = (EditText) view.findViewById(R.id.et_num);
    TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
    TextView tvSure = (TextView) view.findViewById(R.id.tv_sure);
    tvCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        newPop.dismiss();
      }
    });
    tvSure.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Blank input is ignored and the popup stays open.
        if (!TextUtils.isEmpty(mNum.getText().toString())) {
          AddSt(mNum.getText().toString());
        }
      }
    });
    // The view is measured first so its measured height can size the popup.
    CommonUtil.measureWidthAndHeight(view);
    newPop = new CommonPopupWindow.Builder(ClsDetailAc.this)
            .setView(view)
            .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, view.getMeasuredHeight())
            .setBackGroundLevel(0.5f)
            .setAnimationStyle(R.style.AnimSlow)
            .create();
    newPop.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
    newPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    newPop.showAtLocation(llParent, Gravity.CENTER, 0, 0);
    newPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        // Clearing the field on dismiss is what AddSt's null check relies on.
        newPop = null;
      }
    });
  }

  private void AddSt(String username) {
    // Logs the same URL that the next line requests.
    Log.e("addst", Api.AddClassStudent(getIntent().getStringExtra("id"), username, SPUtils.getParam(getApplicationContext(), "userid", "").toString()));
    // Uses the class id, the typed username and the stored "userid" preference, which falls back
    // to an empty string.
    http.get().url(Api.AddClassStudent(getIntent().getStringExtra("id"), username, SPUtils.getParam(getApplicationContext(), "userid", "").toString())).tag(this).enqueue(new JsonResponseHandler() {
      @Override
      public void onSuccess(int statusCode, JSONObject response) {
        Log.e("新增学员", response.toString());
        // Success is judged by this text appearing in the response body, not by the status code.
        if (response.toString().contains("学生账号生成成功")) {
          // false reloads the list without touching the switch.
          loaddetail(false);
        } else {
          ToastUtil.showToast(getApplicationContext(), "增加失败");
        }
        // The popup closes after success or a rejected add; on a network failure it stays open.
        if (newPop != null) {
          newPop.dismiss();
        }
      }

      @Override
      public void onFailure(int statusCode, String error_msg) {
        ToastUtil.showToast(getApplicationContext(), R.string.result_error);
      }
    });
  }

  private void invitePop() {
    View view = LayoutInflater.from(ClsDetailAc.this).inflate(R.layout.pop_cls_invite, null);
    TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
    TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
    // Shows the class id from the Intent as the number that students enter.
    tvTitle.setText("学生填写我的班级号（" + getIntent().getStringExtra("id") + "），选择并加入对应班级");
    tvCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        invitePop.dismiss();
      }
    });
    CommonUtil.measureWidthAndHeight(view);
    invitePop = new CommonPopupWindow.Builder(ClsDetailAc.this)
            .setView(view)
            .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, view.getMeasuredHeight())
            .setBackGroundLevel(0.5f)
            .setAnimationStyle(R.style.AnimSlow)
            .create();
    invitePop.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
    invitePop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    invitePop.showAtLocation(llParent, Gravity.CENTER, 0, 0);
    invitePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        invitePop = null;
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Runs on the main thread because loaddetail ends up touching views; it reloads without
   * resetting the switch.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void reload(User backinfo) {
    loaddetail(false);
  }

  class MyClsdelAdapter extends RecyclerView.Adapter<MyClsdelAdapter.MyViewHolder> {
    private Context mContext;
    private BeanDetail Data;

    public MyClsdelAdapter(Context mContext, BeanDetail Data) {
      this.mContext = mContext;
      this.Data = Data;
    }

    @Override
    public MyClsdelAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View layout = LayoutInflater.from(mContext).inflate(R.layout.item_cls_detail, parent, false);
      return new MyClsdelAdapter.MyViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
      holder.setData(Data.getData().get(position), position);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position, List<Object> payloads) {
      // Payloads are ignored and the row is always fully rebound.
      this.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
      // Returns the list's size, or 0 when it is empty.
      return Data != null & Data.getData().size() > 0 ? Data.getData().size() : 0;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
      TextView mId;
      TextView mRealName;
      TextView mPay;
      LinearLayout llParent;

      MyViewHolder(View itemView) {

        super(itemView);
        mId = (TextView) itemView.findViewById(R.id.tv_id);
        mRealName = (TextView) itemView.findViewById(R.id.tv_realname);
        mPay = (TextView) itemView.findViewById(R.id.tv_pay);
        llParent = (LinearLayout) itemView.findViewById(R.id.ll_parent);
      }

      /**
       * Three looks: no real name gives grey text and a "no student bound" note; a real name with
       * ispaid other than "1" gives orange with the 未缴费 label; paid gives dark text and no label.
       */
      public void setData(final BeanDetail.ClsDetail data, final int postion) {
        if (TextUtils.isEmpty(data.getRealname())) {
          mId.setText(data.getUsername());
          mRealName.setText("（还没有学生绑定）");
          // Text and colours are set in every branch because recycled holders keep the previous
          // row's values.
          mPay.setText("");
          mId.setTextColor(Color.parseColor("#888888"));
          mRealName.setTextColor(Color.parseColor("#888888"));
        } else {
          mId.setText(data.getUsername());
          mRealName.setText("（" + data.getRealname() + "）");
          if (!data.getIspaid().equals("1")) {
            mPay.setText("未缴费");
            mId.setTextColor(Color.parseColor("#F2902C"));
            mRealName.setTextColor(Color.parseColor("#F2902C"));
            mPay.setTextColor(Color.parseColor("#F2902C"));
          } else {
            mPay.setText("");
            mId.setTextColor(Color.parseColor("#353535"));
            mRealName.setTextColor(Color.parseColor("#353535"));
            mPay.setTextColor(Color.parseColor("#353535"));
          }
        }
        llParent.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(final View v) {
            final Handler handler = new Handler();
            // Waits 250 ms, then runs a full-screen blue circular reveal from the tapped row and
            // starts ClsStudentAc only when the animation ends.
            handler.postDelayed(new Runnable() {
              public void run() {
                CircularAnim.fullActivity(ClsDetailAc.this, v).colorOrImageRes(R.color.blue).go(new CircularAnim.OnAnimationEndListener() {
                  @Override
                  public void onAnimationEnd() {
                    Intent mIntent = new Intent(getApplicationContext(), ClsStudentAc.class);
                    // roomid comes from the activity's current mData, while the other extras come
                    // from the row's item as it was bound.
                    mIntent.putExtra("roomid", mData.getId());
                    mIntent.putExtra("username", data.getUsername());
                    mIntent.putExtra("realname", data.getRealname());
                    mIntent.putExtra("ispaid", data.getIspaid());
                    mIntent.putExtra("userid", data.getUserid());
                    mIntent.putExtra("mobile", data.getMobile());
                    mIntent.putExtra("position", postion);
                    startActivity(mIntent);
                  }
                });
              }
            }, 250);

          }
        });
      }
    }
  }
}
