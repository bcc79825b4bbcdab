/*
 * Lists goods as rows with an image, name, point and cash price, spec text and a quantity control.
 * The from string given at construction decides which set of CartGoodInfo getters a row reads.
 * "detail" uses the detail fields, while "cart" and "giftCard" use the item fields, and only
 * "cart" caps the quantity by stock. When the user changes a quantity, the new value is written
 * back into the CartGoodInfo, the list is redrawn, and message 1 is sent to the activity's
 * UpdateHandler. For any other from value, no data is bound into the row.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.widgets.NumberControlEx;
import com.zendavex.mobile.image.ImageLoader;
import com.zendavex.mobile.service.response.CartGoodInfo;
import com.zendavex.mobile.v2.ui.GiftFromCartExchangeActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class GiftListAdapter extends BaseAdapter {
	private Context context = null;
	private LayoutInflater inflater = null;
	/**
	 * Receives message 1 after every quantity change; when it is null, the change is only logged.
	 */
	private GiftFromCartExchangeActivity.UpdateHandler handler = null;
	private ImageLoader imageLoader;
	private String from = null;
	
//from cart 存在itemNum
//from detail 存在Num
	private ArrayList<CartGoodInfo> goods = null;

	public GiftListAdapter(Context ctx, GiftFromCartExchangeActivity.UpdateHandler h, String from) {
		context = ctx;
		imageLoader = new ImageLoader();
		this.handler = h;
		this.from = from;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public List<CartGoodInfo> getGoods() {
		return goods;
	}

	/**
	 * The list is cast, so it must be an ArrayList, and it is kept by reference, so quantity edits
	 * in the rows change the caller's objects.
	 */
	public void setGoods(List<CartGoodInfo> goods) {
		this.goods = (ArrayList<CartGoodInfo>) goods;
	}

	public int getCount() {
		return StringUtils.isEmpty(goods) ? 0 : goods.size();
	}

	public Object getItem(int position) {
		return StringUtils.isEmpty(goods) ? null : goods.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (StringUtils.isEmpty(goods)) {
			return null;
		}

		final CartGoodInfo good = goods.get(position);
		if (good == null) {
			return null;
		}

		GiftViewHolder holder = null;
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.item_exchange_gift_info, null);
			holder = new GiftViewHolder();
			holder.imageView = view.findViewById(R.id.iv_gift_thumb);
			holder.nameView = view.findViewById(R.id.tv_gift_name);
			holder.integralView = view.findViewById(R.id.tv_gift_integral);
			holder.moneyView = view.findViewById(R.id.tv_gift_money);
			holder.specView = view.findViewById(R.id.tv_gift_spec);
			holder.numberControl = view.findViewById(R.id.number_control);
			holder.numberControl.setNumClickable(false);
			view.setTag(holder);
		} else {
			holder = (GiftViewHolder) convertView.getTag();
		}
		
		// DecimalFormat rounds half-even: 12.5 points prints as "12" and 13.5 as "14", and cash
		// 3.456 prints as "3.46".
		DecimalFormat integralFormat = new DecimalFormat("0");
		DecimalFormat cashFormat = new DecimalFormat("0.00");

		//商品详情列表数据
		if (this.from!=null && this.from.equalsIgnoreCase("detail")) {
            holder.imageView.setTag(good.getImgurl());
            ImageLoader.load(this.context, holder.imageView, good.getImgurl(), imageLoader);

            holder.nameView.setText(good.getItemname());

            // Double.valueOf throws NumberFormatException on a non-numeric string, so both fields
            // must hold numbers.
            Double cash = Double.valueOf(good.getCash());
            Double jifen = Double.valueOf(good.getSizepoint());

            if(cash<=0){
                 holder.moneyView.setVisibility(View.GONE);
            }else{
                 String text = String.format(this.context.getString(R.string.exchange_pay_money),cashFormat.format(cash));
                 holder.moneyView.setText(text);
                 holder.moneyView.setVisibility(View.VISIBLE);
            }

            String text = String.format(this.context.getString(R.string.exchange_gift_integral), integralFormat.format(jifen));
            // With cash 20 and points 100, the points text ends in " + " and the money is shown
            // beside it. With points 100 and cash 0, the points text shows alone. With points 0
            // and cash 20, the points view is hidden. When both are zero, the literal "0积分" is
            // shown.
            if(jifen>0){
                holder.integralView.setVisibility(View.VISIBLE);
                if(cash>0) holder.integralView.setText(text +" + ");
                else {
                	holder.integralView.setText(text);
                }
            }else if(cash>0){
                holder.integralView.setVisibility(View.GONE);
            }else{
                holder.integralView.setText("0积分");
                holder.integralView.setVisibility(View.VISIBLE);
            }

            text = String.format(this.context.getString(R.string.exchange_gift_spec), good.getSizename());
            holder.specView.setText(text);

            // Raising the cap first keeps a lower cap left on a recycled control out of the way
            // while the new count is set; the stock cap from getAmount is applied afterwards.
            holder.numberControl.setMaxValue(Long.MAX_VALUE);
            // getNum must hold a whole number here, since Long.parseLong rejects a string like
            // "2.0".
            holder.numberControl.setNumber(Long.parseLong(good.getNum()));
            holder.numberControl.setMaxValue(Long.valueOf(good.getAmount()));
            // Each bind replaces the listener from the control's previous row, so a change always
            // updates the good shown now.
            holder.numberControl.setOnValueChangeListener(new NumberControlEx.OnValueChangeListener() {
                @Override
                public void onValueChanged(NumberControlEx instance, long newValue) {
                    good.setNum(String.valueOf(newValue));
                    // Redrawing all rows rebinds this one with the new number, and message 1 lets
                    // the activity react to the new quantity.
                    notifyDataSetChanged();
                    if (handler != null) {
                        handler.sendEmptyMessage(1);
                    } else {
                        // Inside the anonymous listener, this refers to the listener object, so
                        // that object is what gets passed to the log call.
                        LogUtils.log(this, "text handler is null");
                    }
                }
            });
        }else if(this.from!=null && (this.from.equalsIgnoreCase("cart")||this.from.equalsIgnoreCase("giftCard"))){//购物车/礼品卡列表数据
            holder.imageView.setTag(good.getItemImg());
            ImageLoader.load(this.context, holder.imageView, good.getItemImg(), imageLoader);

            holder.nameView.setText(good.getItemName());

            Double cash = Double.valueOf(good.getItemCash());
            Double jifen = Double.valueOf(good.getItemPoint());
            
            if(cash<=0){
                 holder.moneyView.setVisibility(View.GONE);
           }else{
                String text = String.format(this.context.getString(R.string.exchange_pay_money),cashFormat.format(cash));
                holder.moneyView.setText(text);
                holder.moneyView.setVisibility(View.VISIBLE);
           }
           
           String text = String.format(this.context.getString(R.string.exchange_gift_integral), integralFormat.format(jifen));
           if(jifen>0){
                holder.integralView.setVisibility(View.VISIBLE);
                if(cash>0) holder.integralView.setText(text +" + ");
                else holder.integralView.setText(text);
           }else if(cash>0){
                holder.integralView.setVisibility(View.GONE);
            }else{
                holder.integralView.setText("0积分");
                holder.integralView.setVisibility(View.VISIBLE);
            }

           text = String.format(this.context.getString(R.string.exchange_gift_spec), good.getSizeName());
           holder.specView.setText(text);

            holder.numberControl.setMaxValue(Long.MAX_VALUE);
            // The item count may be a decimal string, and the cast truncates it: "3.0" gives 3 and
            // "2.7" gives 2.
            holder.numberControl.setNumber((long)Double.parseDouble(good.getItemNum()));

            // Only cart rows get a stock cap; giftCard rows keep the Long.MAX_VALUE cap set above.
            if(this.from!=null&&this.from.equalsIgnoreCase("cart")){
                long value = (long)Double.parseDouble(good.getSizeAmount());
                holder.numberControl.setMaxValue(value);
            }
            
            holder.numberControl.setOnValueChangeListener(new NumberControlEx.OnValueChangeListener() {
	             @Override
	             public void onValueChanged(NumberControlEx instance, long newValue) {
	                    // Writes to the item count field that the cart branch reads, not the num
	                    // field used by the detail branch.
	                    good.setItemNum(String.valueOf(newValue));
	                    notifyDataSetChanged();
	                    if (handler != null) {
	                         handler.sendEmptyMessage(1);
	                     } else {
	                         LogUtils.log(this, "text handler is null");
	                     }
	              }
            });
        }
		
		return view;
	}

	/**
	 * Caches the row's child views in the view's tag, so recycled rows skip the findViewById
	 * lookups.
	 */
	private class GiftViewHolder {
		ImageView imageView;

		TextView nameView;

		TextView integralView;

		TextView moneyView;

		TextView specView;

		NumberControlEx numberControl;
	}
}
