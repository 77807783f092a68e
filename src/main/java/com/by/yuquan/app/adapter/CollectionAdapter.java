/*
 * Binds a list of saved-item maps to RecyclerView rows, with the row layout chosen by the "model"
 * key: "tbk" rows read prices and commissions straight from the map, and other rows read them from
 * its nested info.goods map. In edit mode each row shows a checkbox. Selection is kept twice, as
 * an "isChecked" string flag on each item map and as a position-keyed map whose size is sent to
 * OnSelectedLister after each change. Outside edit mode a row click opens a web page, opens a
 * detail screen directly, or fetches details through GoodService and posts the first result to a
 * Handler that starts the screen for that platform code.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.CenterCropRoundCornerTransform;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.app.webview.AutoWebViewActivity1;
import com.by.yuquan.base.ImageUtils;
import com.by.yuquan.base.ScreenTools;
import com.by.yuquan.base.Url;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.ViewHolder>{
    /**
     * The constructor replaces this with the caller's list reference, so rows read and write the
     * same maps the caller holds, including the "isChecked" flags.
     */
    private ArrayList<HashMap<String, Object>> list =new ArrayList<HashMap<String, Object>>();
    private Context context;
    private LayoutInflater mInflater;
    private OnSelectedLister onSelectedLister;
    private boolean isEdit=false;
    private boolean isSelectAll=false;
    /**
     * Keys are Integer adapter positions and values are the item maps; only the size is read, as
     * the selected count. Because keys are positions, the map follows the list order at the time
     * each row was toggled.
     */
    private HashMap selectDataNum=new HashMap();

    public CollectionAdapter(Context context, ArrayList<HashMap<String, Object>> list) {
        this.list = list;
        this.context = context;
        mInflater = LayoutInflater.from(context);
        try {
            // Handler(Callback) binds to the calling thread's Looper, so the adapter must be built
            // on such a thread. A failure is swallowed and leaves handler null; a later fetch
            // result then throws inside getGoodsInfo's try and is dropped.
            initHandler();
        }catch (Exception e){

        }
    }


    /**
     * Clears only the count map; the per-item "isChecked" flags stay, and the listener is not
     * told.
     */
    public void reSetSelectNumber (){
        selectDataNum.clear();
    }



    public void setOnSelectedLister(OnSelectedLister onSelectedLister) {
        this.onSelectedLister = onSelectedLister;
    }

    /**
     * Every call in this adapter passes 0 as type and the current size of selectDataNum as num.
     */
    public interface OnSelectedLister {
        public void onselected(int type, int num);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.collectionadapter_layout_item, parent, false));
    }

    /**
     * 按平台类型跳转商品详情页
     */
    private Handler handler;
    /**
     * The message's what is the platform code from getGoodsInfo and obj is the first detail map.
     * 21 opens the JingDong screen, 31 does nothing, and any other code opens the Taobao screen. A
     * null obj turns into the string "null", which is not empty, so the check passes.
     */
    private void initHandler() throws Exception{
        handler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what){
                    case 21:
                        if(!TextUtils.isEmpty(String.valueOf(msg.obj))) {
                            Intent intent = new Intent();
                            intent.setClass(context, ShopJingDongInfoactivity.class);
                            intent.putExtra("good", (HashMap) msg.obj);
                            context.startActivity(intent);
                        }
                        break;
                    case 31:
                        break;
                    default:
                        if(!TextUtils.isEmpty(String.valueOf(msg.obj))) {
                            Intent intent = new Intent();
                            intent.setClass(context, ShopTaobaoInfoactivity.class);
                            intent.putExtra("good", (HashMap) msg.obj);
                            context.startActivity(intent);
                        }
                        break;
                }


                // Returning false lets Handler.handleMessage run as well; the base Handler does
                // nothing there.
                return false;
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {
        // setFlags replaces the paint's flag set, giving the original-price text a strike-through.
        viewHolder.collection_yj.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // A reused row may have been hidden for a mall item with no name.
        viewHolder.itemView.setVisibility(View.VISIBLE);

        final CheckBox collectiond_checkbox = viewHolder.collectiond_checkbox;
        // The listener holds position i from this bind. A later rebind of the holder installs a
        // new one, so the position stays current only while rows are rebound after changes.
        viewHolder.collectiond_checkbox.setOnClickListener(new MyOnClickListener(i,collectiond_checkbox));

        if (isEdit) {
            viewHolder.collectiond_checkbox.setVisibility(View.VISIBLE);
            // Select-all puts every position into the count map on each bind, so the reported
            // count is the full list size. isSelectAll(true) has flagged every row already.
            if (isSelectAll) {
                for (int j = 0; j < list.size(); j++) {
                    selectDataNum.put(j,list.get(j));
                }
                list.get(i).put("isChecked", "1");
                viewHolder.collectiond_checkbox.setChecked(true);
                viewHolder.collectiond_checkbox.setTag("1");
                if(onSelectedLister!=null){
                    onSelectedLister.onselected(0, selectDataNum.size());
                }
            } else {
                String isChecked="0";
                try {
                    isChecked= String.valueOf(list.get(i).get("isChecked"));
                }catch (Exception e){

                }
                // A missing flag reads as "null" and counts as unchecked. A checked row is written
                // into the count map again on each bind, which leaves the size unchanged because
                // the key is the same position.
                if("1".equals(isChecked)){
                    selectDataNum.put(i,list.get(i));
                    viewHolder.collectiond_checkbox.setTag("1");
                    viewHolder.collectiond_checkbox.setChecked(true);
                }else {
                    viewHolder.collectiond_checkbox.setTag("0");
                    viewHolder.collectiond_checkbox.setChecked(false);
                }
                if(onSelectedLister!=null){
                    onSelectedLister.onselected(0, selectDataNum.size());
                }
            }
        } else {
            // Leaving edit mode hides the checkbox but keeps both the flags and the count map.
            viewHolder.collectiond_checkbox.setVisibility(View.GONE);
        }

        // 11 is used when "type" is missing or not an integer, because Integer.valueOf("null")
        // throws and the catch keeps this value. Non-"tbk" rows also keep 11, but their click path
        // never reads it.
        int fromType= 11;
        if("tbk".equals(String.valueOf(list.get(i).get("model")))) {
            viewHolder.shouyi_layout.setVisibility(View.VISIBLE);
            RequestOptions mRequestOptions = RequestOptions.bitmapTransform(new RoundedCorners(ScreenTools.instance(context).dip2px(3)))
                    // 缓存所有版本的图像
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    //使用内存缓存
                    .skipMemoryCache(false);
            mRequestOptions=mRequestOptions.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(context).dip2px(3)));
            // The empty LazyHeaders builder adds no request headers. The model here is a GlideUrl
            // and is never null, so a missing image key becomes the URL "null" and shows the error
            // image rather than the fallback.
            GlideUrl cookie = new GlideUrl(String.valueOf(list.get(i).get("good_image")), new LazyHeaders
                    .Builder()
                    .build());
            //默认图片
            Glide.with(context).load(cookie)
                    .apply(mRequestOptions)
                    .placeholder(ImageUtils.getDefault_img(context,R.mipmap.default_img))
                    //地址为空时
                    .fallback(ImageUtils.getDefault_img(context,R.mipmap.default_img))
                    //加载失败时
                    .error(ImageUtils.getFailure_img(context,R.mipmap.default_img))
                    .into(viewHolder.good_image);

            try {
                fromType = Integer.valueOf(String.valueOf(list.get(i).get("type")));
            }catch (Exception e){
            }

            // Codes 21, 31, 11 and 12 each pick their own icon. Any other code, such as 99, shows
            // the same icon as 11.
            switch (fromType){
                case 21:
                    viewHolder.typeImage.setBackgroundResource(R.mipmap.jidong_icon);
                    break;
                case 31:
                    viewHolder.typeImage.setBackgroundResource(R.mipmap.pinduoduo_icon);
                    break;
                case 11:
                    viewHolder.typeImage.setBackgroundResource(R.mipmap.taobao_icon);
                    break;
                case 12:
                    viewHolder.typeImage.setBackgroundResource(R.mipmap.tianmao_icon);
                    break;
                default:
                    viewHolder.typeImage.setBackgroundResource(R.mipmap.taobao_icon);
                    break;
            }

            // Concatenating the raw map value means a missing key shows as "null", e.g.
            // "分享赚：￥null".
            viewHolder.search_result_logo_fxz.setText("分享赚：￥" + list.get(i).get("commission_money"));
            viewHolder.collection_title.setText(String.valueOf(list.get(i).get("title")));
            viewHolder.collection_qhj.setText(String.valueOf(list.get(i).get("coupon_price")));
            viewHolder.collection_yj.setText("￥" + list.get(i).get("origin_price"));
            viewHolder.collection_yh.setText("已售" + list.get(i).get("sales_num"));
            viewHolder.collection_quan.setText(list.get(i).get("coupon_money") + "元券");

            // Kept as a string so the upgrade amount below can be compared with it as text.
            final String ygz = String.valueOf(list.get(i).get("commission_money"));
            viewHolder.collection_yjsy.setText("预估赚￥" + ygz);

            // Quotes are stripped from the value, e.g. "\"1.50\"" becomes "1.50". The upgrade
            // label is hidden when the value is missing ("null"), empty, a zero written as "0",
            // "0.0" or "0.00", or equal to the estimated commission string.
            final String sjz = String.valueOf(list.get(i).get("level_commission_money")).replace("\"","");
            if(TextUtils.isEmpty(sjz) || "null".equals(sjz) || "0".equals(sjz)||ygz.equals(sjz) ||"0.0".equals(sjz) ||"0.00".equals(sjz)){
                viewHolder.shengjizhuang.setVisibility(View.GONE);
            }else {
                viewHolder.shengjizhuang.setVisibility(View.VISIBLE);
                viewHolder.shengjizhuang.setText("升级赚￥" + sjz);
            }

        }else {
            try{
                viewHolder.shouyi_layout.setVisibility(View.GONE);
                // Non-"tbk" rows keep their data under info.goods. Any missing map or cast failure
                // is swallowed and hides the row, as a row with no name is hidden, so a reused row
                // shows nothing of the item bound before.
                HashMap info=(HashMap)list.get(i).get("info");
                // A missing "info" or "goods" throws NullPointerException here and a wrong type
                // throws ClassCastException; both go to the catch below.
                HashMap goods=(HashMap)info.get("goods");

                RoundedCorners roundedCorners= new RoundedCorners(ScreenTools.instance(context).dip2px(3));
                RequestOptions mRequestOptions = RequestOptions.bitmapTransform(roundedCorners).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false);
                mRequestOptions=mRequestOptions.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(context).dip2px(3)));
                GlideUrl cookie = new GlideUrl(String.valueOf(goods.get("thumb")), new LazyHeaders
                        .Builder()
                        .build());
                //默认图片
                Glide.with(context).load(cookie)
                        .apply(mRequestOptions)
                        .placeholder(ImageUtils.getDefault_img(context,R.mipmap.default_img))
                        //地址为空时
                        .fallback(ImageUtils.getDefault_img(context,R.mipmap.default_img))
                        //加载失败时
                        .error(ImageUtils.getFailure_img(context,R.mipmap.default_img))
                        .into(viewHolder.good_image);

                String goodsName=String.valueOf(goods.get("goodsName"));
                // The text below is still set on the hidden row, so the holder is fully
                // overwritten whichever branch ran.
                if(TextUtils.isEmpty(goodsName) || "null".equals(goodsName)){
                    viewHolder.itemView.setVisibility(View.GONE);
                }
                viewHolder.collection_title.setText(goodsName);
                viewHolder.collection_qhj.setText(String.valueOf(goods.get("spe_price")));
                viewHolder.collection_yj.setText("￥" + goods.get("marketprice"));
                viewHolder.collection_yh.setText("已售" + goods.get("sales"));
            }catch (Exception e){
                viewHolder.itemView.setVisibility(View.GONE);
            }
        }
        // Copied to a final local so the click listener can read the type parsed during this bind.
        final int finalFromType = fromType;
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit-mode clicks toggle from the checkbox's displayed state, whereas the
                // checkbox's own listener toggles from the item's flag. Both update the checkbox,
                // its tag, the flag and the count map, then report the new size.
                if (isEdit) {
                    boolean isChecked = collectiond_checkbox.isChecked();
                    if (isChecked) {
                        selectDataNum.remove(i);
                        viewHolder.collectiond_checkbox.setChecked(false);
                        viewHolder.collectiond_checkbox.setTag("0");
                        list.get(i).put("isChecked", "0");
                    } else {
                        selectDataNum.put(i,list.get(i));
                        viewHolder.collectiond_checkbox.setChecked(true);
                        viewHolder.collectiond_checkbox.setTag("1");
                        list.get(i).put("isChecked", "1");
                    }
                    if (onSelectedLister != null) {
                        onSelectedLister.onselected(0, selectDataNum.size());
                    }
                } else {
                    if (!"tbk".equals(String.valueOf(list.get(i).get("model")))) {
                        try {
                            HashMap info=(HashMap)list.get(i).get("info");
                            HashMap goods=(HashMap)info.get("goods");
                            Intent intent=new Intent(context,AutoWebViewActivity1.class);
                            // The goods "id" is appended to the mall detail path as the title
                            // parameter; if it is missing, the text "null" is sent.
                            intent.putExtra("url", Url.getInstance().BASE_HTML_URL+"/mall/homeDetail?title="+goods.get("id"));
                            context.startActivity(intent);
                        }catch (Exception e){

                        }
                    } else {
                        // Codes 21, 11 and 12 look up details by "origin_id", or by "goodsId" when
                        // origin_id is missing. Code 31 skips the lookup and passes the whole row
                        // map to its screen, which a HashMap allows as Serializable. Any other
                        // code uses origin_id alone, so a row with only goodsId does nothing.
                        switch (finalFromType) {
                            case 21:
                                String goodsId = String.valueOf(list.get(i).get("origin_id"));
                                if(TextUtils.isEmpty(goodsId) || "null".equals(goodsId)){
                                    goodsId = String.valueOf(list.get(i).get("goodsId"));
                                }
                                getGoodsInfo(String.valueOf(finalFromType),goodsId);
                                break;
                            case 31:
                                Intent intent = new Intent();
                                intent.setClass(context, ShopPddInfoactivity.class);
                                intent.putExtra("good", (Serializable) list.get(i));
                                context.startActivity(intent);
                                break;
                            case 11:
                            case 12:
                                String goodsId1 = String.valueOf(list.get(i).get("origin_id"));
                                if(TextUtils.isEmpty(goodsId1) || "null".equals(goodsId1)){
                                    goodsId1 = String.valueOf(list.get(i).get("goodsId"));
                                }
                                getGoodsInfo(String.valueOf(finalFromType),goodsId1);
                                break;
                            default:
                                getGoodsInfo(String.valueOf(finalFromType),String.valueOf(list.get(i).get("origin_id")));
                                break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Looks up each child view once per inflated row so binding does not search the tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView collection_yj;
        public CheckBox collectiond_checkbox;
        public ImageView good_image;
        public ImageView typeImage;
        public TextView search_result_logo_fxz;
        public TextView collection_title;
        public TextView collection_qhj;
        public TextView collection_yh;
        public TextView collection_quan;
        public TextView collection_yjsy;
        public TextView shengjizhuang;
        public LinearLayout shouyi_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            collection_yj = (TextView) itemView.findViewById(R.id.collection_yj);
            collectiond_checkbox = (CheckBox) itemView.findViewById(R.id.collectiond_checkbox);
            good_image = (ImageView) itemView.findViewById(R.id.good_image);
            typeImage = (ImageView) itemView.findViewById(R.id.typeImage);
            search_result_logo_fxz = (TextView) itemView.findViewById(R.id.search_result_logo_fxz);
            collection_title = (TextView) itemView.findViewById(R.id.collection_title);
            collection_qhj = (TextView) itemView.findViewById(R.id.collection_qhj);
            collection_yh = (TextView) itemView.findViewById(R.id.collection_yh);
            collection_quan = (TextView) itemView.findViewById(R.id.collection_quan);
            collection_yjsy = (TextView) itemView.findViewById(R.id.collection_yjsy);
            shengjizhuang = (TextView) itemView.findViewById(R.id.shengjizhuang);
            shouyi_layout = (LinearLayout) itemView.findViewById(R.id.shouyi_layout);

        }
    }

    /**
     * Toggles from the item's stored flag, not the checkbox state. For example, a flag of "1"
     * removes position i from the count map and sets the flag to "0"; three selected rows then
     * report 2.
     */
    class MyOnClickListener implements View.OnClickListener {
        private int i;
        private CheckBox checkBox;

        public MyOnClickListener(int i,CheckBox checkBox) {
            this.i = i;
            this.checkBox=checkBox;
        }

        @Override
        public void onClick(View v) {
            String isChecked="0";
            try {
                isChecked= String.valueOf(list.get(i).get("isChecked"));
            }catch (Exception e){

            }
            if("1".equals(isChecked)){
                selectDataNum.remove(this.i);
                list.get(i).put("isChecked", "0");
                checkBox.setChecked(false);
                checkBox.setTag("0");
            }else {
                selectDataNum.put(this.i,list.get(i));
                list.get(i).put("isChecked", "1");
                checkBox.setChecked(true);
                checkBox.setTag("1");
            }

            if (onSelectedLister != null) {
                onSelectedLister.onselected(0, selectDataNum.size());
            }
        }
    }

    /**
     * Ids equal positions, so an item's id changes when rows before it are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Turning select-all off removes every row's flag and empties the count. Turning it on flags
     * every row, also those not bound yet, so that a delete takes them all; binding counts them.
     */
    public void isSelectAll(boolean all) {
        isSelectAll = all;
        if (!isSelectAll) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).remove("isChecked");
            }
            selectDataNum.clear();
        } else {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).put("isChecked", "1");
            }
        }
        // Rebinds every row. After turning select-all off, each row finds no flag, reads "null"
        // and shows unchecked.
        notifyDataSetChanged();
    }

    public void setIsEdit(boolean flag) {
        this.isEdit = flag;
        // Rebinds every row so checkbox visibility follows the new mode. Selection flags and the
        // count map are not reset.
        notifyItemRangeChanged(0, list.size());
    }

    public boolean isEdit() {
        return this.isEdit;
    }

    @Override
    public int getItemCount() {
        // Besides returning the count, an empty or null list empties the count map and reports 0
        // to the listener. RecyclerView calls this method often, so the listener may get repeated
        // 0 reports while the list is empty.
        if (list != null && list.size() != 0) {
            return list.size();
        } else {
            selectDataNum.clear();
            if (onSelectedLister != null) {
                onSelectedLister.onselected(0, selectDataNum.size());
            }
            return 0;
        }
    }

    //获取商品详情后交给handler跳转详情页
    private void getGoodsInfo(final String type,String origin_id){
        // Fetching is skipped quietly when the id is empty or the literal "null" that
        // String.valueOf makes from a missing key.
        if(TextUtils.isEmpty(origin_id) || "null".equals(origin_id))
            return;

        // The request is asynchronous and its result is handed to the Handler. The fail callback
        // is empty, so a failed lookup gives no feedback and opens nothing.
        GoodService.getInstance(context).getmaterial_detail(type, origin_id,new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap data) {
                Object mdata=data.get("data");
                try{
                    if(mdata != null){
                        // Expects data["data"] to be a list of maps and reads only element 0. An
                        // empty list or a wrong shape throws, and the catch drops the result
                        // without opening a screen.
                        String origin_id_temp= String.valueOf(((HashMap)((ArrayList)data.get("data")).get(0)).get("origin_id"));
                        // A missing origin_id becomes "null", which is not empty, so the message
                        // is still sent.
                        if(!TextUtils.isEmpty(origin_id_temp)){
                            Message message=new Message();
                            // The platform code string passed in, e.g. "21", becomes the message
                            // code that picks the screen in the Handler.
                            message.what= Integer.valueOf(type);
                            message.obj=((ArrayList)data.get("data")).get(0);
                            handler.sendMessage(message);
                        }
                    }
                }catch (Exception e){

                }
            }
            @Override
            public void fail(HashMap data) {
            }
        });
    }

}
