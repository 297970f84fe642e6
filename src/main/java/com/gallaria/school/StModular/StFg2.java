/*
 * Shows a set of entries for the current subject, loads per-user data for them from the server,
 * and opens the matching activity when an entry is tapped. onCreateView inflates and binds the
 * layout and sets isPrepared; setUserVisibleHint, also forced to true from onActivityCreated, then
 * calls loadLeftMsg, which posts a request tagged "left" and stores the parsed reply in
 * beanThleft. Tapping the subject label fetches the subject list and shows a picker; a pick sends
 * updateUser, whose success saves the new subject in UserConfigs and reloads through loadLeftMsg.
 * Entry taps do nothing until beanThleft has arrived, and onDestroyView cancels both request tags
 * before unbinding.
 */
package com.gallaria.school.StModular;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.OptionsPickerView;
import com.gallaria.base.Api;
import com.gallaria.base.BaseApp;
import com.gallaria.bean.BeanSection;
import com.gallaria.bean.BeanThLeft;
import com.gallaria.data.UserConfigs;
import com.gallaria.school.R;
import com.gallaria.school.StModular.exercise.ExeSpecial;
import com.gallaria.school.StModular.exercise.ExeTextAc;
import com.gallaria.school.StModular.exercise.ExeUnitlistenAc;
import com.gallaria.school.StModular.exercise.ExeVideoAc;
import com.gallaria.school.StModular.exercise.ExeWordAc;
import com.gallaria.school.StModular.supermarket.superMarketlistAc;
import com.gallaria.school.ThModular.UserMsgAc;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.MyOkHttp;
import com.tsy.sdk.myokhttp.builder.PostBuilder;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import top.wefor.circularanim.CircularAnim;

public class StFg2 extends Fragment {

    @BindView(R.id.ll_simulation)
    LinearLayout llSimulation;
    @BindView(R.id.ll_special)
    LinearLayout llSpecial;
    Unbinder unbinder;
    @BindView(R.id.tv_subject)
    TextView mTvSubject;
    @BindView(R.id.ll_english0)
    LinearLayout llEnglish0;
    @BindView(R.id.tv_english1)
    TextView tvEnglish1;
    @BindView(R.id.ll_english2)
    LinearLayout llEnglish2;
    @BindView(R.id.ll_english3)
    LinearLayout llEnglish3;
    @BindView(R.id.ll_supermarket)
    LinearLayout llSupermarket;
    @BindView(R.id.ll_unit)
    LinearLayout llUnit;
    @BindView(R.id.ll_listening)
    LinearLayout llListening;
    @BindView(R.id.ll_text)
    LinearLayout llText;
    @BindView(R.id.ll_video)
    LinearLayout llVideo;
    @BindView(R.id.ll_word)
    LinearLayout llWord;
    /**
     * Set once the views are bound and cleared in onDestroyView, so a visibility change before
     * binding or after teardown never reaches the views.
     */
    private boolean isPrepared;
    /**
     * Inflated only once; if the fragment builds its view again the same tree is returned, but
     * bind still runs each time so the new unbinder matches it.
     */
    private View mView;
    /**
     * Holds the most recently parsed reply from either the subject list request or the update
     * request; each success replaces it.
     */
    private BeanSection mDataSubject;
    /**
     * Null until the first loadLeftMsg reply parses, and onViewClicked ignores taps while it is
     * null. A failed request leaves the previous value in place.
     */
    BeanThLeft beanThleft;

    /**
     * Attaches an empty arguments bundle; no values are passed in.
     */
    public static StFg2 newfragment() {
        StFg2 fragment = new StFg2();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            // With a null parent the root's layout parameters from the XML are not applied against
            // the container.
            mView = inflater.inflate(R.layout.fm_stfg2, null);
        }
        unbinder = ButterKnife.bind(this, mView);
        // Each tap starts a fresh subject list request; the picker appears only after that reply
        // arrives.
        mTvSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSectionSubject(Api.Subjectlist());
            }
        });
        // Only from here on can setUserVisibleHint trigger a load.
        isPrepared = true;
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Forcing the hint to true makes the first load run once the activity exists, whether or
        // not a host ever sets the hint itself.
        setUserVisibleHint(true);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both conditions are needed because the hint can arrive before onCreateView, while the
        // bound views are still null.
        if (isPrepared && isVisibleToUser) {
            loadLeftMsg();
        }
    }

    /**
     * One client from BaseApp serves every request here; requests are tagged "left" or with this
     * fragment so they can be cancelled by tag.
     */
    MyOkHttp leftHttp = BaseApp.getOkHttp();

    private void loadLeftMsg() {
        mTvSubject.setText(UserConfigs.getInstance().getSubjectName());
        // Cancelling earlier "left" requests first means only the newest reply sets beanThleft,
        // for example after a subject change triggers a reload while an older request is still
        // pending.
        leftHttp.cancel("left");
        // The user id is read from SPUtils with an empty-string default, so a request is still
        // sent when no id has been saved.
        Map<String, String> map = Api.teacherindex(SPUtils.getParam(getActivity(), "userid", "").toString());
        Log.e("教师左首页-url ", Api.url);
        Log.e("教师左首页-params ", map.toString());
        leftHttp.post().url(Api.url).params(map).tag("left").enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("教师左首页", response.toString());

                // Stored as parsed; unlike the subject requests, no result flag is checked here.
                beanThleft = JsonUtils.toBean(response.toString(), BeanThLeft.class);
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showToast(getActivity(), R.string.result_error);
            }
        });

        // Runs right after enqueueing, not in the callback, so these rows follow the saved subject
        // name before any reply arrives. Only an exact match on "英语" shows all four rows; any
        // other name hides them.
        if (UserConfigs.getInstance().getSubjectName().equals("英语")) {
            llEnglish0.setVisibility(View.VISIBLE);
            tvEnglish1.setVisibility(View.VISIBLE);
            llEnglish2.setVisibility(View.VISIBLE);
            llEnglish3.setVisibility(View.VISIBLE);
        } else {
            llEnglish0.setVisibility(View.GONE);
            tvEnglish1.setVisibility(View.GONE);
            llEnglish2.setVisibility(View.GONE);
            llEnglish3.setVisibility(View.GONE);
        }
    }

    private void getSectionSubject(String url) {
        // Tagged with the fragment, so onDestroyView cancels it together with any pending
        // updateUser request.
        leftHttp.get().url(url).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("学段、学科", response.toString());
                mDataSubject = JsonUtils.toBean(response.toString(), BeanSection.class);
                // Picker labels are the type names in server order, so a picker index points back
                // to the same position in getData().
                if (mDataSubject.isResult()) {
                    List<String> options1Items = new ArrayList<>();
                    for (int i = 0; i < mDataSubject.getData().size(); i++) {
                        options1Items.add(mDataSubject.getData().get(i).getTypeName());
                    }
                    // Choosing the third label gives options1 = 2; entry 2 then supplies both its
                    // type id, turned into a string, and its name, and updateUser is sent with an
                    // empty section id.
                    OptionsPickerView.Builder builder = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            updateUser("", mDataSubject.getData().get(options1).getTypeID() + "", mDataSubject.getData().get(options1).getTypeName());
                        }
                    })
                            .setDividerColor(Color.parseColor("#353535"))//设置分割线的颜色
                            .setTextColorCenter(Color.parseColor("#353535"))//设置选中项的颜色
                            .setSubmitColor(Color.parseColor("#F2902C"))//确定按钮文字颜色
                            .setCancelColor(Color.parseColor("#888888"))//取消按钮文字颜色
                            .setContentTextSize(20)//滚轮文字大小
                            .setLineSpacingMultiplier(1.8f)
                            .setOutSideCancelable(true);
                    // Tapping outside the picker closes it with no selection, so updateUser is not
                    // called and the subject stays as it was.
                    OptionsPickerView pvOptions = builder.build();
                    pvOptions.setPicker(options1Items);
                    pvOptions.show();
                } else {
                    // A false result shows the server's message instead of a picker.
                    ToastUtil.showToast(getActivity(), mDataSubject.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showToast(getActivity(), R.string.result_error);
            }
        });
    }

    /**
     * UserConfigs changes only after the server reports success, so a failed or rejected update
     * leaves the old subject name and id in place.
     */
    private void updateUser(String sectionId, String subjectid, final String subjectname) {
        Map<String, String> map = Api.UpdateUser(SPUtils.getParam(getActivity(), "userid", "").toString(), sectionId, subjectid);
        // Posts to Api.url1 with a fixed path, unlike loadLeftMsg, which posts to Api.url.
        leftHttp.post().url(Api.url1 + "/StuType/UpdateUser").params(map).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("学段、学科修改", response.toString());
                // The update reply is parsed as a BeanSection to read its result flag and message,
                // and it replaces the stored subject list as well.
                mDataSubject = JsonUtils.toBean(response.toString(), BeanSection.class);
                if (mDataSubject.isResult()) {
                    UserConfigs.getInstance().setSubjectName(subjectname);
                    UserConfigs.getInstance().setSubjectId(subjectid);
                    // Reloading refreshes the subject label, the English rows and beanThleft for
                    // the new subject.
                    loadLeftMsg();
                } else {
                    ToastUtil.showToast(getActivity(), mDataSubject.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showToast(getActivity(), R.string.result_error);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing isPrepared first stops later hint changes from reaching views that unbind is
        // about to null; cancelling both tags stops pending replies from arriving for this view.
        isPrepared = false;
        leftHttp.cancel("left");
        leftHttp.cancel(this);
        unbinder.unbind();
    }

    /**
     * Each entry runs the same steps: wait 250 ms, play a circular reveal from the tapped view
     * across the activity in orange, then on animation end either open its screen with extras
     * taken from beanThleft or, when getAid() is null, open UserMsgAc and show a toast.
     */
    @OnClick({R.id.ll_unit, R.id.ll_text, R.id.ll_word, R.id.ll_listening, R.id.ll_video, R.id.ll_simulation, R.id.ll_special, R.id.ll_supermarket})
    public void onViewClicked(View view) {
        // Taps that come before the first loadLeftMsg reply are ignored with no feedback.
        if (beanThleft == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_unit:
                // The Handler posts to the looper of the click thread; beanThleft is read only
                // when the animation ends, so a reload finishing in between changes what is sent.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        CircularAnim.fullActivity(getActivity(), view).colorOrImageRes(R.color.orange).go(new CircularAnim.OnAnimationEndListener() {
                            @Override
                            public void onAnimationEnd() {
                                // Every entry, including those that send no aid, uses a null aid
                                // to choose the UserMsgAc path.
                                if (beanThleft.getAid() != null) {
                                    Intent intent = new Intent(getActivity(), ExeUnitlistenAc.class);
                                    // ExeUnitlistenAc also serves the listening entry; the type
                                    // extra tells the two apart, and this one also sends aid, bid,
                                    // cid, bname and cname.
                                    intent.putExtra("type", "单元测试");
                                    intent.putExtra("aid", beanThleft.getAid());
                                    intent.putExtra("bid", beanThleft.getBid());
                                    intent.putExtra("cid", beanThleft.getCid());
                                    intent.putExtra("bname", beanThleft.getBname());
                                    intent.putExtra("cname", beanThleft.getCname());
                                    getActivity().startActivity(intent);
                                } else {
                                    startActivity(new Intent(getActivity(), UserMsgAc.class));
                                    ToastUtil.showToast(getActivity(), "缺少版本！请先绑定版本");
                                }
                            }
                        });
                    }
                }, 250);

                break;
            case R.id.ll_text:
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        CircularAnim.fullActivity(getActivity(), view).colorOrImageRes(R.color.orange).go(new CircularAnim.OnAnimationEndListener() {
                            @Override
                            public void onAnimationEnd() {
                                if (beanThleft.getAid() != null) {
                                    // The text, word, video and supermarket entries send the same
                                    // five extras and differ only in target activity and title.
                                    Intent intent = new Intent(getActivity(), ExeTextAc.class);
                                    intent.putExtra("aid", beanThleft.getAid());
                                    intent.putExtra("bid", beanThleft.getBid());
                                    intent.putExtra("cid", beanThleft.getCid());
                                    intent.putExtra("bname", beanThleft.getBname());
                                    intent.putExtra("cname", beanThleft.getCname());
                                    intent.putExtra("title", "课文跟读");
                                    getActivity().startActivity(intent);
                                } else {
                                    startActivity(new Intent(getActivity(), UserMsgAc.class));
                                    ToastUtil.showToast(getActivity(), "缺少版本！请先绑定版本");
                                }
                            }
                        });
                    }
                }, 250);

                break;
            case R.id.ll_word:
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        CircularAnim.fullActivity(getActivity(), view).colorOrImageRes(R.color.orange).go(new CircularAnim.OnAnimationEndListener() {
                            @Override
                            public void onAnimationEnd() {
                                if (beanThleft.getAid() != null) {
                                    Intent intent = new Intent(getActivity(), ExeWordAc.class);
                                    intent.putExtra("aid", beanThleft.getAid());
                                    intent.putExtra("bid", beanThleft.getBid());
                                    intent.putExtra("cid", beanThleft.getCid());
                                    intent.putExtra("bname", beanThleft.getBname());
                                    intent.putExtra("cname", beanThleft.getCname());
                                    intent.putExtra("title", "词汇跟读");
                                    getActivity().startActivity(intent);
                                } else {
                                    startActivity(new Intent(getActivity(), UserMsgAc.class));
                                    ToastUtil.showToast(getActivity(), "缺少版本！请先绑定版本");
                                }
                            }
                        });
                    }
                }, 250);

                break;
            case R.id.ll_listening:
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        CircularAnim.fullActivity(getActivity(), view).colorOrImageRes(R.color.orange).go(new CircularAnim.OnAnimationEndListener() {
                            @Override
                            public void onAnimationEnd() {
                                if (beanThleft.getAid() != null) {
                                    Intent intent = new Intent(getActivity(), ExeUnitlistenAc.class);
                                    // Unlike the unit entry, this one sends province and section
                                    // values instead of aid, bid and cid; the numeric ids become
                                    // strings by appending an empty string.
                                    intent.putExtra("type", "听力练习");
                                    intent.putExtra("provincename", beanThleft.getProvincename());
                                    intent.putExtra("provinceid", beanThleft.getProvinceid() + "");
                                    intent.putExtra("sectionname", beanThleft.getSectionname());
                                    intent.putExtra("sectionid", beanThleft.getSectionid() + "");
                                    getActivity().startActivity(intent);
                                } else {
                                    startActivity(new Intent(getActivity(), UserMsgAc.class));
                                    ToastUtil.showToast(getActivity(), "缺少版本！请先绑定版本");
                                }
                            }
                        });
                    }
                }, 250);
                break;
            case R.id.ll_video:
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        CircularAnim.fullActivity(getActivity(), view).colorOrImageRes(R.color.orange).go(new CircularAnim.OnAnimationEndListener() {
                            @Override
                            public void onAnimationEnd() {
                                if (beanThleft.getAid() != null) {
                                    Intent intent = new Intent(getActivity(), ExeVideoAc.class);
                                    intent.putExtra("aid", beanThleft.getAid());
                                    intent.putExtra("bid", beanThleft.getBid());
                                    intent.putExtra("cid", beanThleft.getCid());
                                    intent.putExtra("bname", beanThleft.getBname());
                                    intent.putExtra("cname", beanThleft.getCname());
                                    intent.putExtra("title", "同步课堂");
                                    getActivity().startActivity(intent);
                                } else {
                                    startActivity(new Intent(getActivity(), UserMsgAc.class));
                                    ToastUtil.showToast(getActivity(), "缺少版本！请先绑定版本");
                                }
                            }
                        });
                    }
                }, 250);

                break;
            case R.id.ll_simulation:
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        CircularAnim.fullActivity(getActivity(), view).colorOrImageRes(R.color.orange).go(new CircularAnim.OnAnimationEndListener() {
                            @Override
                            public void onAnimationEnd() {
                                if (beanThleft.getAid() != null) {
                                    // The simulation and special entries share ExeSpecial and the
                                    // same province and section extras; only title and type
                                    // differ, "1" here and "0" for special, as the inline note
                                    // says.
                                    Intent intent = new Intent(getActivity(), ExeSpecial.class);
                                    intent.putExtra("provincename", beanThleft.getProvincename());
                                    intent.putExtra("provinceid", beanThleft.getProvinceid() + "");
                                    intent.putExtra("sectionname", beanThleft.getSectionname());
                                    intent.putExtra("sectionid", beanThleft.getSectionid() + "");
                                    intent.putExtra("title", "听说模拟");
                                    intent.putExtra("type", "1");//0专项,1模拟
                                    getActivity().startActivity(intent);
                                } else {
                                    startActivity(new Intent(getActivity(), UserMsgAc.class));
                                    ToastUtil.showToast(getActivity(), "缺少版本！请先绑定版本");
                                }
                            }
                        });
                    }
                }, 250);

                break;
            case R.id.ll_special:
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        CircularAnim.fullActivity(getActivity(), view).colorOrImageRes(R.color.orange).go(new CircularAnim.OnAnimationEndListener() {
                            @Override
                            public void onAnimationEnd() {
                                if (beanThleft.getAid() != null) {
                                    Intent intent = new Intent(getActivity(), ExeSpecial.class);
                                    intent.putExtra("provincename", beanThleft.getProvincename());
                                    intent.putExtra("provinceid", beanThleft.getProvinceid() + "");
                                    intent.putExtra("sectionname", beanThleft.getSectionname());
                                    intent.putExtra("sectionid", beanThleft.getSectionid() + "");
                                    intent.putExtra("title", "听说专项");
                                    intent.putExtra("type", "0");//0专项,1模拟
                                    getActivity().startActivity(intent);
                                } else {
                                    startActivity(new Intent(getActivity(), UserMsgAc.class));
                                    ToastUtil.showToast(getActivity(), "缺少版本！请先绑定版本");
                                }
                            }
                        });
                    }
                }, 250);

                break;
            case R.id.ll_supermarket:
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        CircularAnim.fullActivity(getActivity(), view).colorOrImageRes(R.color.orange).go(new CircularAnim.OnAnimationEndListener() {
                            @Override
                            public void onAnimationEnd() {
                                if (beanThleft.getAid() != null) {
                                    // Sends the same five extras as the text entry, with its own
                                    // title.
                                    Intent intent = new Intent(getActivity(), superMarketlistAc.class);
                                    intent.putExtra("aid", beanThleft.getAid());
                                    intent.putExtra("bid", beanThleft.getBid());
                                    intent.putExtra("cid", beanThleft.getCid());
                                    intent.putExtra("bname", beanThleft.getBname());
                                    intent.putExtra("cname", beanThleft.getCname());
                                    intent.putExtra("title", "课程超市");
                                    getActivity().startActivity(intent);
                                } else {
                                    startActivity(new Intent(getActivity(), UserMsgAc.class));
                                    ToastUtil.showToast(getActivity(), "缺少版本！请先绑定版本");
                                }
                            }
                        });
                    }
                }, 250);

                break;
        }
    }
}
