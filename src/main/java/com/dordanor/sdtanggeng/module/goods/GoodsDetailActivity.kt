/*
 * Shows one product as a scrolling page. A RecyclerView holds the product header (banner, name,
 * prices, tags, spec and coupon rows) as its header, the buyer comments as its items, and the shop
 * card plus a WebView of the product's HTML details as its footer. init inflates the header and
 * footer, sets up the WebView, wires the adapter, popups, banner and click handlers, then calls
 * onRefresh, which fetches the goods by the id in the launching Intent and fills every view. The
 * loaded GoodsBean is kept in goodsBean for onClick, so most buttons do nothing until that fetch
 * returns. A scroll listener fades the toolbar in, and the details page can open a tapped picture
 * through the JavascriptInterface bridge.
 */
package com.dordanor.sdtanggeng.module.goods

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.PixelFormat
import android.os.Build
import android.support.annotation.RequiresApi
import android.support.v4.content.ContextCompat
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.ScreenUtils
import com.dordanor.sdtanggeng.DataCtrlClass
import com.dordanor.sdtanggeng.R
import com.dordanor.sdtanggeng.adapter.GoodsCommentAdapter
import com.dordanor.sdtanggeng.bean.BannersBean
import com.dordanor.sdtanggeng.bean.CommentBean
import com.dordanor.sdtanggeng.bean.GoodsBean
import com.dordanor.sdtanggeng.config.Urls
import com.dordanor.sdtanggeng.imageloader.BannerImageLoader
import com.dordanor.sdtanggeng.module.CartActivity
import com.dordanor.sdtanggeng.pop.CouponPop
import com.dordanor.sdtanggeng.pop.GoodsDetailClassifyPop
import com.szw.framelibrary.utils.RecycleViewDivider
import com.dordanor.sdtanggeng.utils.SZWUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.flyco.roundview.RoundTextView
import com.scwang.smartrefresh.layout.util.DensityUtil
import com.szw.framelibrary.base.BaseActivity
import com.szw.framelibrary.view.preview.PreviewActivity
import com.tencent.smtt.sdk.WebView
import com.youth.banner.Banner
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import java.util.ArrayList

import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.textView
import org.jsoup.Jsoup
import org.jsoup.select.Elements

/**
 * Screen for a single product, launched with the goods id under GoodsDetail_Intent_GoodsId; it
 * also handles every button click itself through onClick.
 */
class GoodsDetailActivity : BaseActivity(), View.OnClickListener {
    /**
     * Scroll distance in pixels over which the toolbar and title fade from transparent to opaque.
     */
    private val fadeHeight = DensityUtil.dp2px(170f)
    /**
     * Last scroll position used for the fade, capped at fadeHeight; the listener compares it with
     * the live scrollY so one last update still runs after the page passes the threshold.
     */
    private var mScrollY: Int = 0
    //评论适配器
    private lateinit var mGoodsCommentAdapter: GoodsCommentAdapter<CommentBean>

    //头部
    private lateinit var viewTop: View
    //尾部
    private lateinit var viewFooter: View
    //规格弹窗
    private lateinit var classifyPop: GoodsDetailClassifyPop
    //优惠券弹窗
    private lateinit var couponPop: CouponPop

    /**
     * Stays null until onRefresh's request returns a product; onClick checks it so buttons tapped
     * before loading do nothing or send an empty shop id.
     */
    private var goodsBean: GoodsBean? = null

    companion object {
        /**
         * Intent key for the goods id. init reads it for the details URL, onRefresh for the
         * request, and it is reused as the key when the id is passed on to CommentListActivity.
         */
        const val GoodsDetail_Intent_GoodsId = "GoodsDetail_Intent_GoodsId"
    }

    override fun setInflateId(): Int {
        return R.layout.activity_goods_detail;
    }

    override fun initToolbar() {
        findViewById<ImageView>(R.id.back).setOnClickListener { finish() }
        findViewById<NestedScrollView>(R.id.scrollView).viewTreeObserver.addOnScrollChangedListener {
            val sy = findViewById<NestedScrollView>(R.id.scrollView).scrollY
            // Updates run while scrollY is below fadeHeight, and once more when a fling jumps past
            // it, so the fade ends fully opaque. min never exceeds fadeHeight and alpha stays within
            // 0 to 1.
            if (sy < fadeHeight || mScrollY < fadeHeight) {
                val min = Math.min(fadeHeight, sy)
                mScrollY = if (min > fadeHeight) fadeHeight else min
                // Both views fade in over the first fadeHeight pixels of scroll. If fadeHeight is
                // 510 px, a scrollY of 255 gives alpha 0.5, and the back icon switches to the dark
                // arrow once scrollY passes 70.
                findViewById<View>(R.id.toolbarLay).alpha = 1f * mScrollY / fadeHeight
                findViewById<TextView>(R.id.mTitle).alpha = 1f * mScrollY / fadeHeight
                findViewById<ImageView>(R.id.back).setImageDrawable(if (min > 70) {
                    ContextCompat.getDrawable(mContext, R.mipmap.icon_arrow_back_black)
                } else {
                    ContextCompat.getDrawable(mContext, R.mipmap.icon_goods_detail_back)
                })
            }
        }
        // Toolbar and title start invisible so the banner shows uncovered until the user scrolls.
        findViewById<View>(R.id.toolbarLay).alpha = 0f
        findViewById<TextView>(R.id.mTitle).alpha = 0f
    }

    /**
     * init must run its steps in this order: viewTop and viewFooter are inflated first because
     * initRecycler attaches them to the adapter, initPop's callback writes into viewTop, initEvent
     * looks up buttons inside both, and onRefresh fills them all.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun init() {
        // Header and footer are inflated with no parent because initRecycler later adds them to
        // the comment adapter as header and footer views.
        viewTop = LayoutInflater.from(mContext).inflate(R.layout.goods_detail_top, null)
        viewFooter = LayoutInflater.from(mContext).inflate(R.layout.goods_detail_botoom, null)
        window.setFormat(PixelFormat.TRANSLUCENT)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        // The same WebView is looked up by id again on each of the following lines; all settings
        // are applied before loadUrl so the first page load already uses them.
        val webSetting = viewFooter.findViewById<WebView>(R.id.mWebViewTx).settings
        webSetting.javaScriptEnabled = true
        // The details page calls window.imagelistener.openImage(src) when a picture is tapped.
        viewFooter.findViewById<WebView>(R.id.mWebViewTx).addJavascriptInterface(JavascriptInterface(this), "imagelistener")
        viewFooter.findViewById<WebView>(R.id.mWebViewTx).settings.javaScriptCanOpenWindowsAutomatically = true

        viewFooter.findViewById<WebView>(R.id.mWebViewTx).isDrawingCacheEnabled = true
        viewFooter.findViewById<WebView>(R.id.mWebViewTx).settings.domStorageEnabled = true;
        viewFooter.findViewById<WebView>(R.id.mWebViewTx).setBackgroundColor(ContextCompat.getColor(mContext, R.color.app_bg))
        viewFooter.findViewById<WebView>(R.id.mWebViewTx).settings.databaseEnabled = true;
        // App-private directory named database, used below as the WebView's geolocation database
        // path.
        val dir = applicationContext.getDir("database", Context.MODE_PRIVATE).path;
        viewFooter.findViewById<WebView>(R.id.mWebViewTx).settings.setGeolocationEnabled(true);
        viewFooter.findViewById<WebView>(R.id.mWebViewTx).settings.setGeolocationDatabasePath(dir);

        // The page address is Urls.getGoodsInfoDetails() with the raw goods id appended. A missing
        // extra is appended as the text null, since Kotlin string concatenation turns a null into
        // that word.
        viewFooter.findViewById<WebView>(R.id.mWebViewTx).loadUrl(Urls.getGoodsInfoDetails() + intent.getStringExtra(GoodsDetail_Intent_GoodsId));
        // Not focusable, so the WebView does not take focus when its page loads and jump the outer
        // scroll view to the footer.
        viewFooter.findViewById<WebView>(R.id.mWebViewTx).isFocusable = false

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // With nested scrolling off here and on the RecyclerView, the outer NestedScrollView
            // scrolls the whole page as one, which is what the toolbar fade listener watches.
            viewFooter.findViewById<WebView>(R.id.mWebViewTx).isNestedScrollingEnabled = false
        }

        //adapter
        initRecycler()
        //弹窗
        initPop()
        //轮播图
        initBanner()
        //事件处理
        initEvent()
        //刷新
        onRefresh()
    }

    override fun onDestroy() {
        // The details WebView keeps its page, its script and this screen alive until destroyed.
        viewFooter.findViewById<WebView>(R.id.mWebViewTx).destroy()
        super.onDestroy()
    }

    /**
     * 弹窗
     */
    private fun initPop() {
        //规格
        classifyPop = GoodsDetailClassifyPop(this, "goods_state_normal") { s ->
            viewTop.findViewById<TextView>(R.id.tv_goodsType).text = s
        }
        //优惠券
        couponPop = CouponPop(mContext)
    }

    /**
     * 评论适配器
     */
    private fun initRecycler() {
        //comment
        mGoodsCommentAdapter = GoodsCommentAdapter()
        // The adapter is bound to the list before the header and footer are added, so product info
        // sits above the comments and the shop card plus web details sit below them.
        mGoodsCommentAdapter.bindToRecyclerView(findViewById(R.id.mCommentRecyclerView))
        //goodsComment - header
        mGoodsCommentAdapter.addHeaderView(viewTop)
        //goodsComment - footer
        mGoodsCommentAdapter.addFooterView(viewFooter)

        // Vertical list with a one-pixel divider in the app background colour; overscroll glow is
        // off and the list gives its scrolling to the outer scroll view.
        findViewById<RecyclerView>(R.id.mCommentRecyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.mCommentRecyclerView).addItemDecoration(RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 1, ContextCompat.getColor(mContext, R.color.app_bg)))
        findViewById<RecyclerView>(R.id.mCommentRecyclerView).overScrollMode = View.OVER_SCROLL_NEVER
        findViewById<RecyclerView>(R.id.mCommentRecyclerView).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.mCommentRecyclerView).isFocusable = false
    }

    /**
     * 事件处理
     */
    private fun initEvent() {
        // Every listener is this activity, so onClick tells the views apart by identity. Views in
        // the header or footer must be found through viewTop or viewFooter, because they are not
        // in the activity layout until attached.
        viewTop.findViewById<LinearLayout>(R.id.bt_choose_type).setOnClickListener(this)
        viewTop.findViewById<TextView>(R.id.bt_more_goodsComment).setOnClickListener(this)
        viewTop.findViewById<LinearLayout>(R.id.bt_coupon).setOnClickListener(this)
        findViewById<Button>(R.id.bt_cart).setOnClickListener(this)
        findViewById<Button>(R.id.bt_addCard).setOnClickListener(this)
        findViewById<Button>(R.id.bt_confirm).setOnClickListener(this)
        findViewById<Button>(R.id.bt_goodsStore).setOnClickListener(this)
        findViewById<Button>(R.id.bt_favorite).setOnClickListener(this)
        viewFooter.findViewById<RoundTextView>(R.id.bt_shop).setOnClickListener(this)
    }

    /**
     * 轮播图
     */
    private fun initBanner() {
        // Height is set to the screen width so the banner is square on every device. Images rotate
        // every 3000 ms once onRefresh supplies them and calls start.
        viewTop.findViewById<Banner>(R.id.banner).layoutParams.height = ScreenUtils.getScreenWidth();
        viewTop.findViewById<Banner>(R.id.banner).setBannerStyle(2)
        viewTop.findViewById<Banner>(R.id.banner).setImageLoader(BannerImageLoader())
        viewTop.findViewById<Banner>(R.id.banner).isAutoPlay(true)
        viewTop.findViewById<Banner>(R.id.banner).setDelayTime(3000)
        viewTop.findViewById<Banner>(R.id.banner).setIndicatorGravity(6)
        viewTop.findViewById<Banner>(R.id.banner).setOnBannerListener {

        }
    }

    /**
     * The login check runs before any branch, so a logged-out user gets no action from any of
     * these buttons. Each branch compares v with a freshly looked-up view, and the first match
     * wins.
     */
    override fun onClick(v: View?) {
        if (!SZWUtils.checkLogin(this)) {
            return
        }
        if (v == viewTop.findViewById<TextView>(R.id.bt_more_goodsComment)) {//查看更多评价
            if (goodsBean != null) {
                val intent = Intent(this, CommentListActivity::class.java)
                intent.putExtra(GoodsDetail_Intent_GoodsId, goodsBean?.id)
                startActivity(intent)
            }
        } else if (v == viewTop.findViewById<LinearLayout>(R.id.bt_choose_type)) {//选择规格
            // The spec row, add-to-cart and buy-now buttons all open the same spec popup; it only
            // has specs after goodsClassifyData in onRefresh has returned.
            if (goodsBean != null) classifyPop.showPopupWindow()
        } else if (v == findViewById<Button>(R.id.bt_addCard)) {//选择规格
            if (goodsBean != null) classifyPop.showPopupWindow()
        } else if (v == findViewById<Button>(R.id.bt_confirm)) {//立即购买
            if (goodsBean != null) classifyPop.showPopupWindow()
        } else if (v == viewTop.findViewById<LinearLayout>(R.id.bt_coupon)) {//优惠
            //获取店铺优惠券列表
            DataCtrlClass.couponListData(this, goodsBean?.shop?.id ?: "") {
                if (it != null) {
                    couponPop.setData(it)
                    couponPop.setShopId(goodsBean?.shop?.id ?: "")
                    couponPop.showPopupWindow()
                }
            }
        } else if (v == findViewById<Button>(R.id.bt_cart)) {//购物车
            // Opens the cart with request code 100.
            startActivityForResult(Intent(this, CartActivity::class.java), 100)
        } else if (v == findViewById<Button>(R.id.bt_goodsStore) || v == viewFooter.findViewById<RoundTextView>(R.id.bt_shop)) {//进店逛逛
            if (goodsBean != null) {
                val intent = Intent(this, GoodsShopActivity::class.java)
                intent.putExtra("GoodsShop_Intent_ShopId", goodsBean?.shop?.id)
                startActivity(intent)
            }
        } else if (v == findViewById<Button>(R.id.bt_favorite)) {//收藏
            // The favourite state is flipped locally before the request, so the icon set in the
            // callback shows the new state. For example, isCollect "1" gives collect "0" and then
            // the off icon. The callback does not read its result, so the icon follows the local
            // flip.
            if (goodsBean != null && SZWUtils.checkLogin(this)) {
                //收藏状态先在本地切换
                val collect = if (goodsBean?.isCollect() == "1") "0" else "1"
                goodsBean?.setCollect(collect)
                //收藏编辑
                DataCtrlClass.editFavoriteData(this, goodsBean?.id ?: "", "1", collect) {
                    findViewById<Button>(R.id.bt_favorite).setCompoundDrawablesRelativeWithIntrinsicBounds(null, ContextCompat.getDrawable(this, if (goodsBean?.isCollect() == "1") R.mipmap.icon_goods_detail_favorite_on else R.mipmap.icon_goods_detail_favorite_off), null, null)
                }
            }
        }

    }

    /**
     * 刷新
     */
    @SuppressLint("SetTextI18n")
    fun onRefresh() {
        //商品详情
        DataCtrlClass.goodsDetailData(this, intent.getStringExtra(GoodsDetail_Intent_GoodsId) ?: "") {
            if (it == null) {
                finish()
                return@goodsDetailData
            }
            goodsBean = it
            //轮播图组装
            val bannerList = ArrayList<BannersBean>()
            // Each image URL of the product becomes one banner page, in the order received.
            it.imgUrls.forEach {
                bannerList.add(BannersBean(it))
            }
            //banner-set
            viewTop.findViewById<Banner>(R.id.banner).setImages(bannerList)
            viewTop.findViewById<Banner>(R.id.banner).start();
            //self
            if (it.isSelf() == "1") {
                // A self-run product (isSelf "1") gets a tag before its name through
                // SZWUtils.titleTipUtils; other products show the plain name.
                SZWUtils.titleTipUtils(this, viewTop.findViewById(R.id.tv_goodsName), "自营", it.name, 12f, 16, 10)
            } else {
                viewTop.findViewById<TextView>(R.id.tv_goodsName).text = it.name
            }
            //describe
            viewTop.findViewById<TextView>(R.id.tv_goodsSubName).text = it.describe
            // An empty description hides the subtitle line so it leaves no blank gap.
            viewTop.findViewById<TextView>(R.id.tv_goodsSubName).visibility = if (it.describe.isEmpty()) View.GONE else View.VISIBLE
            //price
            if (it.unit != "" && it.unit != null) {
                viewTop.findViewById<TextView>(R.id.tv_goodsPrice).text = "会员价" + it.price + "/" + it.unit
                viewTop.findViewById<TextView>(R.id.tv_Prices).text = "市场价" + it.marketprice + "/" + it.unit
            } else {
                viewTop.findViewById<TextView>(R.id.tv_goodsPrice).text = "会员价" + it.price
                viewTop.findViewById<TextView>(R.id.tv_Prices).text = "市场价" + it.marketprice
            }

            viewTop.findViewById<TextView>(R.id.tv_Prices).paint.setAntiAlias(true);//抗锯齿
            viewTop.findViewById<TextView>(R.id.tv_Prices).paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            //express
            viewTop.findViewById<TextView>(R.id.tv_goodsExpressPrice).text = String.format(getString(R.string.goods_detail_expressPrice), it.freight)
            //soldCount
            viewTop.findViewById<TextView>(R.id.tv_goodsSoldCount).text = String.format(getString(R.string.goods_detail_soldCount), it.saleCount)
            //couponCount
            viewTop.findViewById<TextView>(R.id.tv_couponCount).text = it.couponCount
            // judgeCount must parse as an integer, or toInt throws. A count below 1 hides the
            // more-comments link, while the comment list itself always gets the judges returned.
            viewTop.findViewById<TextView>(R.id.bt_more_goodsComment).text = String.format(getString(R.string.goods_detail_comment), it.judgeCount)
            viewTop.findViewById<TextView>(R.id.bt_more_goodsComment).visibility = if (it.judgeCount.toInt() < 1) View.GONE else View.VISIBLE
            mGoodsCommentAdapter.setNewData(it.judges)
            //收藏
            findViewById<Button>(R.id.bt_favorite).setCompoundDrawablesRelativeWithIntrinsicBounds(null, ContextCompat.getDrawable(this, if (it.isCollect() == "1") R.mipmap.icon_goods_detail_favorite_on else R.mipmap.icon_goods_detail_favorite_off), null, null)
            //优惠券
            viewTop.findViewById<LinearLayout>(R.id.bt_coupon).visibility = if (it.couponCount.isNotEmpty()) View.VISIBLE else View.GONE
            //规格
            viewTop.findViewById<LinearLayout>(R.id.bt_choose_type).visibility = if (it.isHaveRank() == "1") View.VISIBLE else View.GONE
            //MARK
            viewTop.findViewById<TagFlowLayout>(R.id.mTagFlowLay).adapter = object : TagAdapter<String>(it.marks) {
                override fun getView(parent: FlowLayout, position: Int, s: String): View {
                    return this@GoodsDetailActivity.verticalLayout {
                        textView {
                            textSize = 14f;
                            compoundDrawablePadding = 5
                            setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_goods_detail_tag, 0, 0, 0)
                            text = s
                        }.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { marginStart = 10 }
                    }
                }
            }
            //1.是否下架：0-未下架；1-下架
            //2.库存是否用完
            if (it.isDelete() == "1") {// 是否已下架，是，无法操作
                findViewById<Button>(R.id.bt_addCard).visibility = View.GONE
                (findViewById<Button>(R.id.bt_confirm).layoutParams as LinearLayout.LayoutParams).weight = 6f
                findViewById<Button>(R.id.bt_confirm).layoutParams = findViewById<Button>(R.id.bt_confirm).layoutParams
                findViewById<Button>(R.id.bt_confirm).text = getString(R.string.goods_detail_pass)
                findViewById<Button>(R.id.bt_confirm).setBackgroundColor(ContextCompat.getColor(mContext, R.color.MaterialGrey500))
                // This must run after initEvent, because setOnClickListener makes a view clickable
                // again; the grey button then ignores taps.
                findViewById<Button>(R.id.bt_confirm).isClickable = false
            } else if (it.stock == "0") {// 库存是否已用完，是，无法操作
                findViewById<Button>(R.id.bt_addCard).visibility = View.GONE
                (findViewById<Button>(R.id.bt_confirm).layoutParams as LinearLayout.LayoutParams).weight = 6f
                findViewById<Button>(R.id.bt_confirm).layoutParams = findViewById<Button>(R.id.bt_confirm).layoutParams
                findViewById<Button>(R.id.bt_confirm).text = getString(R.string.goods_detail_saleout)
                findViewById<Button>(R.id.bt_confirm).setBackgroundColor(ContextCompat.getColor(mContext, R.color.MaterialGrey500))
                findViewById<Button>(R.id.bt_confirm).isClickable = false
            } else {
                findViewById<Button>(R.id.bt_addCard).visibility = View.VISIBLE
                (findViewById<Button>(R.id.bt_confirm).layoutParams as LinearLayout.LayoutParams).weight = 3f
                findViewById<Button>(R.id.bt_confirm).layoutParams = findViewById<Button>(R.id.bt_confirm).layoutParams
                findViewById<Button>(R.id.bt_confirm).text = getString(R.string.goods_detail_confirm)
                findViewById<Button>(R.id.bt_confirm).setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_main_green))
                findViewById<Button>(R.id.bt_confirm).isClickable = true
            }
            //classify
            DataCtrlClass.goodsClassifyData(this, it.id) { spec ->
                if (spec != null) {
                    classifyPop.setNewData(spec, it)
                }
            }
            //---------------------------------------shop---------------------------------------
            //shopHead
            viewFooter.findViewById<SimpleDraweeView>(R.id.img_shop).setImageURI(it.shop.header)
            //shopName
            viewFooter.findViewById<TextView>(R.id.tv_shopName).text = it.shop.name
            //goodsAllCount
            viewFooter.findViewById<TextView>(R.id.tv_allCount).text = it.shop.goodsCount
            //collectionCount
            viewFooter.findViewById<TextView>(R.id.tv_collectedCount).text = SZWUtils.getOverTenThousand(this, it.shop.fansCount)
            //description
            viewFooter.findViewById<TextView>(R.id.tv_score_description).text = String.format(getString(R.string.goods_detail_shop_description), it.shop.getMSScore())
            //service
            viewFooter.findViewById<TextView>(R.id.tv_score_service).text = String.format(getString(R.string.goods_detail_shop_service), it.shop.getFWScore())
            //deliverySpeed
            viewFooter.findViewById<TextView>(R.id.tv_score_deliverySpeed).text = String.format(getString(R.string.goods_detail_shop_deliverySpeed), it.shop.getFHScore())
        }
    }

    /**
     * 处理WebView图片宽度适配的方法
     */
    fun getNewContent(htmltext: String): String {
        // Makes HTML fit the screen width. Every img tag gets width 100% and height auto, or, when
        // there is no img tag at all, every video tag gets width 100% and height 40%. If any image
        // exists, videos are left untouched.
        var content = htmltext
        try {
            val doc = Jsoup.parse(content)
            var isVideo = false
            //获取所有的img节点
            var elements: Elements = doc.getElementsByTag("img")
            //没有img节点时改取video节点
            if (elements.size < 1) {
                elements = doc.getElementsByTag("video")
                isVideo = true
            }

            for (element in elements) {
                //将其宽度设置为100%
                if (!isVideo) element.attr("width", "100%").attr("height", "auto")
                else element.attr("width", "100%").attr("height", "40%")
            }
            // Jsoup.parse builds a full document, so the result is wrapped in html, head and body
            // tags. For example, a bare img tag comes back inside a complete page with its width
            // and height attributes added.
            content = doc.toString()
        } catch (e: Exception) {
        }

        // If parsing throws, the exception is dropped and the input is returned unchanged.
        return content
    }

    /**
     * Bridge object registered in init under the name imagelistener. Its context is the activity,
     * which is used to start the preview screen.
     */
    inner class JavascriptInterface(private val context: Context) {
        /**
         * 预览图片
         */
        @android.webkit.JavascriptInterface
        fun openImage(img: String) {
            // The preview gets a list holding just the tapped image, with the image counter turned
            // off, since there is never more than one image to page through.
            val intent = Intent(context, PreviewActivity::class.java)
            val imgUrlList = ArrayList<String>()
            imgUrlList.add(img)
            intent.putExtra(PreviewActivity.PREVIEW_INTENT_IMAGES, imgUrlList)
            intent.putExtra(PreviewActivity.PREVIEW_INTENT_SHOW_NUM, false)
            context.startActivity(intent)
        }
    }
}
