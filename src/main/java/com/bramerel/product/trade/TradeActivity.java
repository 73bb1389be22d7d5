/*
 * Runs the trade screen for one product passed in the launching intent. It fills the header with
 * the product's name, images and price, embeds a quote chart fragment, and asks the presenter for
 * prices, trade-time status, balance, coupons and suggested counts. The presenter answers through
 * the view callbacks: these colour the price, enable or disable buying, label five quantity
 * buttons and badge those matching a coupon. The buttons and the custom-count field share one
 * selection state, since picking a button clears the field and typing deselects the buttons.
 * Buying packs that state into a FragmentParam and opens TradeFragment, which reports choices back
 * through onCountSelectListener and onInputListener.
 */
package com.bramerel.product.trade;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bramerel.basic.IPresenter;
import com.bramerel.model.Area;
import com.bramerel.model.CouponInfo;
import com.bramerel.model.ProductInfo;
import com.bramerel.model.QuotationInfo;
import com.bramerel.model.TradeTimeInfo;
import com.bramerel.model.UserInfo;
import com.bramerel.module.AppRouter;
import com.bramerel.module.AreaHelper;
import com.bramerel.module.BasicActivity;
import com.bramerel.module.DateUtils;
import com.bramerel.module.GlideApp;
import com.bramerel.module.ImageUtils;
import com.bramerel.module.stock.OnChartGestureListener2;
import com.bramerel.module.stock.basic.BasicStockFragment;
import com.bramerel.module.stock.simple.SimpleStockFragment;
import com.bramerel.product.R;
import com.bramerel.product.R2;
import com.bramerel.product.util.ViewUtil;
import com.bramerel.ui.AppUI;
import com.blankj.utilcode.utils.LogUtils;
import com.blankj.utilcode.utils.ScreenUtils;
import com.bumptech.glide.Glide;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.rae.swift.Rx;
import com.rae.swift.session.SessionManager;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/product/trade")
public class TradeActivity extends BasicActivity implements TradeHomeContract.View,
        TradeFragment.OnFragmentListener, OnChartGestureListener2, NestedScrollView.OnScrollChangeListener {
    @BindView(R2.id.iv_product)
    ImageView mProductView;
    @BindView(R2.id.tv_title)
    TextView mTitleView;
    @BindView(R2.id.img_product_flag)
    ImageView mProductFlagView;
    @BindView(R2.id.tv_price)
    TextView mPriceView;
    @BindView(R2.id.tv_time)
    TextView mTimeView;
    @BindView(R2.id.btn_buy)
    TextView mBtnBuy;
    @BindView(R2.id.btn_price1)
    Button mBtnPrice1;
    @BindView(R2.id.btn_price2)
    Button mBtnPrice2;
    @BindView(R2.id.btn_price3)
    Button mBtnPrice3;
    @BindView(R2.id.btn_price4)
    Button mBtnPrice4;
    @BindView(R2.id.btn_price5)
    Button mBtnPrice5;
    @BindView(R2.id.et_price_customer)
    EditText mEtPriceCustomer;
    @BindView(R2.id.tv_number)
    TextView mNumberView;
    @BindView(R2.id.tv_productCode)
    TextView mTvProductCode;
    @BindView(R2.id.tv_buy_price)
    TextView mTvBuyPrice;
    @BindView(R2.id.layout_bottom)
    View mBottomLayout;
    @BindView(R2.id.iv_arrow)
    ImageView mArrowView;
    @BindView(R2.id.fragment_container)
    FrameLayout mFragmentContainer;
    @BindView(R2.id.layout_header)
    FrameLayout mLayoutHeader;
    @BindView(R2.id.nestedScrollView)
    NestedScrollView mScrollView;
    @BindView(R2.id.tv_open_text)
    TextView mOpenView;
    @BindView(R2.id.tv_close_text)
    TextView mCloseView;
    @BindView(R2.id.tv_buy_price_title)
    TextView mTvPriceTitle;
    @BindView(R2.id.tv_high)
    TextView mHighView;
    @BindView(R2.id.tv_low)
    TextView mLowView;
    @BindView(R2.id.tv_stop_trade_time)
    TextView mTvStopTradeTime;
    @BindView(R2.id.header_product)
    View mHeaderView;
    @BindView(R2.id.img_product)
    ImageView mHeaderLogo;
    @BindView(R2.id.layout_price_temp)
    LinearLayout mLayoutPriceTemp;

    private TradeHomeContract.Presenter mPresenter;

    private ProductInfo mProductInfo; // 产品信息
    private long mEstimateTime;//刷新时间
    /**
     * The five quantity buttons in layout order. onLoadSuggestCount labels them by position, so
     * index i shows the i-th suggested count.
     */
    private List<Button> mBtns;
    /**
     * Stays null until the first complete list of suggested counts arrives. After that it is never
     * set back to null, so the select listener and the text watcher use it directly.
     */
    private Button mSelectButton;// 当前选中数量按钮
    /**
     * Set in onLoadProductInfo from the product's order limit and used as the upper clamp for
     * typed counts.
     */
    private int mMaxCount;//最大购买数量

    /**
     * Zero means no value here: the price views show the placeholder, and upDateProductPrice falls
     * back from mClose to mOpen.
     */
    private double mClose;//前收盘价
    private double mOpen;//开盘价

    private BasicStockFragment mStockFragment;//行情fragment

    @Override
    public IPresenter getBasicPresenter() {
        return mPresenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade);
        // Binding must come before initView and onLoadProductInfo, which both touch the bound
        // views.
        ButterKnife.bind(this);

        mPresenter = inject(TradeHomeContract.Presenter.class);

        mEstimateTime = getIntent().getLongExtra("estimateTime", 0);
        mProductInfo = getIntent().getParcelableExtra("productInfo"); // 产品信息

        // Without a product nothing is set up, and the activity shows a failure message and
        // closes.
        if (mProductInfo == null) {
            AppUI.failed(this, "产品不存在");
            finish();
        } else {
            // initView runs first because it fills mBtns, which onLoadCoupons and
            // onLoadSuggestCount iterate. Basic data is requested last, once the views and the
            // chart fragment exist.
            initView();
            onLoadProductInfo(mProductInfo);

            mStockFragment = SimpleStockFragment.newInstance(mProductInfo);
            getSupportFragmentManager().beginTransaction().add(R.id.content, mStockFragment, "stock").commit();
            mPresenter.loadBasicData();
        }
    }

    /**
     * 控件初始化
     */
    private void initView() {
        mToolbar.setBackgroundColor(ResourcesCompat.getColor(getResources(), android.R.color.transparent, null));
        // The product image becomes a square of screen width, and the chart container is 86% as
        // tall. For example, 1080 px gives a 1080×1080 image and a 928 px container, because the
        // int cast truncates 928.8.
        int size = ScreenUtils.getScreenWidth();
        ViewUtil.setViewSize(mProductView, size, size);
        ViewUtil.setViewSize(mFragmentContainer, size, (int) (size * 0.86));

        mBtns = new ArrayList<>();
        mBtns.add(mBtnPrice1);
        mBtns.add(mBtnPrice2);
        mBtns.add(mBtnPrice3);
        mBtns.add(mBtnPrice4);
        mBtns.add(mBtnPrice5);

        mScrollView.setOnScrollChangeListener(this);

        // Posted so it runs after layout, when mLayoutHeader has its measured height instead of 0.
        // The overlay header then matches that height.
        mLayoutHeader.post(new Runnable() {
            @Override
            public void run() {
                ViewUtil.setHeight(mHeaderView, mLayoutHeader.getHeight());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 可用资金更新
        mPresenter.loadBalanceAndCoupons();

        // Enterprise accounts get the bottom buy bar hidden, and onBuyClick also routes them to
        // the not-allowed screen.
        if (SessionManager.getDefault().isLogin()) {

            UserInfo info = SessionManager.getDefault().getUser();
            if (info.getUserType() == UserInfo.USER_TYPE_ENTERPRISE) {
                mBottomLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 加载产品信息
     */
    private void onLoadProductInfo(ProductInfo info) {
        mTitleView.setText(info.getName());
        mNumberView.setText(info.getRepertoryStatus());//可购数量
        mTvProductCode.setText(info.getProductCode());
        // The large image is requested at screen width on both sides, matching the square set in
        // initView. The header logo loads the unsized picture.
        String bigLogoUrl = ImageUtils.getImageUrlBySize(info.getProductPic(), ScreenUtils.getScreenWidth(), ScreenUtils.getScreenWidth());
        GlideApp.with(this).load(bigLogoUrl).placeholder(R.color.background_divider).into(mProductView);
        Glide.with(this).load(info.getProductPic()).into(mHeaderLogo); // 顶部logo
        mTvBuyPrice.setText(String.format("订金:%s元/瓶", Rx.formatPrice(mProductInfo.getPrice())));

        Area area = Area.typeOf(info.getArea());
        mProductFlagView.setImageResource(AreaHelper.getAreaIconResouce(area));
        mTimeView.setText(DateUtils.getLessTime(mEstimateTime)); // 刷新时间
        // Set here in onCreate before any presenter call, so the count watcher always has the
        // limit. The hint shows the same limit.
        mMaxCount = info.getOrderMaxNum();
        mEtPriceCustomer.setHint(String.format(getString(R.string.max_buy), mMaxCount));
    }

    @OnClick(R2.id.btn_product_detail)
    public void onProductDetailClick() {
        AppRouter.routeToProductDetail(this, mProductInfo);

    }

    @OnClick(R2.id.btn_buy)
    public void onBuyClick() {
        // Guests are sent to login. When that login returns OK, onActivityResultOK calls this
        // method again, so the purchase resumes.
        if (!SessionManager.getDefault().isLogin()) {
            AppRouter.routeToLoginJustReturn(this);
        } else {
            UserInfo user = SessionManager.getDefault().getUser();
            if (user.getUserType() == UserInfo.USER_TYPE_ENTERPRISE) {
                AppRouter.routeToNotAllow(getContext());
            } else {
                // The param snapshots the presenter's valid coupons and suggested counts, plus
                // both the selected button's text and the typed text, which may be empty.
                if (mProductInfo != null) {
                    // 实体类传递
                    FragmentParam param = new FragmentParam();
                    param.setProduct(mProductInfo);

                    param.setInfos(mPresenter.getValidCouponList());
                    param.setNumbers(mPresenter.getSuggestNumbers());
                    param.setMaxDefindCount(mMaxCount);
                    // mSelectButton is only set once onLoadSuggestCount gets as many counts as
                    // there are buttons; until then no count is preselected.
                    param.setDefaultBtnCount(mSelectButton == null ? null : mSelectButton.getText().toString());
                    param.setInputCount(mEtPriceCustomer.getText().toString());

                    TradeFragment fragment = TradeFragment.newInstance(param);
                    fragment.show(getSupportFragmentManager(), "trade");
                }
            }
        }
    }

    @Override
    public ProductInfo getProduct() {
        return mProductInfo;
    }

    @Override
    public void onEmptyPrice() {
        String defaultText = getString(R.string.default_placeholder);
        mPriceView.setText(defaultText);
        mOpenView.setText(defaultText);
        mCloseView.setText(defaultText);
        mHighView.setText(defaultText);
        mLowView.setText(defaultText);
    }

    @Override
    public void onLoadProductPrice(QuotationInfo quotationInfo) {
        String defaultText = getString(R.string.default_placeholder);
        // These are stored before upDateProductPrice, which compares the last price against them.
        mClose = quotationInfo.getPreClose();
        mOpen = quotationInfo.getOpen();
        // A zero open or previous close shows the placeholder instead of 0.
        mOpenView.setText(quotationInfo.getOpen() == 0d ? defaultText : Rx.formatPrice(quotationInfo.getOpen()));
        mCloseView.setText(quotationInfo.getPreClose() == 0d ? defaultText : Rx.formatPrice(quotationInfo.getPreClose()));
        upDateProductPrice(quotationInfo);

        //在这里设置前收盘价格
        if (mStockFragment != null && mStockFragment.getMinuteFragment() != null) {
            mStockFragment.getMinuteFragment().setClosePrice(mClose);
        }
    }

    @Override
    public void upDateProductPrice(QuotationInfo quotationInfo) {
        mPriceView.setText(Rx.formatPrice(quotationInfo.getLast()));
        // The reference price is the previous close, or the open when the close is 0. For example,
        // with a close of 100, a last price of 98 gives sellColor, 102 gives buyColor and 100
        // gives textPrimary.
        double closePrice = mClose != 0d ? mClose : mOpen;
        int textColor = quotationInfo.getLast() < closePrice ? R.color.sellColor :
                quotationInfo.getLast() > closePrice ? R.color.buyColor : R.color.textPrimary;
        // For any other status the colour is left alone, so the grey set by onLoadTradeTimeInfo
        // for a closed market stays.
        if (mPresenter.getTradeTimeStatus() == 1) {
            // 如果处于交易时间的话再根据涨跌改变颜色
            mPriceView.setTextColor(ResourcesCompat.getColor(getResources(), textColor, null));
        }

        String defaultText = getString(R.string.default_placeholder);
        mHighView.setText(quotationInfo.getHigh() == 0d ? defaultText : Rx.formatPrice(quotationInfo.getHigh()));
        mLowView.setText(quotationInfo.getLow() == 0d ? defaultText : Rx.formatPrice(quotationInfo.getLow()));
    }

    @Override
    public void onLoadTradeTimeInfo(TradeTimeInfo info) {
        // Flag 1 enables buying and hides the stop-trading notice. Any other flag disables the
        // button, shows the notice and greys the price.
        mBtnBuy.setEnabled(info.getFlag() == 1);
        mTvStopTradeTime.setVisibility(info.getFlag() == 1 ? View.GONE : View.VISIBLE);
        if (info.getFlag() != 1) {
            mPriceView.setTextColor(Color.parseColor("#80303030"));
        }
    }

    // 优惠券加载完毕
    @Override
    public void onLoadCoupons(List<CouponInfo> couponInfos) {
        // A null or empty list adds no badges. The helper matches coupon face values against the
        // buttons' current labels.
        if (!Rx.isEmpty(couponInfos)) {
            new CouponHelper().addCouponForButtons(getContext(), couponInfos, mBtns);
        }
    }

    // 建议数量加载完毕
    @Override
    public void onLoadSuggestCount(List<Integer> numbers) {
        // Counts are taken only as a list of exactly five, one per button. Otherwise an error is
        // logged and the buttons keep their labels and listeners.
        if (numbers == null || numbers.size() != mBtns.size()) {
            LogUtils.e("加载数量订货以及数量不匹配");
            return;
        }
        // Each button gets its label and the shared select listener.
        for (int i = 0; i < mBtns.size(); i++) {
            mBtns.get(i).setText(String.valueOf(numbers.get(i)));
            mBtns.get(i).setOnClickListener(mBtnSelectListener);
        }
        // Only the first successful load preselects the first button, and later loads relabel the
        // buttons but keep the user's choice. The text watcher is attached only after this, so
        // mSelectButton is non-null whenever it fires.
        if (mSelectButton == null) {
            mSelectButton = mBtns.get(0);
            mSelectButton.setSelected(true);
        }
        //当前交易按钮准备好了
        mEtPriceCustomer.addTextChangedListener(mTextWatcher);
    }

    /**
     * Deselects all five buttons, then reselects mSelectButton when isClear is false. So exactly
     * one button or none shows as selected.
     */
    private void isClearBtnSelect(boolean isClear) {
        for (Button btn : mBtns) {
            btn.setSelected(false);
        }
        if (!isClear) {
            mSelectButton.setSelected(true);
        }
    }

    private TextWatcher mTextWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Clamps typed counts into 1..mMaxCount. With a limit of 10, typing 25 becomes "10"
            // and typing 0 becomes "1", while an empty field stays empty.
            int textCount = Rx.parseInt(s.toString());
            mEtPriceCustomer.removeTextChangedListener(mTextWatcher);//防重入
            if (textCount > mMaxCount) {
                mEtPriceCustomer.setText(String.valueOf(mMaxCount));
                mEtPriceCustomer.setSelection(mEtPriceCustomer.length());
            } else if (textCount <= 0 && !TextUtils.isEmpty(s)) {
                mEtPriceCustomer.setText("1");
                mEtPriceCustomer.setSelection(mEtPriceCustomer.length());
            }
            // This is decided from the original text: any text deselects the buttons, and clearing
            // the field restores the selected button.
            isClearBtnSelect(TextUtils.isEmpty(s) ? false : true);
            mEtPriceCustomer.addTextChangedListener(mTextWatcher);
        }
    };

    @Override
    protected void onActivityResultOK(int requestCode, Intent data) {
        super.onActivityResultOK(requestCode, data);
        if (requestCode == AppRouter.REQ_LOGIN) {
            onBuyClick();
        }
    }

    @Override
    public void onTradeSuccess() {
        AppRouter.routeToOrderCenter(this);
        finish();
    }

    //选择数量
    @Override
    public void onCountSelectListener(String count) {
        // Selects by label through performClick, so the shared listener updates mSelectButton and
        // clears the field. A count that matches no button changes nothing.
        if (!TextUtils.isEmpty(count)) {
            for (Button btn : mBtns) {
                if (count.equals(btn.getText().toString())) {
                    btn.performClick();
                }
            }
        }
    }

    @Override
    public void onInputListener(CharSequence s) {
        // Mirrors the dialog's typed count into this field, where the watcher clamps it and
        // deselects the buttons.
        mEtPriceCustomer.setText(s);
    }

    private final View.OnClickListener mBtnSelectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            synchronized (mBtnSelectListener) {
                mSelectButton.setSelected(false);
                mSelectButton = (Button) v;
                mSelectButton.setSelected(true);
                // mSelectButton is switched before the field is cleared. The watcher's empty-text
                // branch then reselects the newly chosen button, not the old one.
                mEtPriceCustomer.setText(null);
            }
        }
    };

    @Override
    public void onChartGestureStart(BarLineChartBase chart, MotionEvent me,
                                    ChartTouchListener.ChartGesture lastPerformedGesture) {
        // Chart dragging stays off by default so vertical swipes scroll the page; only a long
        // press turns it on.
        chart.setDragEnabled(false);
    }

    @Override
    public void onChartGestureEnd(BarLineChartBase chart, MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        chart.setDragEnabled(false);
        // Ending a gesture turns dragging off again and lets the scroll view intercept touches
        // once more.
        mScrollView.requestDisallowInterceptTouchEvent(false);
    }

    @Override
    public void onChartLongPressed(BarLineChartBase chart, MotionEvent me) {
        // A long press enables chart dragging and stops the scroll view from intercepting, so the
        // finger can move across the chart.
        chart.setDragEnabled(true);
        mScrollView.requestDisallowInterceptTouchEvent(true);
    }

    @OnClick({R2.id.iv_arrow, R2.id.tv_price_count})
    public void onViewClicked() {
        // Toggles the extra price rows. setFillAfter keeps the arrow at its rotated end state, so
        // its direction follows the visibility.
        if (mLayoutPriceTemp.getVisibility() == View.GONE) {
            // expand
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.widget_dialog_arrow_rotate_up);
            animation.setDuration(300);
            mLayoutPriceTemp.setVisibility(View.VISIBLE);
            animation.setFillAfter(true);
            mArrowView.startAnimation(animation);
        } else {
            //collapse
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.widget_dialog_arrow_rotate_down);
            animation.setDuration(300);
            mLayoutPriceTemp.setVisibility(View.GONE);
            animation.setFillAfter(true);
            mArrowView.startAnimation(animation);
        }

    }

    private View.OnClickListener mToolbarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Attached only while the overlay header is shown; it scrolls the page back to the
            // top.
            mScrollView.fullScroll(View.FOCUS_UP);
        }
    };

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // With the extra price rows collapsed, the overlay header is hidden and the toolbar click
        // removed. With them shown, the header is made visible and fades in as the page scrolls.
        if (mLayoutPriceTemp.getVisibility() == View.GONE) {
            if (mHeaderView.getVisibility() != View.GONE) {
                mHeaderView.setVisibility(View.GONE);
                mToolbar.setOnClickListener(null);
            }
        }

        if (mLayoutPriceTemp.getVisibility() != View.GONE) {
            if (mHeaderView.getVisibility() != View.VISIBLE) {
                mHeaderView.setVisibility(View.VISIBLE);
                mToolbar.setOnClickListener(mToolbarClickListener);
            }
            // 滚动的距离 / 顶部视图高度 = 透明度
            float rate = scrollY * 1f / (mProductView.getHeight() - mLayoutHeader.getHeight());
            if (rate <= 1) {
                int alpha = (int) (255f * rate);
                mHeaderView.getBackground().setAlpha(alpha);
                mHeaderLogo.setAlpha(alpha);
                mHeaderLogo.setTranslationY(-mHeaderLogo.getHeight() * (1 - rate));
            }

            // Past the range the overlay is forced fully opaque, on KitKat and later only. The
            // alpha check keeps this from repeating on every scroll event.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (rate > 1 && mHeaderView.getBackground().getAlpha() != 255) {
                    mHeaderView.getBackground().setAlpha(255);
                    mHeaderLogo.setAlpha(255);
                    mHeaderLogo.setTranslationY(0);
                }
            }
        }
    }
}
