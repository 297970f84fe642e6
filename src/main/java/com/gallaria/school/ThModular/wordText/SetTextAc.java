/*
 * Lets the user pick reading texts for a homework. It first loads the tabs for the "bid" extra,
 * then loads the texts of the "cid" chapter under the selected tab. One shared workid list holds
 * every picked text, across all tabs, with its read mode and expected time. Each text's choose
 * flag is rebuilt from that list on every load, and isChooseall keeps one all-chosen flag per tab
 * for the bulk button. The calls run in the order loadTextTab, loadText, makechoose, initView. On
 * confirm, a SetHomework event carrying the homework and the workid list is posted over EventBus
 * and the screen closes.
 */
package com.gallaria.school.ThModular.wordText;

import android.content.Context;
import android.os.Bundle;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gallaria.base.Api;
import com.gallaria.base.BaseActivity;
import com.gallaria.bean.BeanText;
import com.gallaria.bean.BeanTexttab;
import com.gallaria.bean.Homework;
import com.gallaria.bean.Workid;
import com.gallaria.evenbus.SetHomework;
import com.gallaria.school.R;
import com.gallaria.utils.CommonPopupWindow;
import com.gallaria.utils.CommonUtil;
import com.gallaria.utils.JsonUtils;
import com.gallaria.utils.ToastUtil;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Holds the selection state that both popups and both inner adapters read and change, so the
 * adapters are non-static inner classes that use these fields directly.
 */
public class SetTextAc extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_all_text)
    TextView tvAllText;
    @BindView(R.id.tv_all_btn)
    TextView tvAllBtn;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.rcv_text_tab)
    RecyclerView rcvTexttab;
    @BindView(R.id.rcv_text)
    RecyclerView rcvText;


    /**
     * Replaced by a fresh object on every loadText response; the TextAdapter built in that
     * response holds the same object, so choose flags set here show up in the list after
     * notifyDataSetChanged.
     */
    BeanText beanText;//里面的所有课文
    /**
     * Set once in loadTextTab; TextTabAdapter and its click handler read this field.
     */
    BeanTexttab beanTexttab;
    /**
     * True only when an existing homework came in through the "data" extra; then the confirm click
     * also sends the "position" extra back in the event.
     */
    private boolean choosed;
    /**
     * Starts as a new homework built from the intent extras, but is replaced whole by the "data"
     * homework when one is passed, so in that case the name and id extras set first are not used.
     */
    private Homework homework;
    private CommonPopupWindow typePop;
    TextTabAdapter textTabAdapter;
    TextAdapter textAdapter;
    private CommonPopupWindow detailPop;
    /**
     * One flag per tab, indexed by tabPositon; it is filled in loadTextTab before any call to
     * initView, which reads it.
     */
    private List<Boolean> isChooseall = new ArrayList<>();
    /**
     * Index of the tab whose texts are shown; makechoose and the bulk button read and write the
     * isChooseall entry at this index.
     */
    private int tabPositon = 0;
    /**
     * Picks from every tab; switching tabs keeps entries for texts of other tabs, and entries are
     * matched to texts by comparing ids.
     */
    private List<Workid> workid = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_th_text);
        ButterKnife.bind(this);
        setstatusbarColor(getResources().getColor(R.color.blue));
        homework = new Homework();
        // Type 1 is set only on the new homework; a passed-in homework keeps its own type.
        homework.setType(1);
        homework.setBname(getIntent().getStringExtra("bname"));
        homework.setCname(getIntent().getStringExtra("cname"));
        homework.setBid(getIntent().getStringExtra("bid"));
        homework.setCid(getIntent().getStringExtra("cid"));
        // When editing, the passed homework's own workid list becomes the selection, so earlier
        // picks show as chosen once the texts load.
        if (getIntent().getSerializableExtra("data")!=null){
            homework = (Homework) getIntent().getSerializableExtra("data");
            workid = homework.getWorkid();
            choosed = true;
        }
        // The tabs must load first, because loadText needs a tab id and initView needs the per-tab
        // flags.
        loadTextTab();

    }

    private void loadTextTab() {
        // Reads the "bid" extra from the intent, not from homework, so it stays the same even when
        // a passed homework replaced it.
        Map map = Api.getarticletype(getIntent().getStringExtra("bid"));
        http.post().url(Api.url).params(map).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("课文tab栏", response.toString());
                beanTexttab = JsonUtils.toBean(response.toString(), BeanTexttab.class);
                // This endpoint reports success as "success", while the text endpoint checks for
                // "true". A success without tabs is shown as empty.
                if (beanTexttab.getResult().equals("success") && beanTexttab.getData().size() > 0) {
                    // One flag per tab is filled in before initView, because initView reads the
                    // entry at tabPositon (0 here).
                    for (int i = 0;i< beanTexttab.getData().size();i++){
                        isChooseall.add(false);
                    }
                    // Sets the bulk button for tab 0 before any texts have arrived.
                    initView();
                    // Marking tab 0 before the adapter is built makes its first bind draw the
                    // highlight.
                    beanTexttab.getData().get(0).setChoose(true);
                    // Runs asynchronously, so the tab list below is set up before the texts
                    // arrive.
                    loadText(beanTexttab.getData().get(0).getId());
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    rcvTexttab.setLayoutManager(linearLayoutManager);
                    textTabAdapter = new TextTabAdapter(getApplicationContext(), beanTexttab);
                    rcvTexttab.setAdapter(textTabAdapter);
                } else {
                    // A failed result or an empty tab list hides both lists, shows the server
                    // message and shows the empty view.
                    rcvTexttab.setVisibility(View.GONE);
                    ToastUtil.showToast(getApplicationContext(), beanTexttab.getMsg());
                    rcvText.setVisibility(View.INVISIBLE);
                    llEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // A network failure only shows a toast and leaves the screen as it was.
                ToastUtil.showToast(getApplication(), R.string.result_error);
            }
        });

    }

    private void loadText(String id) {
        // The chapter comes from the "cid" extra and the tab from the given id.
        Map map = Api.getarticlefromchapter(getIntent().getStringExtra("cid"), id);
        http.post().url(Api.url).params(map).tag(this).enqueue(new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("课文跟读内容", response.toString());
                beanText = JsonUtils.toBean(response.toString(), BeanText.class);
                // This endpoint reports success as "true"; any other result clears the summary and
                // shows the empty view.
                if (beanText.getResult().equals("true")) {
                    llEmpty.setVisibility(View.GONE);
                    rcvText.setVisibility(View.VISIBLE);
                    int alltime = 0;
                    // The server sends new objects each time, so the flags are cleared and then
                    // rebuilt from workid. Every server id is parsed with Integer.parseInt, so a
                    // non-numeric id throws.
                    for (int m=0;m<beanText.getData().size();m++){
                        beanText.getData().get(m).setChoose(false);
                    }
                    for (int m=0;m<workid.size();m++){
                        for (int n=0;n<beanText.getData().size();n++){
                            if (workid.get(m).getId()==Integer.parseInt(beanText.getData().get(n).getId())){
                                beanText.getData().get(n).setChoose(true);
                            }
                        }
                    }
                    // Recomputes the all-chosen flag for tabPositon and redraws the bulk button,
                    // once the flags match workid.
                    makechoose();
                    rcvText.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                    // A new adapter is made for each load, because beanText is a new object each
                    // time.
                    textAdapter = new TextAdapter(getApplicationContext(), beanText);
                    rcvText.setAdapter(textAdapter);
                    // Sums the expected values. Example: 30 + 50 + 100 = 180 gives 180 / 60 + 1 =
                    // 4 minutes, and a sum of 50 gives 0 + 1 = 1. The integer division always adds
                    // 1, so 120 gives 3.
                    for (int i = 0; i < beanText.getData().size(); i++) {
                        alltime += Integer.parseInt(beanText.getData().get(i).getExpected());
                    }
                    tvAllText.setText("共" + beanText.getData().size() + "题，预计用时" + (alltime / 60 + 1) + "分钟");
                } else {
                    // The list still holds its earlier adapter, but it is hidden behind the empty
                    // view.
                    tvAllText.setText("共0题，预计用时0分钟");
                    rcvText.setVisibility(View.INVISIBLE);
                    llEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // On failure the previous tab's texts stay on screen.
                ToastUtil.showToast(getApplicationContext(), R.string.result_error);
            }
        });
    }

    /**
     * Counts workid entries whose id matches a loaded text. Example: with 3 texts and ids for 2 of
     * them in workid, x is 2, which is not 3, so the flag is false. Each matching entry counts, so
     * two entries for one text add 2. With no texts, x is 0, which equals the size of 0, and the
     * flag becomes true.
     */
    private void makechoose(){
        int x = 0;
        for (int n=0;n<beanText.getData().size();n++){
            for (int m=0;m<workid.size();m++){
                if (Integer.parseInt(beanText.getData().get(n).getId())==workid.get(m).getId()){
                    x++;
                }
            }
        }
        if (x == beanText.getData().size()){
            isChooseall.set(tabPositon,true);
        }else {
            isChooseall.set(tabPositon,false);
        }
        // Every path that changes the flag ends here, so the button always shows the flag for the
        // current tab.
        initView();
    }

    /**
     * Shows remove-all in orange when the current tab is flagged all chosen, otherwise select-all
     * in blue. It throws if isChooseall has no entry at tabPositon.
     */
    private void initView() {
        if (isChooseall.get(tabPositon)) {
            tvAllBtn.setText("全部移除");
            tvAllBtn.setTextColor(getResources().getColor(R.color.orange));
            tvAllBtn.setBackground(getResources().getDrawable(R.drawable.shape_tran_border_orange_5));
        } else {
            tvAllBtn.setText("全部选入");
            tvAllBtn.setTextColor(getResources().getColor(R.color.blue));
            tvAllBtn.setBackground(getResources().getDrawable(R.drawable.shape_tran_border_blue_5));
        }
    }


    /**
     * One handler serves the back button, the bulk button and the confirm button.
     */
    @OnClick({R.id.iv_back,R.id.tv_all_btn,R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_all_btn:
                // beanText is null until the first text response arrives, so the bulk button does
                // nothing before then.
                if (beanText==null){
                    return;
                }
                // Remove-all clears each text's flag and drops every workid entry with that text's
                // id. The a-- keeps the index in place after remove shifts the list, so the next
                // entry is still checked.
                if (isChooseall.get(tabPositon)) {
                    for (int i = 0; i < beanText.getData().size(); i++) {
                        beanText.getData().get(i).setChoose(false);
                        for (int a = 0;a<workid.size();a++){
                            if (workid.get(a).getId()==Integer.parseInt(beanText.getData().get(i).getId())){
                                workid.remove(a--);
                            }
                        }
                    }
                    // The button is set straight to false without makechoose, because the tab now
                    // has no picks.
                    isChooseall.set(tabPositon,false);
                    initView();
                    // Redraws the rows so that each one shows select again.
                    textAdapter.notifyDataSetChanged();
                }else {
                    // With no texts there is nothing to add, so no popup opens.
                    if (beanText.getData().size()==0){
                        return;
                    }
                    // The bulk add passes true, which hides the paragraph option, so only sentence
                    // mode can be picked for all texts.
                    typePop(true,0);
                }        break;
            case R.id.tv_sure:
                // The position is parsed only when editing, because only then was a "position"
                // extra passed in.
                SetHomework event = new SetHomework();
                if (choosed){
                    event.setPosition(Integer.parseInt(getIntent().getStringExtra("position")));
                }
                // The homework gets the live workid list, which holds picks from every tab that
                // was visited.
                homework.setWorkid(workid);
                event.setHomework(homework);
                EventBus.getDefault().post(event);
                onBackPressed();
                break;


        }
    }


    /**
     * Opens a bottom sheet to pick a read mode. Sentence mode adds entries with readtype 0 and
     * paragraph mode adds entries with readtype 1. For bulk add (isall) the paragraph option is
     * always hidden. For one text it is hidden when that text's readtype is 0.
     */
    private void typePop(boolean isall,int position) {
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pop_text_type, null);
        final TextView tvJuzi = view.findViewById(R.id.tv_juzi);
        final TextView tvDuanluo = view.findViewById(R.id.tv_duanluo);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        if (isall){
            tvDuanluo.setVisibility(View.GONE);
        }else {
            if (beanText.getData().get(position).getReadtype() == 0) {
                tvDuanluo.setVisibility(View.GONE);
            }
        }
        tvJuzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bulk sentence mode adds only texts not yet chosen, so texts that were picked
                // before keep their existing entries and modes.
                if (isall){
                    for (int i = 0;i<beanText.getData().size();i++){
                        if (!beanText.getData().get(i).isChoose()){
                            Workid w = new Workid();
                            w.setId(Integer.parseInt(beanText.getData().get(i).getId()));
                            w.setTimeLong(Integer.parseInt(beanText.getData().get(i).getExpected()));
                            w.setReadtype(0);
                            workid.add(w);
                            beanText.getData().get(i).setChoose(true);}
                    }
                    // Every text in the tab is now chosen, so the flag is set directly without
                    // recounting.
                    isChooseall.set(tabPositon,true);
                    initView();
                }else {
                    // A single pick adds one entry and then recounts with makechoose, since this
                    // pick may complete the tab.
                    beanText.getData().get(position).setChoose(true);
                    Workid w = new Workid();
                    w.setTimeLong(Integer.parseInt(beanText.getData().get(position).getExpected()));
                    w.setId(Integer.parseInt(beanText.getData().get(position).getId()));
                    w.setReadtype(0);
                    workid.add(w);
                    makechoose();
                }
                // Redraws all rows to show the new flags; the dismiss listener then clears the
                // field.
                textAdapter.notifyDataSetChanged();
                typePop.dismiss();
            }
        });
        tvDuanluo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isall){
                    for (int i = 0;i<beanText.getData().size();i++){
                        Workid w = new Workid();
                        w.setId(Integer.parseInt(beanText.getData().get(i).getId()));
                        w.setReadtype(1);
                        w.setTimeLong(Integer.parseInt(beanText.getData().get(i).getExpected()));
                        workid.add(w);
                        beanText.getData().get(i).setChoose(true);
                    }
                    isChooseall.set(tabPositon,true);
                    initView();
                } else {
                    // Same as the single sentence pick, but the entry gets readtype 1.
                    beanText.getData().get(position).setChoose(true);
                    Workid w = new Workid();
                    w.setTimeLong(Integer.parseInt(beanText.getData().get(position).getExpected()));
                    w.setId(Integer.parseInt(beanText.getData().get(position).getId()));
                    w.setReadtype(1);
                    workid.add(w);
                    makechoose();
                }
                textAdapter.notifyDataSetChanged();
                typePop.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typePop.dismiss();
            }
        });
        // Measuring first gives the sheet its content height, while the width fills the screen.
        CommonUtil.measureWidthAndHeight(view);
        typePop = new CommonPopupWindow.Builder(this)
                .setView(view)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, view.getMeasuredHeight())
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .create();
        typePop.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        typePop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        typePop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
        // Clearing the field on dismiss means each call builds a fresh popup.
        typePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                typePop = null;
            }
        });
    }

    /**
     * Opens a full-screen view of one text with its title and content and a choose/remove toggle.
     * Choosing shows the mode panel llbg, and cancel hides only that panel. A mode pick adds the
     * entry and closes the popup; the all-chosen flag is recomputed on dismiss.
     */
    private void detailPop(final int position) {
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pop_text_detail, null);
        ImageView ivBack = view.findViewById(R.id.iv_back);
        final TextView choose = view.findViewById(R.id.tv_choose_all);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        final LinearLayout llbg = view.findViewById(R.id.ll_pop_bg);
        TextView tvJuzi = view.findViewById(R.id.tv_juzi);
        TextView tvDuanluo = view.findViewById(R.id.tv_duanluo);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvTitle.setText(beanText.getData().get(position).getTitle());
        tvContent.setText(beanText.getData().get(position).getContent());
        if (beanText.getData().get(position).getReadtype() == 0) {
            tvDuanluo.setVisibility(View.GONE);
        }
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailPop.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llbg.setVisibility(View.GONE);
            }
        });
        choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing drops every entry with this text's id, keeping the index in place with
                // i--. The button is restyled by hand because this popup is not drawn by an
                // adapter. The list behind it is refreshed too.
                if (beanText.getData().get(position).isChoose()) {
                    for (int i = 0;i<workid.size();i++){
                        if (workid.get(i).getId()==Integer.parseInt(beanText.getData().get(position).getId())){
                            workid.remove(i--);
                        }
                    }
                    beanText.getData().get(position).setChoose(false);
                    choose.setText("选入");
                    choose.setTextColor(getResources().getColor(R.color.blue));
                    choose.setBackground(getResources().getDrawable(R.drawable.shape_tran_border_blue_5));
                    textAdapter.notifyDataSetChanged();
                } else {
                    // Choosing from here shows the mode panel instead of adding an entry right
                    // away.
                    llbg.setVisibility(View.VISIBLE);
                }

            }
        });
        // No makechoose here; the dismiss listener recounts after detailPop.dismiss.
        tvJuzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beanText.getData().get(position).setChoose(true);
                Workid w = new Workid();
                w.setTimeLong(Integer.parseInt(beanText.getData().get(position).getExpected()));
                w.setId(Integer.parseInt(beanText.getData().get(position).getId()));
                w.setReadtype(0);
                workid.add(w);
                textAdapter.notifyDataSetChanged();
                detailPop.dismiss();
            }
        });
        // Same as the sentence pick, but with readtype 1; this button is hidden when the text's
        // readtype is 0.
        tvDuanluo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beanText.getData().get(position).setChoose(true);
                Workid w = new Workid();
                w.setTimeLong(Integer.parseInt(beanText.getData().get(position).getExpected()));
                w.setId(Integer.parseInt(beanText.getData().get(position).getId()));
                w.setReadtype(1);
                workid.add(w);
                textAdapter.notifyDataSetChanged();
                detailPop.dismiss();
            }
        });
        // The first style of the toggle matches the text's current flag.
        if (beanText.getData().get(position).isChoose()) {
            choose.setText("移除");
            choose.setTextColor(getResources().getColor(R.color.orange));
            choose.setBackground(getResources().getDrawable(R.drawable.shape_tran_border_orange_5));
        } else {
            choose.setText("选入");
            choose.setTextColor(getResources().getColor(R.color.blue));
            choose.setBackground(getResources().getDrawable(R.drawable.shape_tran_border_blue_5));
        }
        CommonUtil.measureWidthAndHeight(view);
        // The popup fills the screen and has no background dim, unlike the mode sheet.
        detailPop = new CommonPopupWindow.Builder(this)
                .setView(view)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setAnimationStyle(R.style.AnimSlow)
                .create();
        detailPop.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        detailPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        detailPop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
        // Every close, including after a removal, recomputes the current tab's all-chosen flag and
        // the bulk button.
        detailPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                detailPop = null;
                makechoose();
            }
        });
    }


    /**
     * Draws the horizontal tab bar; a tap on a tab marks it and loads its texts.
     */
    class TextTabAdapter extends RecyclerView.Adapter<TextTabAdapter.MyViewHolder> {
        private Context mContext;
        private BeanTexttab Data;

        public TextTabAdapter(Context mContext, BeanTexttab data) {
            this.mContext = mContext;
            this.Data = data;
        }

        @NonNull
        @Override
        public TextTabAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_text_tab, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            holder.setData(Data.getData().get(position), position);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position, @NonNull List<Object> payloads) {
            this.onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            // Returns 0 for an empty tab list, otherwise the number of tabs.
            return Data != null & Data.getData().size() > 0 ? Data.getData().size() : 0;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView mTitle;
            View mView;
            View mLine;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                mTitle = itemView.findViewById(R.id.tv_title);
                mView = itemView.findViewById(R.id.v_title);
                mLine = itemView.findViewById(R.id.v_line);
            }

            /**
             * The selected tab gets blue text and a visible marker, while the others are gray. The
             * last tab hides its divider, with the count read from beanTexttab, which is the
             * object this adapter holds.
             */
            public void setData(final BeanTexttab.TextTab data, final int position) {
                if (data.isChoose()) {
                    mTitle.setTextColor(getResources().getColor(R.color.blue));
                    mView.setVisibility(View.VISIBLE);
                }else {
                    mTitle.setTextColor(getResources().getColor(R.color.gray));
                    mView.setVisibility(View.GONE);
                }
                if (position+1==beanTexttab.getData().size()){
                    mLine.setVisibility(View.GONE);
                }else {
                    mLine.setVisibility(View.VISIBLE);
                }
                mTitle.setText(data.getName());

                // All tabs are cleared first, so data.isChoose() is then always false and the
                // tapped tab always ends up selected.
                mTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int i = 0; i < beanTexttab.getData().size(); i++) {
                            beanTexttab.getData().get(i).setChoose(false);
                        }
                        if (data.isChoose()) {
                            data.setChoose(false);
                        } else {
                            data.setChoose(true);
                        }
                        // tabPositon is set before the request, so makechoose in the response
                        // writes the flag of the new tab.
                        tabPositon = position;
                        loadText(data.getId());
                        // Redraws the bar so that only the tapped tab is highlighted.
                        textTabAdapter.notifyDataSetChanged();
                    }
                });

            }
        }
    }

    /**
     * Draws one row per text, with a choose/remove toggle and a button that opens the detail
     * popup.
     */
    class TextAdapter extends RecyclerView.Adapter<TextAdapter.MyViewHolder> {
        private Context mContext;
        private BeanText Data;

        public TextAdapter(Context mContext, BeanText data) {
            this.mContext = mContext;
            this.Data = data;
        }

        @NonNull
        @Override
        public TextAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_text, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            holder.setData(Data.getData().get(position), position);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position, @NonNull List<Object> payloads) {
            this.onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            // Returns 0 for an empty text list, otherwise the number of texts.
            return Data != null & Data.getData().size() > 0 ? Data.getData().size() : 0;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView mChoose;
            TextView mTitle;
            TextView mContent;
            TextView mDetailBtn;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                mChoose = itemView.findViewById(R.id.tv_choose_all);
                mTitle = itemView.findViewById(R.id.tv_title);
                mContent = itemView.findViewById(R.id.tv_content);
                mDetailBtn = itemView.findViewById(R.id.tv_detail);
            }

            /**
             * The toggle is drawn as remove in orange for chosen texts and as select in blue
             * otherwise, from the text's choose flag.
             */
            public void setData(final BeanText.Text data, final int position) {

                if (data.isChoose()) {
                    mChoose.setText("移除");
                    mChoose.setTextColor(getResources().getColor(R.color.orange));
                    mChoose.setBackground(getResources().getDrawable(R.drawable.shape_tran_border_orange_5));
                } else {
                    mChoose.setText("选入");
                    mChoose.setTextColor(getResources().getColor(R.color.blue));
                    mChoose.setBackground(getResources().getDrawable(R.drawable.shape_tran_border_blue_5));
                }

                mTitle.setText(data.getTitle());
                mContent.setText(data.getContent());

                mChoose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing drops every workid entry with this id and restyles only this
                        // row in place. makechoose then updates the bulk button, since the tab is
                        // no longer fully chosen.
                        if (data.isChoose()) {
                            for (int i = 0;i<workid.size();i++){
                                if (workid.get(i).getId()==Integer.parseInt(data.getId())){
                                    workid.remove(i--);
                                }
                            }
                            data.setChoose(false);
                            mChoose.setText("选入");
                            mChoose.setTextColor(getResources().getColor(R.color.blue));
                            mChoose.setBackground(getResources().getDrawable(R.drawable.shape_tran_border_blue_5));
                            makechoose();
                        } else {
                            // Choosing opens the mode sheet for this row; the entry is added only
                            // when a mode is picked there.
                            typePop(false,position);
                        }
                    }
                });

                mDetailBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail popup reads the text by position from beanText, which is the
                        // list this adapter shows.
                        detailPop(position);
                    }
                });


            }
        }
    }

}
