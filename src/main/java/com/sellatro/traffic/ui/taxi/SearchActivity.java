/*
 * Lets the user search places with AMap input tips, then either returns the chosen Tip to the
 * calling activity or stores it as the home or company address. A boolean extra from the caller
 * decides whether the home/company shortcut row is shown. business() then loads the saved names,
 * wires the list adapter and sends a first tip request built from the last saved search text. Each
 * text change saves the text and sends a new asynchronous query, and onGetInputtips drops tips
 * without a point before showing the rest. The saveId field links the shortcut clicks to the row
 * click handler, which either saves an address or finishes with a result.
 */
package com.sellatro.traffic.ui.taxi;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.sellatro.commonlib.main.BaseLoadActivity;
import com.sellatro.traffic.R;
import com.sellatro.traffic.adapter.taxi.SearchAdapter;
import com.sellatro.traffic.entry.online.CodeBean;
import com.sellatro.traffic.utils.UserInfoUtil;

import java.util.List;

/**
 * The activity is both the TextWatcher for the search field and the listener for tip results, so
 * both callbacks work on the same query, adapter and load-layout fields.
 */
public class SearchActivity extends BaseLoadActivity implements TextWatcher, Inputtips.InputtipsListener {
    /**
     * Read from the intent in initView. When true, the shortcut row is hidden, so set mode can
     * never be entered and every row click is returned to the caller; SettingActivity passes true.
     */
    private boolean hideShortcuts = false;
    /**
     * Used as the intent extra key for the hideShortcuts flag, not as a bean key.
     */
    private static final String ENTRY_BEAN = "SearchActivity";
    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerView;
    @BindView(R.id.site_search_set_container)
    LinearLayout mSetContainer;
    @BindView(R.id.site_search_content_home)
    TextView mHomeContent;
    @BindView(R.id.site_search_content_company)
    TextView mCompanyContent;
    @BindView(R.id.search_content)
    EditText mSearchContent;
    private SearchAdapter mAdapter;
    /**
     * Replaced on each text change. The Inputtips instance is created once with the first query
     * and is handed each later query through setQuery.
     */
    private InputtipsQuery mInputtipsQuery;
    private Inputtips mInputtips;
    /**
     * Holds the id of the home or company button while the user is picking that address;
     * View.NO_ID means a clicked row is returned to the caller.
     */
    private int saveId = View.NO_ID;

    /**
     * The caller receives RESULT_OK in onActivityResult with this requestCode and the picked Tip
     * under the "result_content" extra, which is how SettingActivity reads it.
     */
    public static void start(Activity activity, boolean hideShortcuts, int requestCode) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra(ENTRY_BEAN, hideShortcuts);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initView() {
        // Defaults to false, so an intent without the extra shows the shortcut row.
        hideShortcuts = getIntent().getBooleanExtra(ENTRY_BEAN, false);
        if (hideShortcuts) {
            mSetContainer.setVisibility(View.GONE);
        }
        setToolbar("", true);
    }

    @Override
    protected void business() {
        // A saved tip's name replaces a label's text only when it is non-empty, so an unset
        // address leaves the label's existing text in place.
        String home = UserInfoUtil.getHomeTip(this).getName();
        String company = UserInfoUtil.getCompanyTip(this).getName();
        if (!TextUtils.isEmpty(home)) {
            mHomeContent.setText(home);
        }
        if (!TextUtils.isEmpty(company)) {
            mCompanyContent.setText(company);
        }
        // mLoadLayout is a base-class field. Its empty view is set up here, before any tip result
        // can call setShowEmptyView on it.
        mLoadLayout = findViewById(R.id.common_load_container);
        mLoadLayout.setEmptyView("暂无历史搜索记录", R.drawable.default_data_empty);
        mAdapter = new SearchAdapter(this, R.layout.search_list_item);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
        // 初始化自动补全数据
        mSearchContent.addTextChangedListener(this);
        // The first query uses the last text saved by onTextChanged, limited to the saved city, so
        // reopening the screen repeats the previous search.
        mInputtipsQuery = new InputtipsQuery(UserInfoUtil.getSearchAddress(this), UserInfoUtil.getCity(this));
        mInputtipsQuery.setCityLimit(true);
        mInputtips = new Inputtips(this, mInputtipsQuery);
        mInputtips.setInputtipsListener(this);
        // The request is asynchronous, and its results arrive in onGetInputtips.
        mInputtips.requestInputtipsAsyn();
        mAdapter.setOnClickListener((bean, position) -> {
            // In set mode the pick is stored, the shortcut row shown again and set mode left, so
            // the next row click returns its row.
            if (saveId == R.id.site_search_set_home) {
                UserInfoUtil.saveHomeAddress(this, bean);
                mHomeContent.setText(bean.getName());
                mSetContainer.setVisibility(View.VISIBLE);
                saveId = View.NO_ID;
            } else if (saveId == R.id.site_search_set_company) {
                UserInfoUtil.saveCompanyAddress(this, bean);
                mCompanyContent.setText(bean.getName());
                mSetContainer.setVisibility(View.VISIBLE);
                saveId = View.NO_ID;
            } else {
                // Normal mode: the clicked Tip goes back to the caller under "result_content", and
                // the screen closes.
                Intent intent = new Intent();
                intent.putExtra("result_content", bean);
                this.setResult(RESULT_OK, intent);
                this.finish();
            }
        });
        setRefresh(false, false);
    }

    /**
     * The shortcuts act only for a logged-in user. Otherwise a login dialog is shown, and saveId
     * and the hint stay unchanged.
     */
    @OnClick({R.id.site_search_set_home, R.id.site_search_set_company})
    public void onClick(View view) {
        if (UserInfoUtil.getIsLogin(this)) {
            switch (view.getId()) {
                case R.id.site_search_set_home:
                    Tip homeTip = UserInfoUtil.getHomeTip(this);
                    // An empty saved address means home is unset. The row hides, saveId enters set
                    // mode and the hint changes. For example, tapping home with no saved address
                    // sets saveId to site_search_set_home, and the next tip tapped is stored by
                    // saveHomeAddress.
                    if (TextUtils.isEmpty(homeTip.getAddress())) {
                        mSetContainer.setVisibility(View.GONE);
                        saveId = R.id.site_search_set_home;
                        mSearchContent.setHint("设置家地址");
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("result_content", UserInfoUtil.getHomeTip(this));
                        setResult(RESULT_OK, intent);
                        this.finish();
                    }
                    break;
                case R.id.site_search_set_company:
                    Tip companyTip = UserInfoUtil.getCompanyTip(this);
                    // Same flow as home, using the company tip and saveCompanyAddress.
                    if (TextUtils.isEmpty(companyTip.getAddress())) {
                        mSetContainer.setVisibility(View.GONE);
                        saveId = R.id.site_search_set_company;
                        mSearchContent.setHint("设置公司地址");
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("result_content", UserInfoUtil.getCompanyTip(this));
                        setResult(RESULT_OK, intent);
                        this.finish();
                    }
                    break;
            }
        } else {
            setLogin();
        }

    }

    /**
     * On confirm, the dialog calls refreshAddress with a CodeBean, which that method does not
     * read.
     */
    private void setLogin() {
        LoginDialog.create(this)
                .setPositiveListener(this::refreshAddress).show();
    }

    /**
     * Re-reads the saved names after login, using the same non-empty rule as business(). It leaves
     * saveId and the row's visibility unchanged.
     */
    private void refreshAddress(CodeBean bean) {
        String home = UserInfoUtil.getHomeTip(this).getName();
        String company = UserInfoUtil.getCompanyTip(this).getName();
        if (!TextUtils.isEmpty(home)) {
            mHomeContent.setText(home);
        }
        if (!TextUtils.isEmpty(company)) {
            mCompanyContent.setText(company);
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_site_search;
    }

    /**
     * Left empty: the list content is driven only by the text watcher and the tip callback.
     */
    @Override
    protected void onActionRefresh() {
    }

    @Override
    protected void onActionMore() {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit, including when the field is cleared. The raw text is saved for the
        // next screen's first query, while the trimmed text becomes the new keywords for the saved
        // city.
        UserInfoUtil.saveSearchAddress(this, s.toString());
        mInputtipsQuery = new InputtipsQuery(s.toString().trim(), UserInfoUtil.getCity(this));
        mInputtips.setQuery(mInputtipsQuery);
        mInputtips.requestInputtipsAsyn();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        // CODE_AMAP_SUCCESS is the success code; any other code shows the empty view.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {// 正确返回
            if (list.size() > 0) {
                // Tips without a point are removed in place, and j steps back after each removal
                // so the element shifted into slot j is checked too. For example, with [A(no
                // point), B(no point), C], removing A at j=0 moves B to slot 0, j-- makes the next
                // pass check B, and only C remains.
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j).getPoint() == null) {
                        list.remove(j);
                        j--;
                    }
                }
                // The list is shown, and the empty view too if filtering left it empty.
                mAdapter.putList(list);
                mLoadLayout.setShowEmptyView(list.isEmpty());
            } else {
                // An empty success result shows the empty view without updating the adapter, so
                // the adapter keeps its last list.
                mLoadLayout.setShowEmptyView(true);
            }
        } else {
            mLoadLayout.setShowEmptyView(true);

        }
    }
}
