/*
 * Fills one coupon-center purchase card. The card's content is chosen by its adapter position, not
 * by the bound data. The first five positions show the integral label, a cost of 500 to 1499 and
 * an enabled button. Positions 5 to 9 show the money label, a formatted cost of 0 to 999 and an
 * enabled button. Later positions show the integral label with a disabled button. A Glide request
 * at logoSize fills the logo in every case. Button clicks go to the listener set through
 * setViewClickListener.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.ShadowImageView;

import java.util.Random;

public class HolderCouponCenterBuy extends BaseRecyclerHolder {


    @BindView(R.id.iv_coupon_logo)
    ShadowImageView ivCouponLogo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_buy_type)
    TextView tvBuyType;
    @BindView(R.id.tv_buy_cost)
    TextView tvBuyCost;
    @BindView(R.id.btn_get)
    Button btnGet;
    @BindView(R.id.cv_root)
    CardView cvRoot;
    int logoSize;
    private View.OnClickListener clickListener;

    public HolderCouponCenterBuy(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Read once per holder and reused as the square override size for every logo load.
        logoSize = context.getResources().getDimensionPixelOffset(R.dimen.coupon_list_logo_size);
    }

    @Override
    public void bind(Object data) {
        super.bind(data);
        // The bound data rides on the button's tag, so the shared click listener can tell which
        // card was tapped from the View it receives.
        btnGet.setTag(data);
        // The wrapper reads clickListener only when clicked. A listener set after bind still
        // receives the click, and a null one makes the click do nothing.
        btnGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.onClick(v);
            }
        });
        // getAdapterPosition returns -1 when the holder has no position, and that lands in the
        // first branch.
        int pos = getAdapterPosition();
        if (pos < 5) {
            tvBuyType.setText(context.getString(R.string.coupon_center_buy_label_integral));
            // nextInt(1000) yields 0 to 999, so adding 500 gives 500 to 1499. The value is drawn
            // anew on each bind, so a rebound card can show a different number.
            tvBuyCost.setText(String.valueOf(new Random().nextInt(1000) + 500));
            btnGet.setEnabled(true);
            Glide.with(context).asBitmap().load("http://img.zcool.cn/community/0162b256c57f2732f875520f217c75.jpg")
                    .apply(new RequestOptions().override(logoSize, logoSize))
                    .into(ivCouponLogo.getTarget());
        } else if (pos < 10) {
            tvBuyType.setText(context.getString(R.string.coupon_center_buy_label_money));
            // Here the cost has no offset, 0 to 999, and is placed into the
            // eticket_account_sum_value format string.
            tvBuyCost.setText(String.format(context.getString(R.string.eticket_account_sum_value), String.valueOf(new Random().nextInt(1000))));
            btnGet.setEnabled(true);
            Glide.with(context).asBitmap().load("http://images.example/Brand/Raw/logo.jpg")
                    .apply(new RequestOptions().override(logoSize, logoSize))
                    .into(ivCouponLogo.getTarget());
        } else {
            tvBuyType.setText(context.getString(R.string.coupon_center_buy_label_integral));
            tvBuyCost.setText(String.valueOf(new Random().nextInt(1000) + 500));
            // Only positions 10 and above disable the button. The other two branches re-enable it,
            // so a recycled card does not keep the disabled state.
            btnGet.setEnabled(false);
            Glide.with(context).asBitmap().load("http://f.hiphotos.baidu.com/zhidao/wh%3D450%2C600/sign=a4c776746509c93d07a706f3aa0dd4ea/4a36acaf2edda3cc1109845a03e93901203f92de.jpg")
                    .apply(new RequestOptions().override(logoSize, logoSize))
                    .into(ivCouponLogo.getTarget());
        }
    }

    public void setViewClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
