/*
 * Fills one transaction row and routes its taps. bindWithExtra sets the card background, the icon,
 * the comment label with its tap targets, the invoice tip, the amount, points, merchant and time,
 * and the lottery banner. The consume_page_flag step runs after the comment_flag step and
 * overrides it, so the order of these blocks matters. Row, invoice and hot-area taps go to the
 * adapter listener's onItemLongClick, and banner taps go to its onItemClick. Evaluation taps open
 * the login screen when there is no token, and an evaluation screen otherwise.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.DateUtils;
import com.zendavex.mobile.login.LoginActivity_v3;
import com.zendavex.mobile.service.response.entity.TransactionChoujiangEntity;
import com.zendavex.mobile.service.response.entity.TransactionEntity;
import com.zendavex.mobile.v2.ui.ServiceEvaluateActivity;
import com.zendavex.mobile.v2.ui.ServiceEvaluateResultActivity;
import com.zendavex.mobile.v2.ui.adapter.TransactionAdapter;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Holder for one transaction row. item must be a TransactionEntity and extra a
 * TransactionChoujiangEntity for the lottery banner.
 */
public class HolderTransaction extends BaseRecyclerHolder {
    ViewHolder viewHolder;

    TransactionAdapter.ItemClickListener transactionClickListener;

    public HolderTransaction(View itemView) {
        super(itemView);
        viewHolder = new ViewHolder(itemView);
    }

    /**
     * Row taps are reported through onItemLongClick. getLayoutPosition is read when the tap
     * happens, so the position is the row's current one even if items moved after binding.
     */
    private void onRootClick(View v) {
        transactionClickListener.onItemLongClick(v, getLayoutPosition());
    }

    /**
     * Without a token the user is sent to login and the evaluation screen is not opened. The order
     * passed on is the one captured when the row was bound.
     */
    private void onEvaluateClick(TransactionEntity order, View view) {
        if (app.getToken() == null) {
            openLogin();
            return;
        }
        openEvaluate(order);
    }

    private void onEvaluateResultClick(TransactionEntity order, View view) {
        if (app.getToken() == null) {
            openLogin();
            return;
        }
        openEvaluateResult(order);
    }

    private void onElectronicInvoiceClick(View view) {
        transactionClickListener.onItemLongClick(view, getLayoutPosition());
    }

    private void onHotClick(View view) {
        transactionClickListener.onItemLongClick(view, getLayoutPosition());
    }

    private void openLogin() {
        Intent loginIntent = new Intent();
        loginIntent.setClass(context, LoginActivity_v3.class);
        context.startActivity(loginIntent);

    }

    /**
     * The order travels as the "TransactionInfo" extra. putExtra compiling with a
     * TransactionEntity means that type is Serializable or Parcelable.
     */
    private void openEvaluate(TransactionEntity order) {
        Intent evaluateIntent = new Intent();
        evaluateIntent.setClass(context, ServiceEvaluateActivity.class);
        evaluateIntent.putExtra("TransactionInfo", order);
        context.startActivity(evaluateIntent);
    }

    private void openEvaluateResult(TransactionEntity order) {
        Intent evaluateResultIntent = new Intent();
        evaluateResultIntent.setClass(context, ServiceEvaluateResultActivity.class);
        evaluateResultIntent.putExtra("TransactionInfo", order);
        context.startActivity(evaluateResultIntent);
    }

    @Override
    public void bindWithExtra(Object item, Object extra) {
        super.bindWithExtra(item, extra);
        // A null item returns early and leaves the previous row's content in place.
        if (item == null) {
            return;
        }
        // These casts run outside the try below. An item that is not a TransactionEntity, or a
        // non-null extra of another type, throws ClassCastException out of bind.
        TransactionEntity order = (TransactionEntity) item;
        TransactionChoujiangEntity choujiang = (TransactionChoujiangEntity) extra;
        // Values 0 to 3 each pick one of four rounded-corner drawables. Any other value sets
        // nothing, so the recycled row keeps its previous background.
        if ((order.getBackground_tag() == 0)) {
            viewHolder.root.setBackground(context.getResources().getDrawable(R.drawable.shape_round_corners_18_white));
        } else if (order.getBackground_tag() == 1) {
            viewHolder.root.setBackground(context.getResources().getDrawable(R.drawable.shape_round_corners_18_white_top));
        } else if (order.getBackground_tag() == 2) {
            viewHolder.root.setBackground(context.getResources().getDrawable(R.drawable.shape_round_corners_18_white_none));
        } else if (order.getBackground_tag() == 3) {
            viewHolder.root.setBackground(context.getResources().getDrawable(R.drawable.shape_round_corners_18_white_bottom));
        }
        // getFlag must not be null. Only the exact string "1" picks the mobile icon, and every
        // other value gets the other icon.
        if (order.getFlag().equals("1")) {
            viewHolder.ivOrderIcon.setImageResource(R.drawable.icon_transaction_mobile);
        } else {
            viewHolder.ivOrderIcon.setImageResource(R.drawable.icon_transaction_other);
        }
        viewHolder.root.setOnClickListener(v ->
                        onRootClick(v)
        );

        // Every branch here hides tvOrderComment. The branches differ only in its text, its
        // selected state and the tap targets. For example, comment_flag 0 with consume_page_flag 1
        // keeps these evaluation listeners but replaces the text with the consumption-evaluation
        // string.
        if (order.getComment_flag() == 0) {
            viewHolder.tvOrderComment.setVisibility(View.GONE);
            viewHolder.tvOrderComment.setText(context.getString(R.string.service_evaluate_not_comment));
            viewHolder.tvOrderComment.setSelected(true);
            viewHolder.tvOrderComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (app.getToken() == null) {
                        openLogin();
                        return;
                    }
                    openEvaluate(order);
                }
            });
            viewHolder.hotClickView.setOnClickListener(view -> onEvaluateClick(order, view));
        } else if (1 == order.getComment_flag()) {
            viewHolder.tvOrderComment.setVisibility(View.GONE);
            viewHolder.tvOrderComment.setText(context.getString(R.string.service_evaluate_already_comment));
            viewHolder.tvOrderComment.setSelected(false);
            viewHolder.tvOrderComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (app.getToken() == null) {
                        openLogin();
                        return;
                    }
                    openEvaluateResult(order);
                }
            });
            viewHolder.hotClickView.setOnClickListener(view -> onEvaluateResultClick(order, view));
        } else {
            viewHolder.tvOrderComment.setVisibility(View.GONE);
            viewHolder.tvOrderComment.setOnClickListener(null);
            viewHolder.hotClickView.setOnClickListener(null);
        }
        // isLast shows the invoice reminder, but consume_page_flag 1 below hides it again whatever
        // isLast is.
        if (order.isLast) {
            viewHolder.invoiceRemindTip.setVisibility(View.VISIBLE);
        } else {
            viewHolder.invoiceRemindTip.setVisibility(View.GONE);
        }
        // Value 0 hides and detaches both tap targets. Value 1 relabels the text and shows the hot
        // area but keeps the listeners from the comment_flag block. Value 2 relabels the text for
        // invoices and sends both taps to the adapter. Any other value leaves hotClickView's
        // visibility as the recycled row had it, since no earlier step sets it.
        if (order.getConsume_page_flag() == 0) {
            viewHolder.tvOrderComment.setVisibility(View.GONE);
            viewHolder.tvOrderComment.setOnClickListener(null);
            viewHolder.hotClickView.setVisibility(View.GONE);
            viewHolder.hotClickView.setOnClickListener(null);
        } else if (1 == order.getConsume_page_flag()) {
            viewHolder.tvOrderComment.setText(context.getString(R.string.consumption_evaluation));
            viewHolder.hotClickView.setVisibility(View.VISIBLE);
            viewHolder.invoiceRemindTip.setVisibility(View.GONE);
        } else if (2 == order.getConsume_page_flag()) {
            viewHolder.tvOrderComment.setText(context.getString(R.string.electronic_invoice));
            viewHolder.hotClickView.setVisibility(View.VISIBLE);
            viewHolder.tvOrderComment.setOnClickListener(view -> onElectronicInvoiceClick(view));
            viewHolder.hotClickView.setOnClickListener(view -> onHotClick(view));
        }

        // Both amounts are rounded half up through BigDecimal. A total of 3.5 shows as "3.50", and
        // a score of 7.5 shows as "8".
        viewHolder.tvOrderSum.setText(new BigDecimal(order.getTotalSum()).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
        viewHolder.tvOrderScore.setText(new BigDecimal(order.getScoreSum()).setScale(0, BigDecimal.ROUND_HALF_UP).toString());
        viewHolder.tvOrderMall.setText(order.getCompanyName());

        // timeAt is read with the pattern yyyyMMddHHmmss and shown with the pattern MM月dd日 HH:mm,
        // which drops the year and the seconds.
        Date date = DateUtils.parseDate(order.getTimeAt(), "yyyyMMddHHmmss");
        String dateString = DateUtils.format3(date, "MM月dd日 HH:mm");
        viewHolder.tvOrderDate.setText(dateString);
        // A null extra throws here and is only logged, so the banner keeps whatever visibility the
        // recycled holder had.
        try {
            if (choujiang.getStatus() == 1) {
                viewHolder.rl_choujiang.setVisibility(View.VISIBLE);
                viewHolder.tv_title.setText(choujiang.getTitle());
                // Banner taps are the only ones in this holder reported through onItemClick. Every
                // other tap that goes to the adapter uses onItemLongClick.
                viewHolder.rl_choujiang.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        transactionClickListener.onItemClick(v, getLayoutPosition());
                    }
                });
            } else {
                viewHolder.rl_choujiang.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This must be called before any tap arrives, because the click handlers call
     * transactionClickListener without a null check.
     */
    public void setOnClicked(TransactionAdapter.ItemClickListener listener) {
        transactionClickListener = listener;
    }

    public class ViewHolder {
        @BindView(R.id.iv_order_icon)
        ImageView ivOrderIcon;
        @BindView(R.id.tv_order_sum)
        TextView tvOrderSum;
        @BindView(R.id.tv_order_score)
        TextView tvOrderScore;
        @BindView(R.id.tv_order_mall)
        TextView tvOrderMall;
        @BindView(R.id.tv_order_date)
        TextView tvOrderDate;
        @BindView(R.id.tv_comment)
        TextView tvOrderComment;
        @BindView(R.id.view_tv_comment_hot)
        View hotClickView;
        @BindView(R.id.parent_root)
        ConstraintLayout root;
        @BindView(R.id.invoice_remind_tip)
        TextView invoiceRemindTip;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.rl_choujiang)
        RelativeLayout rl_choujiang;

        /**
         * ButterKnife.bind finds HolderTransaction$ViewHolder_ViewBinding by name and runs its
         * constructor, which fills every field above or throws if a view is missing.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
