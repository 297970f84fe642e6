/*
 * Shows the category tabs for one province and section, the item list of the chosen tab, and a
 * bottom popup for changing the bound area. Startup extras feed loadTab. loadTab picks the first
 * tab and calls loadList, and loadList attaches the item listener built by initListener. The
 * fields type and etId hold the chosen tab. loadList reads them to drop responses for other tabs,
 * and the item listener reads them to pick a target screen and fill its extras. In the popup,
 * choosing a learn entry calls updateExamBinder, which on success saves the area, relabels the
 * screen and runs loadTab again.
 */
package com.gallaria.school.ThModular.guangDong;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.base.BaseApp;
import com.gallaria.bean.BeanAreanew;
import com.gallaria.bean.BeanSpecial;
import com.gallaria.bean.BeanSpecialTab;
import com.gallaria.bean.BeanUpdateteacher;
import com.gallaria.school.R;
import com.gallaria.school.ThModular.jiangSu.Set4DialogueDetail;
import com.gallaria.school.ThModular.jiangSu.Set5DialogueEssayDel;
import com.gallaria.school.ThModular.jiangSu.Set6ReadingDetail;
import com.gallaria.school.ThModular.jiangSu.Set7SceneDetail;
import com.gallaria.school.ThModular.jiangSu.Set8TalkingDetail;
import com.gallaria.school.ThModular.jiangSu.Set9Jiangsu;
import com.gallaria.utils.CommonPopupWindow;
import com.gallaria.utils.CommonUtil;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.List;

import org.json.JSONObject;

import top.wefor.circularanim.CircularAnim;

/**
 * Activity behind the tab-and-list screen, with its adapters and popup logic as inner classes so
 * they can read the activity's fields and resources.
 */
public class SetSpecial extends BaseActivity {
	@BindView(R.id.iv_back)
	ImageView ivBack;
	@BindView(R.id.rcv_tab)
	RecyclerView rcvTab;
	@BindView(R.id.rcv_list)
	RecyclerView rcvList;

	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_area)
	TextView tvArea;
	@BindView(R.id.ll_empty)
	LinearLayout llEmpty;
	@BindView(R.id.ll_parent)
	LinearLayout llParent;

	/**
	 * Last accepted list response. The item click code reads getData().get(position) from it when
	 * the animation ends, so it is replaced together with specialAdapter on each accepted load.
	 */
	BeanSpecial mListData;
	/**
	 * Shares its data list with mTab, so the chosen flags set on mTab's items are what this
	 * adapter draws on the next notifyDataSetChanged.
	 */
	private RechargeListAd tabAdapter;
	/**
	 * Parsed tab response. Each tab's chosen flag, id and type are read from it by index.
	 */
	private BeanSpecialTab mTab;
	/**
	 * Rebuilt on every accepted list response, then given a fresh listener by initListener.
	 */
	private SpecialListAd specialAdapter;
	@BindView(R.id.ll_area)
	LinearLayout llArea;
	private CommonPopupWindow AreaPop;
	private BeanAreanew beanarea;


	/**
	 * Working province choice inside the popup. It is loaded from SPUtils when the popup opens,
	 * replaced when a province row is tapped, and sent with the chosen learn entry to
	 * updateExamBinder.
	 */
	private String provinceid;
	/**
	 * AreaAdapter highlights the row whose name equals this value, and setAdapter uses it to find
	 * the starting index.
	 */
	private String provincename;
	AreaAdapter areaAdapter;
	LearnAdapter learnAdapter;

	/**
	 * Numeric type of the chosen tab. initListener only acts on values 1 to 9, and a tap in any
	 * other type does nothing. loadList compares it as a string with the type it was asked for.
	 */
	private int type;
	private static final String TAG = "SetSpecial";
	int provinceIndex = 0;
	/**
	 * Id of the chosen tab as a string. It is compared in loadList and sent as the "etid" extra.
	 */
	private String etId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_th_special);
		ButterKnife.bind(this);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setstatusbarColor(getResources().getColor(R.color.blue));
		// The "type" extra here is a display string used as the title. The numeric type field
		// comes only from the tab response.
		tvTitle.setText(getIntent().getStringExtra("type"));
		// Area label is the province name and section name concatenated with no separator, the
		// same way updateExamBinder rewrites it later.
		tvArea.setText(getIntent().getStringExtra("ProvinceName") + getIntent().getStringExtra("SectionName"));
		// The startup province and section come from the intent. Later reloads use the pair just
		// saved by updateExamBinder instead.
		loadTab(getIntent().getStringExtra("provinceId"), getIntent().getStringExtra("sectionId"));

	}

	/**
	 * Fetches the tabs for a province and section, passing the two fixed "0" arguments that
	 * Api.getexamtype takes. On success it either shows the empty state or rebuilds the tab strip
	 * and loads the first tab's list. On failure it only shows a toast.
	 */
	private void loadTab(String provinceId, String sectionId) {
		Log.e(TAG, "loadTab getexamtype: " + Api.getexamtype(provinceId,sectionId,"0","0"));
		http.get().url(Api.getexamtype(provinceId,sectionId,"0","0"))
				.tag(this)
				.enqueue(new JsonResponseHandler() {
					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						Log.e("听说专项tab", response.toString());
						mTab = JsonUtils.toBean(response.toString(), BeanSpecialTab.class);
						// The empty check runs before the result flag. With no tabs, the empty
						// layout is shown and both lists are hidden, and tapping that layout opens
						// the area popup.
						if (mTab.getData().size() == 0) {
							ToastUtil.showToast(getApplicationContext(), "暂无听选分类!");
							llEmpty.setVisibility(View.VISIBLE);
							rcvTab.setVisibility(View.GONE);
							rcvList.setVisibility(View.GONE);
						} else if (mTab.isResult()) {
							if (mTab.getData().size() > 0) {
								// The first tab starts as chosen. type and etId are set before
								// loadList runs so that its stale-response check accepts the first
								// response.
								mTab.getData().get(0).setChoose(true);
								type = mTab.getData().get(0).getType();
								etId = mTab.getData().get(0).getId()+"";
							}
							// A new horizontal layout manager and adapter are made on every
							// successful load, so reloading after an area change replaces the old
							// strip entirely.
							LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
							manager.setOrientation(LinearLayoutManager.HORIZONTAL);
							rcvTab.setLayoutManager(manager);
							tabAdapter = new RechargeListAd(R.layout.item_special_tab, mTab.getData(), getApplicationContext());
							rcvTab.setAdapter(tabAdapter);
							rcvTab.setVisibility(View.VISIBLE);

							// Loads tab 0. Example: first tab id 5 and type 1 gives loadList("5",
							// "1") with etId "5" and type 1, so the response passes the check.
							loadList(mTab.getData().get(0).getId() + "", mTab.getData().get(0).getType() + "");
							// Child clicks reach this listener because RechargeListAd registers
							// ll_parent as a clickable child view.
							tabAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
								@Override
								public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
									// Clears every flag and then sets the tapped one, so exactly
									// one tab is drawn blue with its indicator.
									for (int i = 0; i < mTab.getData().size(); i++) {
										mTab.getData().get(i).setChoose(false);
									}
									mTab.getData().get(position).setChoose(true);
									tabAdapter.notifyDataSetChanged();
									// loadList is called before type and etId change. Its check
									// reads them only in the asynchronous response callback, by
									// which point the next two lines have set them to this tab.
									loadList(mTab.getData().get(position).getId() + "", mTab.getData().get(position).getType() + "");
									type = mTab.getData().get(position).getType();
									etId = mTab.getData().get(position).getId()+"";
								}
							});
						}
					}

					@Override
					public void onFailure(int statusCode, String error_msg) {
						ToastUtil.showToast(getApplicationContext(), R.string.result_error);
					}
				});
	}

	/**
	 * Loads the items of one tab. Every successful response builds a new adapter and registers the
	 * item listener again. With several requests in flight, only the response for the chosen tab is
	 * shown.
	 */
	private void loadList(String eId, String eType) {
		Log.e("table", Api.GetExamList(eId, eType));
		http.get().url(Api.GetExamList(eId, eType))
				.tag(this)
				.enqueue(new JsonResponseHandler() {
					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						Log.e("题目列表", response.toString());
						// Example: tabs A (id 5, type 1) and B (id 7, type 3) are tapped quickly
						// in turn. A's late response carries eId "5" while etId is "7", so it
						// returns before touching the screen. Both id and type must match.
						if (!eId.equals(etId) || !eType.equals(type + "")) {
							return;
						}
						// The list is parsed only after the check, so a dropped response leaves
						// mListData untouched.
						mListData = JsonUtils.toBean(response.toString(),BeanSpecial.class);
						if (mListData.isResult()) {
							rcvList.setVisibility(View.VISIBLE);
							llEmpty.setVisibility(View.GONE);
							// The adapter wraps the list from the same mListData that the click
							// handlers index into, so positions line up.
							specialAdapter = new SpecialListAd(R.layout.item_special_list, mListData.getData(), getApplicationContext());
							rcvList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
							rcvList.setAdapter(specialAdapter);
							// Must come after specialAdapter is assigned, because initListener
							// registers on that field.
							initListener();
						} else {
							// A false result hides the list, shows the empty layout and toasts the
							// server message.
							rcvList.setVisibility(View.GONE);
							llEmpty.setVisibility(View.VISIBLE);
							ToastUtil.showToast(getApplicationContext(), mListData.getMsg());
						}
					}

					// On a network failure only a toast appears, and whatever list was shown
					// before stays on screen.
					@Override
					public void onFailure(int statusCode, String error_msg) {
						ToastUtil.showToast(getApplicationContext(), R.string.result_error);
					}
				});
	}

	/**
	 * The handler reads type when the tap arrives, not when it is registered. Each branch waits
	 * 250 ms, plays a blue circular reveal from the tapped view over the activity, and starts a
	 * screen when the animation ends. Every target gets the same extras: item id, item title,
	 * "etid" and "table" (the type as a string).
	 */
	private void initListener() {
		specialAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
				// A tap on the whole row (ll_parent) opens the detail screen of each type. Any
				// other registered child, here tv_btn, opens the second screen.
				if (type == 1) {
					// The navigation only runs when isClickAllowed() returns true, so a repeated tap
					// within its window is dropped.
					if (isClickAllowed()) {
						// A new Handler is created per tap on the calling thread, so the runnable
						// runs on the UI thread that delivered the click.
						final Handler handler = new Handler();
						Runnable runnable = new Runnable() {
							@Override
							public void run() {
								// The reveal starts from the tapped view's bounds, and navigation
								// waits for onAnimationEnd rather than the delay alone.
								CircularAnim.fullActivity(SetSpecial.this, view)
										.colorOrImageRes(R.color.blue)
										.go(new CircularAnim.OnAnimationEndListener() {
											@Override
											public void onAnimationEnd() {
												// The child view id decides the target. Example: a
												// tap on tv_btn in a type 1 list fails this test and
												// opens Set1Simulation.
												if (view.getId() == R.id.ll_parent) {
													Intent i = new Intent(getApplicationContext(), Set1SimulationDetail.class);
													i.putExtra("id", mListData.getData().get(position).getId());
													i.putExtra("title", mListData.getData().get(position).getTitle());
													i.putExtra("etid",etId);
													i.putExtra("table",type+"");
													startActivity(i);
												} else {
													// Same extras as the detail branch. Only the target
													// class differs.
													Intent i = new Intent(getApplicationContext(), Set1Simulation.class);
													i.putExtra("id", mListData.getData().get(position).getId());
													i.putExtra("title", mListData.getData().get(position).getTitle());
													i.putExtra("etid",etId);
													i.putExtra("table",type+"");
													startActivity(i);
												}
											}
										});
							}
						};
						// The reveal starts 250 ms after the tap.
						handler.postDelayed(runnable, 250);
					}
				} else if (type == 2) {
					// Type 2 follows the same guarded, delayed pattern, routing to
					// Set2InformationDetail for the row and Set2Information for the button.
					if (isClickAllowed()) {
						final Handler handler = new Handler();
						Runnable runnable = new Runnable() {
							@Override
							public void run() {
								CircularAnim.fullActivity(SetSpecial.this, view)
										.colorOrImageRes(R.color.blue)
										.go(new CircularAnim.OnAnimationEndListener() {
											@Override
											public void onAnimationEnd() {
												if (view.getId() == R.id.ll_parent) {
													Intent i = new Intent(getApplicationContext(), Set2InformationDetail.class);
													i.putExtra("id", mListData.getData().get(position).getId());
													i.putExtra("title", mListData.getData().get(position).getTitle());
													i.putExtra("etid",etId);
													i.putExtra("table",type+"");
													startActivity(i);
												} else {
													Intent i = new Intent(getApplicationContext(), Set2Information.class);
													i.putExtra("id", mListData.getData().get(position).getId());
													i.putExtra("title", mListData.getData().get(position).getTitle());
													i.putExtra("etid",etId);
													i.putExtra("table",type+"");
													startActivity(i);
												}
											}
										});
							}
						};
						handler.postDelayed(runnable, 250);
					}
				} else if (type == 3) {
					// Type 3 routes to Set3ReportDetail for the row and Set3Report for the button.
					if (isClickAllowed()) {
						final Handler handler = new Handler();
						Runnable runnable = new Runnable() {
							@Override
							public void run() {
								CircularAnim.fullActivity(SetSpecial.this, view)
										.colorOrImageRes(R.color.blue)
										.go(new CircularAnim.OnAnimationEndListener() {
											@Override
											public void onAnimationEnd() {
												if (view.getId() == R.id.ll_parent) {
													Intent i = new Intent(getApplicationContext(), Set3ReportDetail.class);
													i.putExtra("id", mListData.getData().get(position).getId());
													i.putExtra("title", mListData.getData().get(position).getTitle());
													i.putExtra("etid",etId);
													i.putExtra("table",type+"");
													startActivity(i);
												} else {
													Intent i = new Intent(getApplicationContext(), Set3Report.class);
													i.putExtra("id", mListData.getData().get(position).getId());
													i.putExtra("title", mListData.getData().get(position).getTitle());
													i.putExtra("etid",etId);
													i.putExtra("table",type+"");
													startActivity(i);
												}
											}
										});
							}
						};
						handler.postDelayed(runnable, 250);
					}
				} else if (type == 4) {
					// From type 4 on, the button target is always Set9Jiangsu. Only the row target
					// changes with the type.
					if (isClickAllowed()) {
						final Handler handler = new Handler();
						Runnable runnable = new Runnable() {
							@Override
							public void run() {
								CircularAnim.fullActivity(SetSpecial.this, view)
										.colorOrImageRes(R.color.blue)
										.go(new CircularAnim.OnAnimationEndListener() {
											@Override
											public void onAnimationEnd() {
												if (view.getId() == R.id.ll_parent) {
													Intent i = new Intent(getApplicationContext(), Set4DialogueDetail.class);
													i.putExtra("id", mListData.getData().get(position).getId());
													i.putExtra("title", mListData.getData().get(position).getTitle());
													i.putExtra("etid",etId);
													i.putExtra("table",type+"");
													startActivity(i);
												} else {
													Intent i = new Intent(getApplicationContext(), Set9Jiangsu.class);
													i.putExtra("id", mListData.getData().get(position).getId());
													i.putExtra("title", mListData.getData().get(position).getTitle());
													i.putExtra("etid",etId);
													i.putExtra("table",type+"");
													startActivity(i);
												}
											}
										});
							}
						};
						handler.postDelayed(runnable, 250);
					}
				} else if (type == 5) {
					// Type 5 opens the same pair of screens as type 4, and only the "table" extra
					// tells them apart.
					if (isClickAllowed()) {
						final Handler handler = new Handler();
						Runnable runnable = new Runnable() {
							@Override
							public void run() {
								CircularAnim.fullActivity(SetSpecial.this, view)
										.colorOrImageRes(R.color.blue)
										.go(new CircularAnim.OnAnimationEndListener() {
											@Override
											public void onAnimationEnd() {
												if (view.getId() == R.id.ll_parent) {
													Intent i = new Intent(getApplicationContext(), Set4DialogueDetail.class);
													i.putExtra("id", mListData.getData().get(position).getId());
													i.putExtra("title", mListData.getData().get(position).getTitle());
													i.putExtra("etid",etId);
													i.putExtra("table",type+"");
													startActivity(i);
												} else {
													Intent i = new Intent(getApplicationContext(), Set9Jiangsu.class);
													i.putExtra("id", mListData.getData().get(position).getId());
													i.putExtra("title", mListData.getData().get(position).getTitle());
													i.putExtra("etid",etId);
													i.putExtra("table",type+"");
													startActivity(i);
												}
											}
										});
							}
						};
						handler.postDelayed(runnable, 250);
					}
				} else if (type == 6) {
					// Type 6 routes the row tap to Set5DialogueEssayDel.
					if (isClickAllowed()) {
						final Handler handler = new Handler();
						Runnable runnable = new Runnable() {
							@Override
							public void run() {
								CircularAnim.fullActivity(SetSpecial.this, view)
										.colorOrImageRes(R.color.blue)
										.go(new CircularAnim.OnAnimationEndListener() {
											@Override
											public void onAnimationEnd() {
												if (view.getId() == R.id.ll_parent) {
													Intent i = new Intent(getApplicationContext(), Set5DialogueEssayDel.class);
													i.putExtra("id", mListData.getData().get(position).getId());
													i.putExtra("title", mListData.getData().get(position).getTitle());
													i.putExtra("etid",etId);
													i.putExtra("table",type+"");
													startActivity(i);
												} else {
													Intent i = new Intent(getApplicationContext(), Set9Jiangsu.class);
													i.putExtra("id", mListData.getData().get(position).getId());
													i.putExtra("title", mListData.getData().get(position).getTitle());
													i.putExtra("etid",etId);
													i.putExtra("table",type+"");
													startActivity(i);
												}
											}
										});
							}
						};
						handler.postDelayed(runnable, 250);
					}
				} else if (type == 7) {
					// Type 7 routes the row tap to Set6ReadingDetail.
					if (isClickAllowed()) {
						final Handler handler = new Handler();
						Runnable runnable = new Runnable() {
							@Override
							public void run() {
								CircularAnim.fullActivity(SetSpecial.this, view)
										.colorOrImageRes(R.color.blue)
										.go(new CircularAnim.OnAnimationEndListener() {
											@Override
											public void onAnimationEnd() {
												if (view.getId() == R.id.ll_parent) {
													Intent i = new Intent(getApplicationContext(), Set6ReadingDetail.class);
													i.putExtra("id", mListData.getData().get(position).getId());
													i.putExtra("title", mListData.getData().get(position).getTitle());
													i.putExtra("etid",etId);
													i.putExtra("table",type+"");
													startActivity(i);
												} else {
													Intent i = new Intent(getApplicationContext(), Set9Jiangsu.class);
													i.putExtra("id", mListData.getData().get(position).getId());
													i.putExtra("title", mListData.getData().get(position).getTitle());
													i.putExtra("etid",etId);
													i.putExtra("table",type+"");
													startActivity(i);
												}
											}
										});
							}
						};
						handler.postDelayed(runnable, 250);
					}
				} else if (type == 8) {
					// Type 8 routes the row tap to Set7SceneDetail.
					if (isClickAllowed()) {
						final Handler handler = new Handler();
						Runnable runnable = new Runnable() {
							@Override
							public void run() {
								CircularAnim.fullActivity(SetSpecial.this, view)
										.colorOrImageRes(R.color.blue)
										.go(new CircularAnim.OnAnimationEndListener() {
											@Override
											public void onAnimationEnd() {
												if (view.getId() == R.id.ll_parent) {
													Intent i = new Intent(getApplicationContext(), Set7SceneDetail.class);
													i.putExtra("id", mListData.getData().get(position).getId());
													i.putExtra("title", mListData.getData().get(position).getTitle());
													i.putExtra("etid",etId);
													i.putExtra("table",type+"");
													startActivity(i);
												} else {
													Intent i = new Intent(getApplicationContext(), Set9Jiangsu.class);
													i.putExtra("id", mListData.getData().get(position).getId());
													i.putExtra("title", mListData.getData().get(position).getTitle());
													i.putExtra("etid",etId);
													i.putExtra("table",type+"");
													startActivity(i);
												}
											}
										});
							}
						};
						handler.postDelayed(runnable, 250);
					}
				} else if (type == 9) {
					// Type 9 is the last handled value and routes the row tap to
					// Set8TalkingDetail.
					if (isClickAllowed()) {
						final Handler handler = new Handler();
						Runnable runnable = new Runnable() {
							@Override
							public void run() {
								CircularAnim.fullActivity(SetSpecial.this, view)
										.colorOrImageRes(R.color.blue)
										.go(new CircularAnim.OnAnimationEndListener() {
											@Override
											public void onAnimationEnd() {
												if (view.getId() == R.id.ll_parent) {
													Intent i = new Intent(getApplicationContext(), Set8TalkingDetail.class);
													i.putExtra("id", mListData.getData().get(position).getId());
													i.putExtra("title", mListData.getData().get(position).getTitle());
													i.putExtra("etid",etId);
													i.putExtra("table",type+"");
													startActivity(i);
												} else {
													Intent i = new Intent(getApplicationContext(), Set9Jiangsu.class);
													i.putExtra("id", mListData.getData().get(position).getId());
													i.putExtra("title", mListData.getData().get(position).getTitle());
													i.putExtra("etid",etId);
													i.putExtra("table",type+"");
													startActivity(i);
												}
											}
										});
							}
						};
						handler.postDelayed(runnable, 250);
					}
				}
			}
		});
	}

	@OnClick({R.id.iv_back, R.id.ll_area, R.id.ll_empty})
	public void onViewClicked(View view) {
		int i = view.getId();
		if (i == R.id.iv_back) {
			onBackPressed();
		} else if (i == R.id.ll_area || i == R.id.ll_empty) {
			// The area row and the empty layout both open the popup, so a section with no tabs can
			// be left by picking another area.
			mackAreaPop();
		}
	}

	/**
	 * Builds and shows the area popup first, then fills its lists when the area request returns. A
	 * new popup and views are made on every call.
	 */
	private void mackAreaPop() {

		// The saved province becomes the initial selection. SPUtils is given "" as the default, so
		// with nothing saved no province row matches.
		provincename = SPUtils.getParam(this, "provincename", "").toString();
		provinceid = SPUtils.getParam(this, "provinceid", "").toString();

		Log.e("provinceid", "" + SPUtils.getParam(this, "provinceid", "").toString());

		// Three lists are used: rcv_version holds provinces, rcv_book is hidden later by
		// setAdapter, and rcv_list holds learn entries.
		View v = LayoutInflater.from(this).inflate(R.layout.pop_book_choose, null);
		RecyclerView rcv_area = v.findViewById(R.id.rcv_version);
		RecyclerView rcv_donor = v.findViewById(R.id.rcv_book);
		RecyclerView rcv_raise = v.findViewById(R.id.rcv_list);
		ImageView iv_cancel = v.findViewById(R.id.iv_cancel);
		//关闭弹窗
		iv_cancel.setOnClickListener(view -> AreaPop.dismiss());
		rcv_area.setLayoutManager(new LinearLayoutManager(this));
		rcv_donor.setLayoutManager(new LinearLayoutManager(this));
		rcv_raise.setLayoutManager(new LinearLayoutManager(this));
		rcv_raise.setVisibility(View.VISIBLE);

		// The view is measured before building so that its measured height can size the popup.
		CommonUtil.measureWidthAndHeight(v);
		AreaPop = new CommonPopupWindow.Builder(this)
				.setView(v)
				.setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, v.getMeasuredHeight())
				.setBackGroundLevel(0.5f)
				.setAnimationStyle(R.style.AnimUp)
				.create();
		AreaPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// The popup is shown before the request finishes, so its lists start empty.
		AreaPop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
		// Clearing the field on dismiss is what the null check in updateExamBinder relies on.
		AreaPop.setOnDismissListener(() -> AreaPop = null);
		// On failure only a toast appears, and the popup stays open with empty lists.
		BaseApp.getOkHttp().get().
				url(Api.getareanewv2())
				.enqueue(new JsonResponseHandler() {
					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						Log.e("地区", response.toString());
						// beanarea is reused by setAdapter and by both click listeners, which
						// index into it by position.
						beanarea = JsonUtils.toBean(response.toString(), BeanAreanew.class);
						setAdapter(rcv_area, rcv_donor, rcv_raise);
					}

					@Override
					public void onFailure(int statusCode, String error_msg) {
						ToastUtil.showToast(SetSpecial.this, R.string.result_error);
					}
				});

	}

	/**
	 * Rebuilds both popup adapters from beanarea and the current provincename. A province tap
	 * calls this again, so the highlight follows the new choice. Only picking a learn entry saves
	 * anything.
	 */
	private void setAdapter(RecyclerView rcv_area, RecyclerView rcv_donor, RecyclerView rcv_raise) {
		// Example: provinces [A, B, C] with provincename B stops at index 1. With no match, the
		// loop ends with index 0.
		for (int i = 0; i < beanarea.getProvinces().size(); i++) {
			if (beanarea.getProvinces().get(i).getProvincename().equals(provincename)) {
				provinceIndex = i;
				break;
			} else {
				provinceIndex = 0;
			}
		}
		// AreaAdapter reads provincename while binding, so a fresh adapter picks up the latest
		// selection.
		areaAdapter = new AreaAdapter(SetSpecial.this, beanarea);
		rcv_area.setAdapter(areaAdapter);

		// The middle list is never filled here and stays hidden.
		rcv_donor.setVisibility(View.GONE);

		// The learn list comes from the whole response and does not change with the chosen
		// province.
		learnAdapter = new LearnAdapter(SetSpecial.this, beanarea.getLearn());
		rcv_raise.setAdapter(learnAdapter);

		// Listeners are set right after setAdapter, before the next layout pass binds the rows, so
		// the bound rows get click handlers.
		areaAdapter.setOnItemClickListener(new MyOnItemClickListener() {
			@Override
			public void OnItemClickListener(View view, int position) {
				provincename = beanarea.getProvinces().get(position).getProvincename();
				provinceid = beanarea.getProvinces().get(position).getProvinceid();
				// Recursion is one level per tap, since it runs only from the click callback.
				setAdapter(rcv_area, rcv_donor, rcv_raise);
			}
		});

		if (learnAdapter != null) {
			learnAdapter.setOnItemClickListener(new MyOnItemClickListener() {
				@Override
				public void OnItemClickListener(View view, int position) {
					// The section is paired with the province fields as they stand: the last
					// tapped province, or the saved one if none was tapped.
					if (beanarea.getLearn() != null) {
						updateExamBinder(provincename, provinceid, beanarea.getLearn().get(position).getName(), beanarea.getLearn().get(position).getId());
					}
				}
			});
		}
	}

	/**
	 * Saves the user's area on the server using the userid from SPUtils. Only a result string
	 * equal to "true" changes anything. Any other result fails silently, and a network failure
	 * shows a toast.
	 */
	private void updateExamBinder(String provinceName, String provinceId, String sectionName, String sectionId) {
		BaseApp.getOkHttp().get().
				url(Api.updateExamBinder(SPUtils.getParam(this, "userid", "").toString(), provinceId, sectionId))
				.enqueue(new JsonResponseHandler() {
					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						Log.e("修改绑定地区", response.toString());
						BeanUpdateteacher mBeanUpdateteacher = JsonUtils.toBean(response.toString(), BeanUpdateteacher.class);
						// The result is compared as the string "true" here, while the other beans
						// expose a boolean isResult.
						if (mBeanUpdateteacher.getResult().equals("true")) {
							tvArea.setText(provinceName+sectionName);
							SPUtils.setParam(SetSpecial.this, "provincename", provinceName);
							SPUtils.setParam(SetSpecial.this, "provinceid", provinceId);
							SPUtils.setParam(SetSpecial.this, "sectionname", sectionName);
							SPUtils.setParam(SetSpecial.this, "sectionid", sectionId);
							// The popup may already be dismissed, and its field set to null,
							// before the response arrives.
							if (AreaPop != null) {
								AreaPop.dismiss();
							}
							// Reloading the tabs also resets the choice to the first tab and loads
							// its list.
							loadTab(provinceId,sectionId);

						}
					}

					@Override
					public void onFailure(int statusCode, String error_msg) {
						// On failure the popup stays open and nothing is saved.
						ToastUtil.showToast(SetSpecial.this, R.string.result_error);
					}
				});
	}

	/**
	 * Learn rows in the popup. Every row is drawn in the same highlighted style, because setData
	 * ignores the current selection.
	 */
	class LearnAdapter extends RecyclerView.Adapter<LearnAdapter.MyViewHolder> {

		private Context mContext;
		private List<BeanAreanew.Learn> Data;
		private MyOnItemClickListener itemClickListener;

		public LearnAdapter(Context context, List<BeanAreanew.Learn> data) {
			mContext = context;
			Data = data;
		}

		@NonNull
		@Override
		public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.item_thversion, viewGroup, false);
			return new MyViewHolder(view);
		}

		/**
		 * The click handler is attached only if a listener is already set when the row binds.
		 */
		@Override
		public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
			holder.setData(Data.get(position));
			if (itemClickListener != null) {
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The layout position is read at click time instead of using the bound
						// position, so it matches the row as it is now displayed.
						itemClickListener.OnItemClickListener(holder.itemView, holder.getLayoutPosition());
					}
				});
			}
		}

		@Override
		public void onBindViewHolder(@NonNull MyViewHolder holder, int position, @NonNull List<Object> payloads) {
			onBindViewHolder(holder, position);
		}

		@Override
		public int getItemCount() {
			// A null or empty list shows zero rows.
			if (Data != null && Data.size() > 0) {
				return Data.size();
			} else {
				return 0;
			}
		}

		/**
		 * Setting the listener has no effect on rows already bound, until they bind again.
		 */
		public void setOnItemClickListener(MyOnItemClickListener onItemClickListener) {
			this.itemClickListener = onItemClickListener;
		}

		class MyViewHolder extends RecyclerView.ViewHolder {
			TextView mName;
			View mView;

			MyViewHolder(@NonNull View itemView) {
				super(itemView);
				mName = itemView.findViewById(R.id.tv_title);
				mView = itemView.findViewById(R.id.v_left);
			}

			/**
			 * The left marker and blue-on-white style are applied to every learn row.
			 */
			public void setData(BeanAreanew.Learn data) {
				mView.setVisibility(View.VISIBLE);
				mName.setBackgroundColor(getResources().getColor(R.color.white));
				mName.setTextColor(getResources().getColor(R.color.blue));
				mName.setText(data.getName());

			}
		}
	}

	/**
	 * Tab strip adapter. The chosen flag on each item decides the text colour and whether the
	 * indicator view v is shown.
	 */
	public class RechargeListAd extends BaseQuickAdapter<BeanSpecialTab.Data, BaseViewHolder> {

		private Context context;

		public RechargeListAd(int layoutResId, List<BeanSpecialTab.Data> data, Context context) {
			super(layoutResId, data);
			this.context = context;
		}

		@Override
		protected void convert(@NonNull BaseViewHolder helper, BeanSpecialTab.Data item) {
			// The chosen tab gets blue text and a visible indicator, and the others get gray text
			// and a hidden one.
			if (item.isChoose()) {
				helper.setTextColor(R.id.tv_name, getResources().getColor(R.color.blue)).setText(R.id.tv_name, item.getName());
				helper.setVisible(R.id.v, true);
			} else {
				helper.setTextColor(R.id.tv_name, getResources().getColor(R.color.gray)).setText(R.id.tv_name, item.getName());
				helper.setVisible(R.id.v, false);
			}

			// Registering ll_parent as a child click view routes row taps to the
			// OnItemChildClickListener set in loadTab.
			helper.addOnClickListener(R.id.ll_parent);

		}
	}

	/**
	 * Item list adapter. Each row shows its title and registers two child click views, which
	 * initListener tells apart by view id.
	 */
	public class SpecialListAd extends BaseQuickAdapter<BeanSpecial.Data, BaseViewHolder> {

		private Context context;

		public SpecialListAd(int layoutResId, List<BeanSpecial.Data> data, Context context) {
			super(layoutResId, data);
			this.context = context;
		}

		@Override
		protected void convert(@NonNull BaseViewHolder helper, BeanSpecial.Data item) {
			helper.setText(R.id.tv_title, item.getTitle());
			// tv_btn is the tap that falls into the non-row branch of initListener.
			helper.addOnClickListener(R.id.tv_btn);
			helper.addOnClickListener(R.id.ll_parent);

		}
	}

	/**
	 * 地区
	 */
	class AreaAdapter extends RecyclerView.Adapter<AreaAdapter.MyViewHolder> {

		private Context mContext;
		/**
		 * The whole area response is held here, and the rows come from its province list.
		 */
		private BeanAreanew Data;
		private MyOnItemClickListener itemClickListener;

		public AreaAdapter(Context context, BeanAreanew data) {
			mContext = context;
			Data = data;
		}

		@NonNull
		@Override
		public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.item_thversion, viewGroup, false);
			return new MyViewHolder(view);
		}

		@Override
		public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
			// Row i shows province i of the response, the same index the province click listener
			// uses.
			holder.setData(Data.getProvinces().get(position));
			if (itemClickListener != null) {
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						itemClickListener.OnItemClickListener(holder.itemView, holder.getLayoutPosition());
					}
				});
			}
		}

		@Override
		public void onBindViewHolder(@NonNull MyViewHolder holder, int position, @NonNull List<Object> payloads) {
			onBindViewHolder(holder, position);
		}

		@Override
		public int getItemCount() {
			// Row count is the size of the province list.
			if (Data != null & Data.getProvinces().size() > 0) {
				return Data.getProvinces().size();
			} else {
				return 0;
			}
		}

		public void setOnItemClickListener(MyOnItemClickListener onItemClickListener) {
			this.itemClickListener = onItemClickListener;
		}

		class MyViewHolder extends RecyclerView.ViewHolder {
			TextView mName;
			View mView;

			MyViewHolder(@NonNull View itemView) {
				super(itemView);
				mName = itemView.findViewById(R.id.tv_title);
				mView = itemView.findViewById(R.id.v_left);
			}

			public void setData(BeanAreanew.Provinces data) {

				// The row highlight follows the activity's provincename field. A row is
				// highlighted only once setAdapter builds a new adapter after the name changes.
				if (data.getProvincename().equals(provincename)) {
					mView.setVisibility(View.VISIBLE);
					mName.setBackgroundColor(getResources().getColor(R.color.white));
					mName.setTextColor(getResources().getColor(R.color.blue));
				} else {
					mView.setVisibility(View.INVISIBLE);
					mName.setBackgroundColor(Color.parseColor("#EEEEEE"));
					mName.setTextColor(getResources().getColor(R.color.gray));
				}
				mName.setText(data.getProvincename());
			}
		}
	}

	/**
	 * Click callback shared by both popup adapters. It receives the row view and its layout
	 * position.
	 */
	public interface MyOnItemClickListener {
		void OnItemClickListener(View view, int position);
	}
}
