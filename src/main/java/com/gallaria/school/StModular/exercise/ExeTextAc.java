/*
 * Drives the self-study text-exercise screen, where the user picks a textbook version and book,
 * then chooses articles to practise. On create it requests the teacher's versions, the books of a
 * version and the exercise list of a book, all tagged with the activity. Choosing a book in the
 * bottom popup reloads the exercise list, and each successful list load stores that book on the
 * server through saveChange. An exercise's button opens a centered popup that loads its articles
 * under a separate tag, all preselected. Starting posts the chosen ids, obtains a practice id and
 * opens DohwDetail after a circular reveal. The fields beanThversion, beanMateril and beanExeText
 * hold the latest parsed responses, and the adapters read the choose flags that the click handlers
 * change in place.
 */
package com.gallaria.school.StModular.exercise;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanExeText;
import com.gallaria.bean.BeanExeWord;
import com.gallaria.bean.BeanMateril;
import com.gallaria.bean.BeanThVersion;
import com.gallaria.bean.BeanUpdateteacher;
import com.gallaria.school.R;
import com.gallaria.school.StModular.DohwDetail;
import com.gallaria.utils.CommonPopupWindow;
import com.gallaria.utils.CommonUtil;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.SPUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import top.wefor.circularanim.CircularAnim;

//自主学习-课文练习
public class ExeTextAc extends BaseActivity {
	@BindView(R.id.iv_back)
	ImageView ivBack;
	@BindView(R.id.ll_version)
	LinearLayout llVersion;
	@BindView(R.id.tv_version)
	TextView tvVersion;
	@BindView(R.id.rcv_list)
	RecyclerView rcvList;
	@BindView(R.id.ll_empty)//空视图展示
	LinearLayout llEmpty;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.ll_parent)
	LinearLayout llParent;

	/**
	 * Set only when the book popup is built, so it stays null until the first popup and
	 * loadMaterial checks it before use.
	 */
	RecyclerView rcvMateril;
	ThversionAdapter thversionAdapter;
	ThMaterialAdapter thMaterialAdapter;

	private RecyclerView rcvBook;
	/**
	 * Each is reset to null by its dismiss listener, so a non-null value means that popup is
	 * currently showing.
	 */
	private CommonPopupWindow TextPop,BookPop;
	/**
	 * Article list for the current text popup; it is cleared before each fetch so the popup
	 * buttons do nothing until the new list arrives.
	 */
	private BeanExeText beanExeText;
	private RechargeListAd hwAdapter;
	private BeanExeWord mData;
	/**
	 * Sent as the hid argument of the practice request and not reassigned anywhere in this class.
	 */
	private String hid = "0";
	private TextAdapter textAdapter;
	/**
	 * Separate tag for the article-list request, so it can be cancelled on its own without
	 * touching requests tagged with the activity.
	 */
	private final Object articleTag = new Object();
	BeanUpdateteacher beanUpdateteacher;
	/**
	 * Both stay null until their responses arrive; the popup adapters then report zero items
	 * through getItemCount.
	 */
	BeanThVersion beanThversion = null;
	BeanMateril beanMateril = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_exe_word_text);
		ButterKnife.bind(this);
		setstatusbarColor(getResources().getColor(R.color.orange));
		// Books are requested twice at startup: once here with the intent's "aid", and again when
		// the version response selects its id.
		loadleftVersion();
		tvTitle.setText(getIntent().getStringExtra("title"));
		// Exercises for the intent's book are loaded straight away; the label shows "bname" even
		// before the response comes back.
		loadMaterial(getIntent().getStringExtra("aid"));
		loadList(getIntent().getStringExtra("bid"),getIntent().getStringExtra("bname"));
	}

	@Override
	protected void onDestroy() {
		// The article list has its own tag, which BaseActivity does not cancel.
		http.cancel(articleTag);
		super.onDestroy();
	}

	private void loadleftVersion() {
		Map<String, String> map = Api.getTeacherversion(SPUtils.getParam(getApplicationContext(), "userid", "").toString());
		http.post()
				.url(Api.url)
				.params(map)
				.tag(this)
				.enqueue(new JsonResponseHandler() {
					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						Log.e("教材版本", response.toString());
						beanThversion = JsonUtils.toBean(response.toString(), BeanThVersion.class);
						// The server result is a string compared to "true"; on failure a fixed
						// message and the server's msg are both shown.
						if (!beanThversion.getResult().equals("true")) {
							ToastUtil.showToast(getApplicationContext(), "教材版本请求失败!");
							ToastUtil.showToast(getApplicationContext(), beanThversion.getMsg());
						} else {
							String mid = "";
							// Marks the version whose id equals the intent's "aid" as chosen and
							// clears the rest; mid becomes that id, or stays "" when no version
							// matches.
							for (int i=0;i<beanThversion.getData().size();i++){
								if (beanThversion.getData().get(i).getId().equals(getIntent().getStringExtra("aid"))){
									beanThversion.getData().get(i).setChoose(true);
									mid = beanThversion.getData().get(i).getId();
								}else {
									beanThversion.getData().get(i).setChoose(false);
								}
							}
							// Refreshes the books for the selected version, so an open book popup
							// rebuilds with the new list.
							loadMaterial(mid);
						}
					}

					@Override
					public void onFailure(int statusCode, String error_msg) {
						ToastUtil.showToast(getApplicationContext(), R.string.result_error);
					}
				});
	}

	private void loadMaterial(final String id) {
		Map<String,String> map = Api.getteacherbook(id,SPUtils.getParam(getApplicationContext(), "userid", "").toString());
		http.post()
				.url(Api.url)
				.params(map)
				.tag(this)
				.enqueue(new JsonResponseHandler() {
					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						Log.e("教材信息", response.toString());
						beanMateril = JsonUtils.toBean(response.toString(), BeanMateril.class);
						if (!beanMateril.getResult().equals("true")) {
							ToastUtil.showToast(getApplicationContext(), beanMateril.getMsg());
							// rcvMateril is null if the book popup was never opened, so visibility
							// changes are skipped then.
							if (rcvMateril!=null){
								rcvMateril.setVisibility(View.GONE);
							}
						}else {
							if (rcvMateril!=null){
								rcvMateril.setVisibility(View.VISIBLE);
							}
							boolean b = false;
							// Selects the book whose id equals the intent's "bid". When the last
							// item is reached without a match, item 0 is selected instead: with
							// ids 5, 7, 9 and bid "8", nothing matches, so at i=2 book 5 is
							// chosen. An empty list selects nothing.
							for (int i=0;i<beanMateril.getData().size();i++){
								if (beanMateril.getData().get(i).getId().equals(getIntent().getStringExtra("bid"))){
									beanMateril.getData().get(i).setIschoose(true);
									b = true;
								}else {
									beanMateril.getData().get(i).setIschoose(false);
								}
								boolean va = i == beanMateril.getData().size() - 1;
								// Both operands are booleans, so & gives the same result as &&
								// here.
								if (va & !b){
									beanMateril.getData().get(0).setIschoose(true);
								}

							}
							// While the book popup is showing, its old adapter still points at the
							// previous bean, so a new adapter and click handler are bound to the
							// fresh data.
							if (BookPop!=null){
								thMaterialAdapter = new ThMaterialAdapter(getApplicationContext(), beanMateril);
								rcvMateril.setAdapter(thMaterialAdapter);
								thMaterialAdapter.setOnItemClickListener(new MyOnItemClickListener() {
									@Override
									public void OnItemClickListener(View view, int pos) {
										for (int i=0;i<beanMateril.getData().size();i++){
											beanMateril.getData().get(i).setIschoose(false);
										}
										beanMateril.getData().get(pos).setIschoose(true);
										thMaterialAdapter.notifyDataSetChanged();
										loadList(beanMateril.getData().get(pos).getId(),beanMateril.getData().get(pos).getName());
										BookPop.dismiss();
									}
								});
							}

						}
					}
					@Override
					public void onFailure(int statusCode, String error_msg) {
						ToastUtil.showToast(ExeTextAc.this, R.string.result_error);
					}
				});
	}

	private void loadList(String bid, String bname) {
		// The label is updated before the request and keeps the new name even if the request
		// fails.
		tvVersion.setText(bname);
		http.get()
				.url(Api.okpractice(1, bid ,"","","", SPUtils.getParam(getApplicationContext(), "userid", "").toString()))
				.tag(this)
				.enqueue(new JsonResponseHandler() {
					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						Log.e("练习列表", response.toString());
						mData = JsonUtils.toBean(response.toString(), BeanExeWord.class);
						if (mData.isResule()) {
							// Each successful load records this book as the user's choice, always
							// with "0" as the second value.
							saveChange(bid,"0");
							rcvList.setVisibility(View.VISIBLE);
							// A fresh layout manager and adapter are installed on every load,
							// replacing the previous list.
							rcvList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
							hwAdapter = new RechargeListAd(R.layout.item_exe_word, mData.getData(), getApplicationContext());
							rcvList.setAdapter(hwAdapter);
							llEmpty.setVisibility(View.GONE);
						} else {
							llEmpty.setVisibility(View.VISIBLE);
							rcvList.setVisibility(View.GONE);
							ToastUtil.showToast(getApplicationContext(), mData.getMsg());
						}
					}

					@Override
					public void onFailure(int statusCode, String error_msg) {
						ToastUtil.showToast(getApplicationContext(), R.string.result_error);
					}
				});
	}

	private void saveChange(String bid, String s) {
		// Only a failed result is reported to the user; nothing else here waits on this request.
		Map<String,String> map = Api.updateteacher(SPUtils.getParam(getApplicationContext(), "userid", "").toString(),bid,s);
		http.post()
				.url(Api.url)
				.params(map)
				.tag(this)
				.enqueue(new JsonResponseHandler() {
					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						Log.e("保存设置", response.toString());
						beanUpdateteacher = JsonUtils.toBean(response.toString(), BeanUpdateteacher.class);
						if (!beanUpdateteacher.getResult().equals("true")) {
							ToastUtil.showToast(getApplicationContext(), beanUpdateteacher.getMsg());
						}
					}
					@Override
					public void onFailure(int statusCode, String error_msg) {
						ToastUtil.showToast(getApplicationContext(), R.string.result_error);
					}
				});
	}

	/**
	 * 请求获取练习id
	 */
	private void getExeid(final int type, String cid, String ids) {
		// Called only from the text popup's start button, so TextPop is showing here; dismissing
		// it also sets the field to null.
		TextPop.dismiss();
		// The exercise type is sent as a string, together with the article id, the stored room and
		// user ids, hid, an empty value and the comma-joined article ids.
		Map<String, String> map = Api.setpractice(type + "", cid,
				SPUtils.getParam(getApplicationContext(), "roomid", "").toString(),
				hid,SPUtils.getParam(getApplicationContext(), "userid", "").toString(),"",ids);
		http.post().url(Api.url).tag(this)
				.params(map).enqueue(new JsonResponseHandler() {
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				Log.e("获取练习题", response.toString());

				// The response is parsed with ExeWordAc's BeanHid type, not the nested class in
				// this file.
				ExeWordAc.BeanHid mHid = JsonUtils.toBean(response.toString(), ExeWordAc.BeanHid.class);
				if (mHid.isResult()) {
					// After 250 ms an orange circular reveal covers llParent; DohwDetail opens
					// only when that animation ends, with the returned hid and a fixed title.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							CircularAnim.fullActivity(ExeTextAc.this, llParent)
									.colorOrImageRes(R.color.orange)
									.go(new CircularAnim.OnAnimationEndListener() {
										@Override
										public void onAnimationEnd() {
											Intent mIntent = new Intent(ExeTextAc.this, DohwDetail.class);
											mIntent.putExtra("hid", mHid.getHid());
											mIntent.putExtra("title", "自主学习");
											startActivity(mIntent);
										}
									});
						}
					},250);
				} else {
					ToastUtil.showToast(getApplicationContext(), mHid.getMsg());
				}
			}

			@Override
			public void onFailure(int statusCode, String error_msg) {
				ToastUtil.showToast(getApplicationContext(), R.string.result_error);
			}
		});

	}

	@OnClick({R.id.iv_back, R.id.ll_version})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				onBackPressed();
				break;
			case R.id.ll_version://展开左侧版本教材弹层
				mackBookPop();
				break;
		}
	}

	private void mackTextPop(View view, final int type, final String cid) {
		// Every call inflates a new popup and points rcvBook at its list, which the article
		// response later fills.
		final View popupView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pop_exe_word, null);
		TextView tvTitle = popupView.findViewById(R.id.tv_pop_title);
		final TextView tvChoose = popupView.findViewById(R.id.tv_choose_all);
		rcvBook = popupView.findViewById(R.id.rcv_word);
		TextView tvDo = popupView.findViewById(R.id.tv_start);
		tvTitle.setText("选择课文");
		//点击全选按钮，文本变化
		tvChoose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (beanExeText == null || textAdapter == null) {
					return;
				}
				if (tvChoose.getText().toString().equals("取消全选")) {
					tvChoose.setText("全部选入");
					tvChoose.setTextColor(getResources().getColor(R.color.blue));
					for (int i=0;i<beanExeText.getData().size();i++){
						beanExeText.getData().get(i).setChoose(false);
					}
				} else {
					tvChoose.setText("取消全选");
					tvChoose.setTextColor(getResources().getColor(R.color.orange));
					for (int i=0;i<beanExeText.getData().size();i++){
						beanExeText.getData().get(i).setChoose(true);
					}
				}
				textAdapter.notifyDataSetChanged();
			}
		});
		//点击开始练习,获取课文练习id
		tvDo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (beanExeText == null || textAdapter == null) {
					return;
				}
				// Collects the ids of chosen articles in list order; with articles 3 and 8 chosen,
				// getExeid receives "3,8".
				List<String> ids = new ArrayList<String>();
				for (int i=0;i<beanExeText.getData().size();i++){
					if (beanExeText.getData().get(i).isChoose()){
						ids.add(beanExeText.getData().get(i).getId());
					}
				}
				Log.e("listtostring",listToString(ids,","));
				if (ids.size() == 0){
					ToastUtil.showToast(getApplicationContext(), "请先选择课文");
				}else {
					getExeid(type,cid,listToString(ids,","));
				}
			}
		});
		// The view is measured first so the builder can size the popup to its measured width and
		// height.
		CommonUtil.measureWidthAndHeight(popupView);
		TextPop = new CommonPopupWindow.Builder(this)
				.setView(popupView)
				.setWidthAndHeight(popupView.getMeasuredWidth(), popupView.getMeasuredHeight())
				.setBackGroundLevel(0.5f)
				.setAnimationStyle(R.style.AnimUp)
				.create();
		TextPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		TextPop.showAtLocation(llParent, Gravity.CENTER, 0, 0);
		TextPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				TextPop = null;
			}
		});
		Log.e("url",Api.url+"a=getpracticearticle&cid="+cid);
		// This cancels an article list request still in flight from an earlier popup before the
		// article list is fetched.
		http.cancel(articleTag);
		// Clearing both prevents the select-all and start buttons from acting on the previous
		// popup's articles before the new list loads.
		beanExeText = null;
		textAdapter = null;
		http.get()
				.url(Api.url+"a=getpracticearticle&cid="+cid)
				.tag(articleTag)
				.enqueue(new JsonResponseHandler() {
					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						Log.e("课文列表", response.toString());
						beanExeText = JsonUtils.toBean(response.toString(), BeanExeText.class);
						if (beanExeText.getResult().equals("true")) {
							// Every article starts out selected when the list arrives.
							for (int i=0;i<beanExeText.getData().size();i++){
								beanExeText.getData().get(i).setChoose(true);
							}
							rcvBook.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
							Log.e("DHHLOG", "onSuccess: "+ new Gson().toJson(beanExeText.getData()));
							textAdapter = new TextAdapter(R.layout.item_exe_text, beanExeText.getData(), getApplicationContext());
							rcvBook.setAdapter(textAdapter);
						} else {
							ToastUtil.showToast(getApplicationContext(), beanExeText.getMsg());
						}
					}

					@Override
					public void onFailure(int statusCode, String error_msg) {
						ToastUtil.showToast(getApplicationContext(), R.string.result_error);
					}
				});
	}

	/**
	 * 教材选择弹窗
	 */
	private void mackBookPop() {
		// A new popup and two new adapters are built on each open, bound to whatever version and
		// book data are loaded at that moment.
		View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pop_book_choose, null);
		ImageView ivCancel = view.findViewById(R.id.iv_cancel);
		RecyclerView rcvVersion = view.findViewById(R.id.rcv_version);
		rcvMateril = view.findViewById(R.id.rcv_book);
		rcvVersion.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
		rcvMateril.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
		thversionAdapter = new ThversionAdapter(getApplicationContext(),beanThversion);
		thMaterialAdapter = new ThMaterialAdapter(getApplicationContext(),beanMateril);
		rcvVersion.setAdapter(thversionAdapter);
		rcvMateril.setAdapter(thMaterialAdapter);
		ivCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BookPop.dismiss();
			}
		});
		// Picking a version moves the chosen flag to that row and requests its books; because
		// BookPop is showing, loadMaterial then rebinds the book list.
		thversionAdapter.setOnItemClickListener(new MyOnItemClickListener() {
			@Override
			public void OnItemClickListener(View view, int pos) {
				for (int i = 0;i<beanThversion.getData().size();i++){
					beanThversion.getData().get(i).setChoose(false);
				}
				beanThversion.getData().get(pos).setChoose(true);
				thversionAdapter.notifyDataSetChanged();
				loadMaterial(beanThversion.getData().get(pos).getId());
			}
		});
		// Picking a book moves the chosen flag, loads its exercises and closes the popup.
		thMaterialAdapter.setOnItemClickListener(new MyOnItemClickListener() {
			@Override
			public void OnItemClickListener(View view, int pos) {
				for (int i=0;i<beanMateril.getData().size();i++){
					beanMateril.getData().get(i).setIschoose(false);
				}
				beanMateril.getData().get(pos).setIschoose(true);
				thMaterialAdapter.notifyDataSetChanged();
				loadList(beanMateril.getData().get(pos).getId(),beanMateril.getData().get(pos).getName());
				BookPop.dismiss();
			}
		});
		CommonUtil.measureWidthAndHeight(view);
		BookPop = new CommonPopupWindow.Builder(this)
				.setView(view)
				.setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, view.getMeasuredHeight())
				.setBackGroundLevel(0.5f)
				.setAnimationStyle(R.style.AnimUp)
				.create();
		BookPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		BookPop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
		BookPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				BookPop = null;
			}
		});
	}

	/**
	 * 课文练习Adapter
	 */
	public class RechargeListAd extends BaseQuickAdapter<BeanExeWord.Data, BaseViewHolder> {
		/**
		 * Shows each exercise's name and a marker for exercises the user has opened before.
		 */
		private Context context;

		public RechargeListAd(int layoutResId, List<BeanExeWord.Data> data, Context context) {
			super(layoutResId, data);
			this.context = context;
		}

		@Override
		protected void convert(BaseViewHolder helper, final BeanExeWord.Data item) {
			helper.setText(R.id.tv_name, item.getName());
			// The marker's key joins the user id, type, book id and exercise id; with user "12",
			// type 1, book "3" and id "40" it is "121340". tv_log is visible when that key holds a
			// non-empty value.
			if (TextUtils.isEmpty(SPUtils.getParam(getApplicationContext(),SPUtils.getParam(getApplicationContext(), "userid", "").toString()+item.getType()+item.getBid()+item.getId(), "").toString())){
				helper.setVisible(R.id.tv_log,false);
			}else {
				helper.setVisible(R.id.tv_log,true);
			}
			TextView tvDo = (TextView) helper.getView(R.id.tv_do);
			tvDo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Writes "0" under the same key before opening the article popup, so the
					// marker appears the next time this row is bound.
					SPUtils.setParam(getApplicationContext(),SPUtils.getParam(getApplicationContext(), "userid", "").toString()+item.getType()+item.getBid()+item.getId(), "0");
					mackTextPop(v, item.getType(), item.getId());
				}
			});
		}
	}

	/**
	 * Plain holder for a result flag, a practice id and a message, matching the shape of the
	 * practice-id response.
	 */
	class BeanHid {
		private boolean result;
		private String hid;
		private String msg;

		public boolean isResult() {
			return result;
		}

		public void setResult(boolean result) {
			this.result = result;
		}

		public String getHid() {
			return hid;
		}

		public void setHid(String hid) {
			this.hid = hid;
		}

		public String getMsg() {
			return msg;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}
	}

	//版本Adapter
	class ThversionAdapter extends RecyclerView.Adapter<ThversionAdapter.MyViewHolder> {
		private Context mContext;
		private BeanThVersion Data;
		private MyOnItemClickListener itemClickListener;

		public ThversionAdapter(Context context, BeanThVersion data) {
			this.mContext = context;
			this.Data = data;
		}

		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.item_thversion, parent, false);
			return new MyViewHolder(view);
		}

		@Override
		public void onBindViewHolder(MyViewHolder holder, int position) {
			// Rows get their look from the version's choose flag, so clicks change that flag and
			// then refresh the adapter.
			holder.setData(Data.getData().get(position));
			if (itemClickListener != null) {
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The position is read when the row is clicked, not when it was bound, so
						// it stays correct if rows have moved.
						itemClickListener.OnItemClickListener(holder.itemView, holder.getLayoutPosition());
					}
				});
			}
		}

		@Override
		public void onBindViewHolder(MyViewHolder holder, int position, List<Object> payloads) {
			// Payloads are ignored and every partial update becomes a full bind.
			onBindViewHolder(holder, position);
		}

		@Override
		public int getItemCount() {
			// Reports zero rows until the version response has been stored.
			return Data != null && Data.getData().size() > 0 ? Data.getData().size() : 0;
		}

		public void setOnItemClickListener(MyOnItemClickListener itemClickListener) {
			this.itemClickListener = itemClickListener;
		}

		class MyViewHolder extends RecyclerView.ViewHolder {
			TextView mName;
			View mView;
			public MyViewHolder(View itemView) {
				super(itemView);
				mName = itemView.findViewById(R.id.tv_title);
				mView = itemView.findViewById(R.id.v_left);
			}

			public void setData(BeanThVersion.VersionData data){
				// A chosen version shows the left marker, a white background and blue text; the
				// others hide the marker and use a grey background and grey text.
				if (data.isChoose()){
					mView.setVisibility(View.VISIBLE);
					mName.setBackgroundColor(getResources().getColor(R.color.white));
					mName.setTextColor(getResources().getColor(R.color.blue));
				}else {
					mView.setVisibility(View.INVISIBLE);
					mName.setBackgroundColor(Color.parseColor("#EEEEEE"));
					mName.setTextColor(getResources().getColor(R.color.gray));
				}
				mName.setText(data.getName());
			}
		}
	}

	//教材Adapter
	class ThMaterialAdapter extends RecyclerView.Adapter<ThMaterialAdapter.MyViewHolder> {
		private Context mContext;
		private BeanMateril Data;
		private MyOnItemClickListener itemClickListener;
		public ThMaterialAdapter(Context context, BeanMateril data) {
			this.mContext = context;
			this.Data = data;
		}

		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.item_thmateril, parent, false);
			return new MyViewHolder(view);
		}

		@Override
		public void onBindViewHolder(MyViewHolder holder, int position) {
			// Each row reflects the book's ischoose flag, which the click handlers move before
			// refreshing.
			holder.setData(Data.getData().get(position));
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
		public void onBindViewHolder(MyViewHolder holder, int position, List<Object> payloads) {
			onBindViewHolder(holder, position);
		}

		@Override
		public int getItemCount() {
			// Reports zero rows until the book response has been stored.
			return Data != null && Data.getData().size() > 0 ? Data.getData().size() : 0;
		}

		public void setOnItemClickListener(MyOnItemClickListener itemClickListener) {
			this.itemClickListener = itemClickListener;
		}

		class MyViewHolder extends RecyclerView.ViewHolder {
			TextView mName;

			public MyViewHolder(View itemView) {
				super(itemView);
				mName = itemView.findViewById(R.id.tv_title);
			}

			public void setData(BeanMateril.Materil data){
				// The chosen book gets a blue border and blue text, the others a grey border and
				// grey text.
				if (data.ischoose()){
					mName.setBackground(getResources().getDrawable(R.drawable.shape_tran_border_blue_5));
					mName.setTextColor(getResources().getColor(R.color.blue));
				}else {
					mName.setBackground(getResources().getDrawable(R.drawable.shape_tran_border_gray_5));
					mName.setTextColor(getResources().getColor(R.color.gray));
				}
				mName.setText(data.getName());
			}
		}
	}

	private class TextAdapter extends BaseQuickAdapter<BeanExeText.Data, BaseViewHolder> {
		private Context context;

		public TextAdapter(int layoutResId, List<BeanExeText.Data> data, Context context) {
			super(layoutResId, data);
			this.context = context;
		}

		@Override
		protected void convert(BaseViewHolder helper, final BeanExeText.Data item) {
			// The button names the action it will take: "移除" in orange for a chosen article, "选入"
			// in blue otherwise.
			if (item.isChoose()) {
				helper.setText(R.id.tv_choose, "移除")
						.setBackgroundRes(R.id.tv_choose, R.drawable.shape_tran_border_orange_5)
						.setTextColor(R.id.tv_choose, getResources().getColor(R.color.orange));
			} else {
				helper.setText(R.id.tv_choose, "选入")
						.setBackgroundRes(R.id.tv_choose, R.drawable.shape_tran_border_blue_5)
						.setTextColor(R.id.tv_choose, getResources().getColor(R.color.blue));
			}
			helper.setText(R.id.tv_title, item.getTitle());
			helper.setText(R.id.tv_content, item.getContent());
			TextView tvChoose = (TextView) helper.getView(R.id.tv_choose);
			tvChoose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Flips the flag on the shared article item, which the start button reads when
					// it collects ids.
					if (item.isChoose()) {
						item.setChoose(false);
					} else {
						item.setChoose(true);
					}
					TextAdapter.this.notifyDataSetChanged();
				}
			});
		}
	}
	//list转字符串
	public static String listToString(List<String> list, String separator) {
		// Joins items with the separator between them; null or empty input returns "", and
		// ["3","8"] with "," returns "3,8".
		StringBuilder stringBuilder = new StringBuilder();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				if (i < list.size() - 1) {
					stringBuilder.append(list.get(i) + separator);
				} else {
					stringBuilder.append(list.get(i));
				}
			}
		}
		return stringBuilder.toString();
	}
	/**
	 * Callback used by both popup adapters, passing the clicked row view and its current position.
	 */
	public interface MyOnItemClickListener {
		void OnItemClickListener(View view, int pos);
	}
}
