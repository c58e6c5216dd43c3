/*
 * Shows a three-tier goods category browser: a horizontal row of top-level categories, a vertical
 * list of second-level categories, and a paged goods list with pull-to-refresh and load-more.
 * Requests are chained: oneLevel's success calls twoLevel for the first top-level entry, and
 * twoLevel's success calls threeLevel for the first second-level entry. Taps, pull-to-refresh,
 * load-more and a type "8" MainEvent re-enter that chain at twoLevel or threeLevel. The shared
 * fields currentPage, refreshState, id_2 and name1 tell threeLevel which page to fetch, whether to
 * replace or append, and which answers are still current. initView starts oneLevel before
 * initRecycler, yet oneLevel's callback uses the adapters that initRecycler creates.
 */
package com.dordanor.sdtanggeng.module

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dordanor.carprofitmuch.adapter.GoodsClassifyNewAdapter
import com.dordanor.carprofitmuch.adapter.GoodsClassifyOneAdapter
import com.dordanor.sdtanggeng.R
import com.dordanor.sdtanggeng.adapter.GoodsClassifyThreeAdapter
import com.dordanor.sdtanggeng.app.ToolApplication
import com.dordanor.sdtanggeng.bean.CityBean
import com.dordanor.sdtanggeng.bean.GoodsClassifyOneBean
import com.dordanor.sdtanggeng.bean.GoodsNewClassBean
import com.dordanor.sdtanggeng.bean.MainEvent
import com.dordanor.sdtanggeng.config.Urls
import com.dordanor.sdtanggeng.module.goods.GoodsDetailActivity
import com.dordanor.sdtanggeng.module.search.SearchActivity
import com.dordanor.sdtanggeng.utils.SZWUtils
import com.dordanor.sdtanggeng.utils.okgo.OkDialogCallBack
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.szw.framelibrary.base.MyBaseFragment
import com.szw.framelibrary.utils.RecycleViewDivider
import com.szw.framelibrary.utils.StatusBarUtil
import com.szw.framelibrary.utils.net.NetEntity

import kotlinx.android.synthetic.main.fragment_goods_classify.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the refresh listener for refreshLayout1 and the load-more listener for the goods
 * adapter, and both routes end in threeLevel.
 */
class GoodsClassifyFragment : MyBaseFragment(), OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Adapter for the second-level list in mRecyclerViewOne.
     */
    lateinit var mGoodsClassifyOneAdapter: GoodsClassifyOneAdapter
    /**
     * Adapter for the horizontal top-level row, whose selection is changed by taps and by
     * onMainEvent.
     */
    lateinit var mGoodsClassifyNewAdapter: GoodsClassifyNewAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Kept as a field so onMainEvent can scroll the top-level row to a chosen entry.
     */
    private lateinit var linearLayoutManager_new: LinearLayoutManager
    /**
     * Adapter for the paged goods list, filled only by threeLevel.
     */
    lateinit var mGoodsClassifyThreeAdapter: GoodsClassifyThreeAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The subscription lasts from onCreate to onDestroy, so events are received for the whole
        // fragment lifetime, not only while the view exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainEvent(event: MainEvent) {
        // For a type "8" event, each top-level entry whose id equals event.id is highlighted, its
        // second level is loaded, and the row is scrolled so it sits at the left edge. If oneList
        // is still empty, nothing happens.
        if (event.type == "8") {
            for (i in oneList.indices) {
                if (oneList[i].id == event.id) {
                    mGoodsClassifyNewAdapter.setSelect(i)
                    mGoodsClassifyNewAdapter.notifyDataSetChanged()
                    twoLevel(oneList[i].id)
                    linearLayoutManager_new.scrollToPositionWithOffset(i, 0)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_goods_classify, container, false)
        return rootView
    }

    override fun initView() {
        initToolbar()
        oneLevel()
        initRecycler()
    }

    private fun initToolbar(): Boolean {
        StatusBarUtil.setPaddingSmart(context, blurView)
        editText.setOnClickListener {
            // The search screen is opened with a flag asking it to show the soft keyboard.
            startActivity(Intent(context, SearchActivity::class.java).putExtra("Intent_isShowSoft", true))
        }
        return false
    }

    private fun initRecycler() {
        SZWUtils.setRefreshAndHeaderCtrl(this, header1, refreshLayout1)
        //第一个Recycler  一级分类
        linearLayoutManager_new = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        mRecyclerViewNew.layoutManager = linearLayoutManager_new
        mGoodsClassifyNewAdapter = GoodsClassifyNewAdapter()
        mRecyclerViewNew.adapter = mGoodsClassifyNewAdapter

        // Tapping a top-level entry highlights it and loads its second level, which then resets
        // paging and loads the goods of its first child.
        mRecyclerViewNew.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val bean: GoodsClassifyOneBean = adapter.data[position] as GoodsClassifyOneBean
                mGoodsClassifyNewAdapter.setSelect(position)
                adapter.notifyDataSetChanged()
                twoLevel(bean.id)
            }
        })
        //第一个Recycler  二级分类
        mGoodsClassifyOneAdapter = GoodsClassifyOneAdapter()
        linearLayoutManager = LinearLayoutManager(context)
        mRecyclerViewOne.layoutManager = linearLayoutManager
        // Adds a 1-pixel white divider between second-level rows.
        mRecyclerViewOne.addItemDecoration(RecycleViewDivider(context!!, LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(context!!, R.color.White)))
        mGoodsClassifyOneAdapter.bindToRecyclerView(mRecyclerViewOne)
        // Tapping a second-level entry starts its goods at page 1 in replace mode. It also records
        // id_2 and name1, so later refresh and load-more calls reuse this selection and
        // threeLevel's stale check accepts only its answers.
        mGoodsClassifyOneAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                val bean: GoodsClassifyOneBean = adapter.data[i] as GoodsClassifyOneBean
                mGoodsClassifyOneAdapter.setSelect(i)
                adapter.notifyDataSetChanged()
                currentPage = 1
                refreshState = 0
                id_2 = bean.id
                name1 = bean.name
                threeLevel(bean.id, bean.name, currentPage)
            }
        })
        //第二个Recycler
        mGoodsClassifyThreeAdapter = GoodsClassifyThreeAdapter()
        mGoodsClassifyThreeAdapter.bindToRecyclerView(mRecyclerViewTwo)
        mRecyclerViewTwo.layoutManager = LinearLayoutManager(context)
        // Scrolling to the end of mRecyclerViewTwo calls onLoadMoreRequested.
        mGoodsClassifyThreeAdapter.setOnLoadMoreListener(this, mRecyclerViewTwo)
        refreshLayout1.setOnRefreshListener(this)
        // autoRefresh makes the layout call onRefresh, which requests page 1 for whatever id_2
        // holds at that moment.
        refreshLayout1.autoRefresh()

        mGoodsClassifyThreeAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                // Opens the detail screen for the tapped goods item, passing its id.
                val bean: GoodsNewClassBean = adapter.data[i] as GoodsNewClassBean
                val intent = Intent(activity, GoodsDetailActivity::class.java)
                intent.putExtra("GoodsDetail_Intent_GoodsId", bean.id)
                activity!!.startActivity(intent)
            }
        })
    }

    /*刷新*/
    var oneList: List<GoodsClassifyOneBean> = listOf()
    /**
     * Next goods page to request. Only a successful, non-empty page raises it: select gives 1,
     * page 1 with items gives 2, load-more asks for 2, and an empty page 2 leaves it at 2.
     */
    var currentPage = 1
    internal var refreshState = 0 // 0刷新  1加载
    /**
     * Current second-level selection. threeLevel compares its own typeId against id_2 to drop
     * stale answers.
     */
    var id_2 = ""
    var name1 = ""

    /**
     * Pull-to-refresh reloads page 1 of the current selection and replaces the list.
     */
    override fun onRefresh(refreshLayout: RefreshLayout?) {
        currentPage = 1
        refreshState = 0
        threeLevel(id_2, name1, currentPage)
    }

    /*刷新加载*/
    override fun onLoadMoreRequested() {
        // currentPage is not reset here. threeLevel's success path has already moved it to the
        // next page.
        refreshState = 1
        threeLevel(id_2, name1, currentPage)
    }

    /*一级分类请求及处理*/
    private fun oneLevel() {
        // The top-level request is sent with no parameters.
        val params = HashMap<String, String>()

        // With no context, which happens when the fragment is detached, no request is made.
        context?.let { context ->
            OkGo.post<NetEntity<List<GoodsClassifyOneBean>>>(Urls.rootCate).tag(this)
                    .params(params)
                    .execute(object : OkDialogCallBack<NetEntity<List<GoodsClassifyOneBean>>>(context) {
                        override fun onSuccess(response: Response<NetEntity<List<GoodsClassifyOneBean>>>) {
                            if (response.body().code == 200) {
                                // oneList is stored before the adapter is filled so onMainEvent
                                // can match ids once the row shows data.
                                oneList = response.body()?.data!!
                                mGoodsClassifyNewAdapter.setNewData(response.body()?.data)
                                //只要一级有数据  那就加载二级及三级数据
                                if (response.body()?.data?.size ?: 0 > 0) {
                                    // Only the first entry's second level is loaded. The top-level
                                    // adapter's selection is not set here.
                                    twoLevel(response.body()?.data?.get(0)?.id
                                            ?: "")
                                }
                            }
                        }
                    })
        }

    }

    /*二级分类请求及处理*/
    internal fun twoLevel(typeId: String) {
        val params = HashMap<String, String>()
        params["id"] = typeId
        context?.let { context ->
            OkGo.post<NetEntity<List<GoodsClassifyOneBean>>>(Urls.subCate).tag(this)
                    .params(params)
                    .execute(object : OkDialogCallBack<NetEntity<List<GoodsClassifyOneBean>>>(context) {
                        override fun onSuccess(response: Response<NetEntity<List<GoodsClassifyOneBean>>>) {
                            if (response.body().code == 200) {
                                // If the second-level list comes back empty, the goods list and
                                // id_2 keep their previous values.
                                mGoodsClassifyOneAdapter.setNewData(response.body().data)
                                if (response.body()?.data?.size ?: 0 > 0) {
                                    // Paging is reset and the first entry is recorded as the
                                    // selection before threeLevel is called, so its answer passes
                                    // the stale check and later refreshes reuse it.
                                    currentPage = 1
                                    refreshState = 0
                                    id_2 = response.body()?.data?.get(0)?.id ?: ""
                                    name1 = response.body()?.data?.get(0)?.name ?: ""
                                    threeLevel(response.body()?.data?.get(0)?.id
                                            ?: "", response.body()?.data?.get(0)?.name
                                            ?: "", currentPage)
                                }
                            }
                        }
                    })
        }
    }

    /*三级分类请求及处理*/
    internal fun threeLevel(typeId: String, name1: String, page: Int) {
        // A second-level answer can come after the view is gone; then there is nothing to fill.
        if (view == null) return
        // The header shows the second-level name even before the goods arrive.
        name.text = name1
        val params = HashMap<String, String>()
        params["tid"] = typeId
        params["page"] = page.toString()
        // cid comes from the first CityBean found in the application's box store. If none is
        // stored, an empty string is sent.
        val bean = ToolApplication.getAPP(activity!!.application)
                .boxStore.boxFor(CityBean::class.java).query().build().findFirst()
        params["cid"] = bean?.id ?: ""
        context?.let { context ->
            OkGo.post<NetEntity<List<GoodsNewClassBean>>>(Urls.goodsTypeList).tag(this)
                    .params(params)
                    .execute(object : OkDialogCallBack<NetEntity<List<GoodsNewClassBean>>>(context) {
                        override fun onSuccess(response: Response<NetEntity<List<GoodsNewClassBean>>>) {
                            // The refresh spinner is stopped before the stale check, so it also
                            // stops when a dropped answer arrives.
                            refreshLayout1?.finishRefresh(500)
                            // An answer for an older selection or page, overtaken by a newer call,
                            // is dropped.
                            if (typeId != id_2 || page != currentPage) return
                            // Example: the user picks category A and then B; A's page 1 arrives
                            // with typeId A while id_2 is B, so it returns above.
                            if (response.body().code == 200) {
                                val data = response.body().data
                                // refreshState 0 replaces the goods list and 1 appends to it; each
                                // caller sets it before calling threeLevel.
                                if (refreshState == 0) {
                                    // 刷新
                                    mGoodsClassifyThreeAdapter.setNewData(data)
                                } else {
                                    // Append mode adds the page below the items already shown.
                                    mGoodsClassifyThreeAdapter.addData(data!!)
                                }
                                // A non-empty page means more may follow, so load-more is re-armed
                                // and the next call asks for the following page.
                                if (!data!!.isEmpty()) {
                                    mGoodsClassifyThreeAdapter.loadMoreComplete()
                                    currentPage++
                                } else {
                                    // An empty page ends load-more, and currentPage stays on the
                                    // page that came back empty.
                                    mGoodsClassifyThreeAdapter.loadMoreEnd()
                                }
                            } else {
                                // For a non-200 code, currentPage is unchanged, so a retried
                                // load-more asks for the same page again.
                                mGoodsClassifyThreeAdapter.loadMoreFail()
                            }
                        }
                    })
        }
    }

    //指定跳转
    fun moveToPosition(manager: LinearLayoutManager, mRecyclerView: RecyclerView, n: Int) {

        // The target is first compared with the visible range to choose how to scroll.
        val firstItem = manager.findFirstVisibleItemPosition()
        val lastItem = manager.findLastVisibleItemPosition()
        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n)
        } else if (n <= lastItem) {
            // A visible target is found among the attached children by its offset from the first
            // visible item. For example, with first 3 and n 5, child 2 is used, and scrolling by
            // its top brings it to the top edge.
            val top = mRecyclerView.getChildAt(n - firstItem).top
            mRecyclerView.scrollBy(0, top)
        } else {
            // A target below the visible range is brought into view by scrollToPosition.
            mRecyclerView.scrollToPosition(n)
        }
    }

    companion object {
        /**
         * Creates the fragment with an empty arguments bundle.
         */
        fun newInstance(): GoodsClassifyFragment {
            val bundle = Bundle()
            val fragment = GoodsClassifyFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
