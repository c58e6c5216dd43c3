/*
 * Robolectric tests for GoodsDetailActivity covering the loaded goods and shop, the toolbar fade
 * on scroll, and actions gated by login. They also cover the picture-tap bridge from the details
 * web page and the HTML rewriting in getNewContent. open() stores a token in the "user" shared
 * preferences, builds the activity with the goods id extra, and waits until either the name text
 * appears or the activity finishes, so it serves both known and unknown ids. Each open() replaces
 * the activity field, so view, text, favorite and started always read the newest screen.
 */
package com.dordanor.sdtanggeng.module.goods

import android.content.Intent
import android.support.v4.widget.NestedScrollView
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.dordanor.sdtanggeng.R
import com.dordanor.sdtanggeng.Shop
import com.dordanor.sdtanggeng.module.CartActivity
import com.scwang.smartrefresh.layout.util.DensityUtil
import com.szw.framelibrary.view.preview.PreviewActivity
import com.tencent.smtt.sdk.WebView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class GoodsDetailTest {
    private lateinit var activity: GoodsDetailActivity

    private fun open(id: String, login: Boolean = true) {
        Shop.start()
        // commit() writes synchronously, so the token is stored before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit().putString("token", if (login) "t" else "").commit()
        activity = Robolectric.buildActivity(GoodsDetailActivity::class.java,
                Intent().putExtra(GoodsDetailActivity.GoodsDetail_Intent_GoodsId, id)).setup().get()
        // Including isFinishing lets an unknown id such as G404 return instead of waiting for a
        // name that never appears.
        Shop.waitFor { activity.isFinishing || text(R.id.tv_goodsName).isNotEmpty() }
    }

    private fun <T : View> view(id: Int): T = activity.findViewById(id)

    /**
     * A view id absent from the layout yields "" instead of throwing, so every field can sit in
     * one list comparison.
     */
    private fun text(id: Int) = activity.findViewById<TextView>(id)?.text?.toString() ?: ""

    /**
     * createdFromResId is the resource id Robolectric recorded when the drawable was loaded, which
     * lets icons be compared by R.mipmap id.
     */
    private fun drawn(v: Any?) = shadowOf(v as android.graphics.drawable.Drawable).createdFromResId

    /**
     * compoundDrawablesRelative is ordered start, top, end, bottom, so index 1 is the icon above
     * the button text.
     */
    private fun favorite() = drawn(view<Button>(R.id.bt_favorite).compoundDrawablesRelative[1])

    private fun click(id: Int) = view<View>(id).performClick()

    private fun started() = shadowOf(activity).nextStartedActivity

    @Test
    fun showsTheGoodsAndItsShop() {
        open("G1")
        // Each expected string pairs with the view id at the same index in the second list.
        assertEquals(listOf("自营 红富士苹果", "烟台红富士，脆甜多汁", "会员价9.9/斤", "市场价12.8/斤", "运费：0", "已售1320件", "2",
                "查看全部评价(2)", "鲜果坊", "12", "2.5万", "描述相符 4.9", "服务态度 4.8", "发货速度 4.9", "立即购买"),
                listOf(R.id.tv_goodsName, R.id.tv_goodsSubName, R.id.tv_goodsPrice, R.id.tv_Prices, R.id.tv_goodsExpressPrice,
                        R.id.tv_goodsSoldCount, R.id.tv_couponCount, R.id.bt_more_goodsComment, R.id.tv_shopName, R.id.tv_allCount,
                        R.id.tv_collectedCount, R.id.tv_score_description, R.id.tv_score_service, R.id.tv_score_deliverySpeed,
                        R.id.bt_confirm).map { text(it) })
        assertEquals(listOf("自营", "产地直采", "包邮"), Shop.texts(view(R.id.mTagFlowLay)))
        assertTrue(Shop.texts(view(R.id.mCommentRecyclerView)).containsAll(listOf("小王", "很甜很脆", "阿花")))
        assertEquals(R.mipmap.icon_goods_detail_favorite_off, favorite())
        assertTrue(view<View>(R.id.bt_confirm).isClickable)
        assertEquals(View.VISIBLE, view<View>(R.id.bt_choose_type).visibility)
        // The com.tencent.smtt WebView's inner view is cast to the platform WebView so its
        // Robolectric shadow can report the last loaded URL.
        val web = view<WebView>(R.id.mWebViewTx).view as android.webkit.WebView
        assertEquals("http://127.0.0.1:18089/goodsInfoDetails/G1", shadowOf(web).lastLoadedUrl)

        // G14 and G15 each put their own label on a confirm button that cannot be clicked, leave
        // the coupon count empty, show no figure in the market price, and hide the cart and coupon
        // buttons.
        for ((id, label) in listOf("G14" to "已下架", "G15" to "已售罄")) {
            open(id)
            assertEquals(listOf(label, "", "市场价/斤"), listOf(text(R.id.bt_confirm), text(R.id.tv_couponCount), text(R.id.tv_Prices)))
            assertFalse(view<View>(R.id.bt_confirm).isClickable)
            assertEquals(View.GONE, view<View>(R.id.bt_addCard).visibility)
            assertEquals(View.GONE, view<View>(R.id.bt_coupon).visibility)
        }
        // An unknown id makes the activity finish itself; open() returns through its isFinishing
        // check.
        open("G404")
        assertTrue(activity.isFinishing)
    }

    @Test
    fun toolbarFadesInWhileScrolling() {
        open("G1")
        val scroll = view<NestedScrollView>(R.id.scrollView)
        // Scrolls half of 170dp, which is why the alpha asserted below is 0.5.
        scroll.scrollTo(0, DensityUtil.dp2px(170f) / 2)
        // what the window does on its next frame after a scroll
        ReflectionHelpers.callInstanceMethod<Any>(scroll.viewTreeObserver, "dispatchOnScrollChanged")
        assertEquals(0.5f, view<View>(R.id.toolbarLay).alpha, 0.01f)
        assertEquals(0.5f, view<View>(R.id.mTitle).alpha, 0.01f)
        // After this scroll the back arrow has switched to its black icon.
        assertEquals(R.mipmap.icon_arrow_back_black, drawn(view<ImageView>(R.id.back).drawable))
    }

    @Test
    fun actionsWorkOnlyWhenLoggedIn() {
        // Logged out, the cart button starts nothing and only shows a toast.
        open("G1", login = false)
        click(R.id.bt_cart)
        assertNull(started())
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast())

        open("G1")
        click(R.id.bt_choose_type)
        // The spec dialog lists the goods name, then one line per spec with its price.
        val specs = ShadowDialog.getLatestDialog()
        assertEquals(listOf("红富士苹果", "5斤装  ¥9.9", "10斤装  ¥18.8"), Shop.texts(specs.window!!.decorView))
        // The last view Shop.views returns is taken as the last spec row; picking it sets the type
        // text and closes the dialog.
        Shop.views(specs.window!!.decorView).last().performClick()
        assertEquals("10斤装", text(R.id.tv_goodsType))
        assertFalse(specs.isShowing)
        click(R.id.bt_coupon)
        // The coupon dialog appears later, so the wait is for a different dialog object that is
        // showing, not the closed spec dialog.
        Shop.waitFor { ShadowDialog.getLatestDialog() !== specs && ShadowDialog.getLatestDialog().isShowing }
        assertEquals(listOf("满100减10", "满200减30"), Shop.texts(ShadowDialog.getLatestDialog().window!!.decorView))

        // The icon is polled because the toggle completes later; reopening G1 shows the state kept
        // outside the old activity, and the second click turns it off again for later runs.
        click(R.id.bt_favorite)
        Shop.waitFor { favorite() == R.mipmap.icon_goods_detail_favorite_on }
        open("G1")
        assertEquals(R.mipmap.icon_goods_detail_favorite_on, favorite())
        click(R.id.bt_favorite)
        Shop.waitFor { favorite() == R.mipmap.icon_goods_detail_favorite_off }

        click(R.id.bt_cart)
        // Logged in, the cart opens CartActivity for a result with request code 100.
        shadowOf(activity).nextStartedActivityForResult.let {
            assertEquals(CartActivity::class.java.name, it.intent.component!!.className)
            assertEquals(100, it.requestCode)
        }
        // Both the store button and the shop button open shop S1.
        for (id in listOf(R.id.bt_goodsStore, R.id.bt_shop)) {
            click(id)
            assertEquals("S1", started().getStringExtra("GoodsShop_Intent_ShopId"))
        }
        // The comment list receives the goods id under the same key this activity reads.
        click(R.id.bt_more_goodsComment)
        started().let {
            assertEquals(CommentListActivity::class.java.name, it.component!!.className)
            assertEquals("G1", it.getStringExtra(GoodsDetailActivity.GoodsDetail_Intent_GoodsId))
        }
    }

    @Test
    fun detailsPagePictureTapOpensThePreview() {
        open("G1")
        val web = view<WebView>(R.id.mWebViewTx).view as android.webkit.WebView
        (shadowOf(web).getJavascriptInterface("imagelistener") as GoodsDetailActivity.JavascriptInterface).openImage("http://h/img/g1b.png")
        started().let {
            assertEquals(PreviewActivity::class.java.name, it.component!!.className)
            assertEquals(arrayListOf("http://h/img/g1b.png"), it.getStringArrayListExtra(PreviewActivity.PREVIEW_INTENT_IMAGES))
            // The default of true makes this fail if the extra is missing, so the preview must be
            // told explicitly to hide its count.
            assertFalse(it.getBooleanExtra(PreviewActivity.PREVIEW_INTENT_SHOW_NUM, true))
        }
    }

    @Test
    fun newContentFitsPicturesOrElseVideos() {
        // Only built, never created: getNewContent is exercised without the lifecycle or any
        // loaded data.
        val page = Robolectric.buildActivity(GoodsDetailActivity::class.java).get()
        // With both tags present, only the img gains width 100% and auto height; the video stays
        // unchanged.
        val pictures = page.getNewContent("<p><img src=\"a.png\"><video src=\"v.mp4\"></video></p>")
        assertTrue(pictures.contains("<img src=\"a.png\" width=\"100%\" height=\"auto\">"))
        assertTrue(pictures.contains("<video src=\"v.mp4\"></video>"))
        // With no img, the video instead gets full width and 40% height.
        assertTrue(page.getNewContent("<video src=\"v.mp4\"></video>").contains("<video src=\"v.mp4\" width=\"100%\" height=\"40%\">"))
        // Content with neither tag is kept as is.
        assertTrue(page.getNewContent("<p>text</p>").contains("<p>text</p>"))
    }
}
