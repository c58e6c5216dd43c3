/*
 * Builds a home screen from a list of MainBean sections, each drawn by one of seven layouts chosen
 * by its item type. convert() first sets the row's top margin from the bean. It then branches on
 * the view type to fill a banner, a marquee, a single image, a single product card, or a nested
 * grid with its own child adapter. Each bind replaces the row's click listeners with ones that
 * capture the current item. Most taps build an intent from the tapped entry through
 * SZWUtils.getIntent and start it. Taps in the four-column grid are instead posted on the EventBus
 * as a MainEvent.
 */
package com.dordanor.sdtanggeng.adapter

import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dordanor.sdtanggeng.R
import com.dordanor.sdtanggeng.bean.MainBean
import com.dordanor.sdtanggeng.bean.MainEvent
import com.dordanor.sdtanggeng.imageloader.BannerImageLoader
import com.dordanor.sdtanggeng.utils.SZWUtils
import com.dordanor.sdtanggeng.widget.MyWebActivity
import com.sunfusheng.marqueeview.MarqueeView
import com.szw.framelibrary.imageloder.GlideApp
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerListener
import org.greenrobot.eventbus.EventBus

/**
 * BaseMultiItemQuickAdapter takes each row's layout from the item's item type, so T must report
 * one of the types 0–6 registered in init. The adapter starts with an empty list.
 */
class MainAdapter<T : MainBean> :
        BaseMultiItemQuickAdapter<T, BaseViewHolder>(ArrayList()) {

    init {
        addItemType(0, R.layout.layout_banner)//轮播图
        // Types 1, 4 and 6 share one layout whose root is a RecyclerView. They differ only in the
        // column count and the child adapter that convert() attaches.
        addItemType(1, R.layout.layout_main_recycler)//recycler4格
        addItemType(2, R.layout.item_main_type2)//跑马灯
        addItemType(3, R.layout.item_main_type3)//单图
        addItemType(4, R.layout.layout_main_recycler)//recycler3格
        addItemType(5, R.layout.item_main_type5)//单布局
        addItemType(6, R.layout.layout_main_recycler)//recycler两格
    }

    /**
     * Everything set here is reset on each bind, because recycled holders keep listeners and
     * adapters from their previous item.
     */
    override fun convert(helper: BaseViewHolder, item: T) {
        // RecyclerView hands its children RecyclerView.LayoutParams, which extends
        // MarginLayoutParams, so this cast holds for any row this adapter inflates.
        val layoutParams = helper.itemView.layoutParams as ViewGroup.MarginLayoutParams
        // getMarginTop() is converted with toInt(), which truncates, so 12.9 becomes a 12-pixel
        // margin.
        layoutParams.topMargin = item.getMarginTop().toInt()
        helper.itemView.layoutParams = layoutParams
        when (getItemViewType(helper.adapterPosition)) {
            0 -> {

                val banner = helper.itemView.findViewById<Banner>(R.id.banner)
                // The banner keeps a fixed aspect ratio from the bean's scale. On a
                // 1080-pixel-wide screen, a scale of 0.5 gives a height of 540. Any fraction is
                // dropped by toInt().
                banner.layoutParams.height = (ScreenUtils.getScreenWidth() * item.getScale().toDouble()).toInt()
                banner.setBannerStyle(0)
                banner.setImageLoader(BannerImageLoader())
                banner.isAutoPlay(true)
                banner.setDelayTime(3000)
                banner.setIndicatorGravity(6)
                banner.setBannerStyle(1)
                // Banner positions index item.items, which is the same list later passed to
                // setImages, so a click resolves to the image that was shown.
                banner.setOnBannerListener(object : OnBannerListener {
                    override fun OnBannerClick(position: Int) {
                        // A null intent means the item has no target, so the click does nothing.
                        if (SZWUtils.getIntent(mContext, item.items[position])!=null){
                            // getIntent is called a second time here, so it has to return a
                            // matching intent for the same entry on both calls.
                            val intent =SZWUtils.getIntent(mContext, item.items[position])
                            // The tapped entry's title is passed under "searchContent" for
                            // whatever screen the intent opens.
                            intent?.putExtra("searchContent",item.items[position].title)
                            mContext.startActivity(intent)
                        }
                    }
                })

                // start() comes after all the setters and setImages, so the banner begins with its
                // final settings and images.
                banner.setImages(item.items).start()
            }
            1 -> {
                helper.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.White))
                // A new child adapter is built on every bind, so no grid data carries over from a
                // recycled row.
                val typeAdapter = MainType1Adapter<T>()
                val recyclerView = helper.itemView as RecyclerView
                recyclerView.setFocusable(false)
                recyclerView.layoutManager = GridLayoutManager(mContext, 4)
                // This grid does not start an activity. It posts the tapped entry's type and id as
                // a MainEvent, which any EventBus subscriber may handle. The entry is read from
                // typeAdapter.data, which holds the list given to setNewData below.
                typeAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { baseAdapter, view, position ->


                    EventBus.getDefault().post(MainEvent(typeAdapter.data[position].type, typeAdapter.data[position].id))
                }
                typeAdapter.setNewData(item.items)
                recyclerView.adapter = typeAdapter
                helper.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.White))
            }
            4 -> {
                helper.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.White))
                // The three-column grid opens targets the same way the banner does: a null intent
                // means the tap does nothing.
                val typeAdapter = MainType4Adapter<T>()
                val recyclerView = helper.itemView as RecyclerView
                recyclerView.setFocusable(false)
                recyclerView.layoutManager = GridLayoutManager(mContext, 3)
                typeAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { baseAdapter, view, position ->
                    if (SZWUtils.getIntent(mContext, item.items[position])!=null){
                        val intent =SZWUtils.getIntent(mContext, item.items[position])
                        intent?.putExtra("searchContent",item.items[position].title)
                        mContext.startActivity(intent)
                    }
                }
                typeAdapter.setNewData(item.items)
                recyclerView.adapter = typeAdapter
                helper.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.White))
            }
            6 -> {
                helper.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.White))
                val typeAdapter = MainType6Adapter<T>()
                val recyclerView = helper.itemView as RecyclerView
                recyclerView.setFocusable(false)
                recyclerView.layoutManager = GridLayoutManager(mContext, 2)
                // bindToRecyclerView attaches the child adapter to the RecyclerView itself, so no
                // separate adapter assignment is needed here. The click listener is set after the
                // data, and it only matters once a tap arrives.
                typeAdapter.bindToRecyclerView(recyclerView)
                typeAdapter.setNewData(item.items)
                typeAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { baseAdapter, view, position ->
                    if (SZWUtils.getIntent(mContext, item.items[position])!=null){
                        val intent =SZWUtils.getIntent(mContext, item.items[position])
                        intent?.putExtra("searchContent",item.items[position].title)
                        mContext.startActivity(intent)
                    }
                }

            }
            2 -> {
                // The marquee is given the whole item.items list, so a click position maps
                // straight back into that list.
                val marquee = helper.itemView.findViewById<MarqueeView>(R.id.mMarquee)
                marquee.startWithList(item.items)
                marquee.setOnItemClickListener(object : MarqueeView.OnItemClickListener {
                    override fun onItemClick(position: Int, textView: TextView?) {
                        if (SZWUtils.getIntent(mContext, item.items[position])!=null){
                            val intent =SZWUtils.getIntent(mContext, item.items[position])
                            // Unlike the other branches, the marquee sends the title under
                            // MyWebActivity.Intent_Title instead of "searchContent".
                            intent?.putExtra(MyWebActivity.Intent_Title,item.items[position].title)
                            mContext.startActivity(intent)
                        }
                    }


                })
            }
            3 -> {
                // This branch and type 5 use the bean's single item.item rather than the items
                // list.
                val pic = helper.itemView.findViewById<ImageView>(R.id.pic)
                // The height follows the banner's rule: screen width times scale, truncated.
                pic.layoutParams.height = (ScreenUtils.getScreenWidth() * item.getScale().toDouble()).toInt()
                GlideApp.with(mContext)
                        .load(item.item.imgUrl)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(pic)
                helper.itemView.setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        if (SZWUtils.getIntent(mContext, item.item)!=null){
                            val intent =SZWUtils.getIntent(mContext, item.item)
                            // Only the single-image row adds "type" = "1" to the intent, alongside
                            // the search text.
                            intent?.putExtra("type","1")
                            intent?.putExtra("searchContent",item.item.title)
                            mContext.startActivity(intent)
                        }
                    }
                })
            }
            5 -> {
                helper.itemView.findViewById<TextView>(R.id.title).setText(item.item.title)
                helper.itemView.findViewById<TextView>(R.id.subTitle).setText(item.item.subhead)

                val price = helper.itemView.findViewById<TextView>(R.id.price)
                // The price always starts with the R.string.CNY text, a space and the price. The
                // "/unit" suffix is added only when unit is non-empty. For example, price "12"
                // with unit "kg" shows as the CNY text followed by "12/kg".
                if (item.item.unit.equals("") || item.item.unit.equals(null)) {
                    price.setText(String.format(mContext.getString(R.string.CNY) + " %s", item.item.price))
                } else {
                    price.setText(String.format(mContext.getString(R.string.CNY) + " %s", item.item.price) + "/" + item.item.unit)

                }
                // An empty price hides the view with INVISIBLE rather than GONE, so the layout
                // keeps the space it would take.
                price.visibility = if (item.item.price.length > 0) View.VISIBLE else View.INVISIBLE
                GlideApp.with(mContext)
                        .load(item.item.imgUrl)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(helper.itemView.findViewById<ImageView>(R.id.pic))
                // The whole card is the click target, and the intent carries the item's title
                // under "searchContent".
                helper.itemView.setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        if (SZWUtils.getIntent(mContext, item.item)!=null){
                            val intent =SZWUtils.getIntent(mContext, item.item)
                            intent?.putExtra("searchContent",item.item.title)
                            mContext.startActivity(intent)
                        }
                    }
                })
            }
        }
    }
}
