/*
 * Supplies one ViewPager page per product, showing its image, sale price and struck-through
 * original price. A tap on a filled page starts SeckillItemClickListener's check request. When the
 * reply arrives, httpRequestDidFinish turns it into a message for SeckillHandler, which opens a
 * detail page using the shared extras bundle.
 */
package cn.tormerio.weishang.weidian.seckkill;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.AppUtils;
import cn.tormerio.base.utilities.HttpCallback;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.ImageLoader2;
import cn.tormerio.base.vo.ws.WAppproductListBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class SeckillViewPagerAdapter extends PagerAdapter implements HttpCallback {

    /**
     * These fields are package-visible because SeckillItemClickListener fills extras, httpRequest,
     * server and checkUrl.
     */
    Context context;
    List<WAppproductListBean> products;

    HttpRequest httpRequest;
    Object server;
    String checkUrl;
    protected Bundle extras;

    private SeckillHandler handler = new SeckillHandler(this);
    AppsRootFragment fragment;

    /**
     * 秒杀活动类别
     * 3:秒杀
     * 5:拼团
     */
    private int type;

    public SeckillViewPagerAdapter(Context context, AppsRootFragment fragment,int type) {
        this.context = context;
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return products == null ? 0 : products.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // While there is data, every page reports POSITION_NONE. notifyDataSetChanged therefore
        // destroys and rebuilds all pages, so a replaced list never leaves old views behind.
        return getCount() > 0 ? POSITION_NONE : super.getItemPosition(object);
    }

    @Override
    public void httpRequestDidFail(HttpRequest request, String url) {

    }

    /**
     * The response is trimmed by AppUtils.subStringToString before JSON parsing. The numeric
     * "actType" becomes the message code that picks the detail page; a missing or non-numeric one,
     * or a body that is not JSON, counts as 0, the normal page.
     */
    @Override
    public void httpRequestDidFinish(HttpRequest request, String url, String response) {
        // This local variable shadows the activity-type field. It holds only the server's actType.
        int type = 0;
        try {
            JSONObject json = JSON.parseObject(AppUtils.subStringToString(response));
            type = Integer.parseInt(json.getString("actType"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The message goes through the handler, so navigation happens in
        // SeckillHandler.handleMessage. Its arguments are the extras filled by the latest tap.
        handler.sendMessage(handler.obtainMessage(type, extras));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.seckillviewitem, container, false);

        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.seckillviewitemarea);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
        TextView saleprice = (TextView) view.findViewById(R.id.saleprice);
        TextView price = (TextView) view.findViewById(R.id.price);
        // The original price is drawn struck through.
        price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // A null entry gets the placeholder image, "￥0.00" prices and EmptyItemClickListener. A
        // filled entry gets its own image and prices plus a click listener bound to its position.
        if (products != null && products.size() > 0 && products.get(position) != null) {
            if (TextUtils.isEmpty(products.get(position).getImageUrl())) {
                imageView.setImageResource(R.drawable.defult_image);
            } else {
                ImageLoader2.imageloadDefultImg(context, imageView, products.get(position).getImageUrl(), R.drawable.defult_image);
            }

            // An empty or "0" activity price means there is none, so the regular price shows as
            // the sale price. Example: with activityPrice "0" and price "8", saleprice shows "￥"
            // plus AppUtils.getDoubleDigit("8").
            if (TextUtils.isEmpty(products.get(position).getActivityPrice())||products.get(position).getActivityPrice().equals("0")){
                saleprice.setText("￥" + AppUtils.getDoubleDigit(products.get(position).getPrice()));
                price.setText("￥" + AppUtils.getDoubleDigit(products.get(position).getOriginalprice()));
            }else {
                saleprice.setText("￥" + AppUtils.getDoubleDigit(products.get(position).getActivityPrice()));
                price.setText("￥" + AppUtils.getDoubleDigit(products.get(position).getOriginalprice()));
            }

            frameLayout.setOnClickListener(new SeckillItemClickListener(this, position));
        } else {
            frameLayout.setOnClickListener(new EmptyItemClickListener(this));
            imageView.setImageResource(R.drawable.defult_image);
            saleprice.setText("￥0.00");
            price.setText("￥0.00");
        }

        // The inflated view is both added to the container and returned as the page key.
        // isViewFromObject compares it by identity, and destroyItem removes it.
        container.addView(view);

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Only stores the list reference. Call notifyDataSetChanged afterwards, as showUi does.
     */
    public void setData(List<WAppproductListBean> products) {
        this.products = products;
    }
}
