/*
 * Lists greeting texts for a gift card as tappable rows, with the selected state stored on each
 * GreetingText object rather than in the adapter. A tap reports the position and message to
 * OnBlessClickListener without changing the selection. selectGreeting and clearSelection change
 * the flags on the objects and redraw all rows. Because the flags live on the shared objects, they
 * stay with the list passed to setData and survive rebinding.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.response.entity.GiftCard;

import java.util.List;

public class GiftCardSendBlessAdapter extends RecyclerView.Adapter {
    public interface OnBlessClickListener{
        void onBlessClick(int position , String bless);
    }

    private Context context;
    private List<GiftCard.GreetingText> greetings;
    OnBlessClickListener itemClickListener;

    public GiftCardSendBlessAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return greetings == null ? 0 : greetings.size();
    }

    /**
     * Clears every flag first, so at most one greeting stays selected; a position out of range,
     * such as -1 or the list size, leaves none selected.
     */
    public void selectGreeting(int pos){
        if(StringUtils.isEmpty(greetings))return;
        for(GiftCard.GreetingText gt:greetings){
            gt.setSelect(false);
        }
        if(pos>=0&&pos<greetings.size())greetings.get(pos).setSelect(true);
        // A full refresh is used because both the previously selected row and the newly selected
        // row may change.
        notifyDataSetChanged();
    }

    public void clearSelection(){
        if(StringUtils.isEmpty(greetings))return;
        for(GiftCard.GreetingText gt:greetings){
            gt.setSelect(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof BlessHolder){
            ((BlessHolder) holder).bind(greetings.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context)
                .inflate(R.layout.holder_gift_card_send_right_bless,parent,false);
        return new BlessHolder(root);
    }

    public void setOnItemClickListener(OnBlessClickListener l){
        this.itemClickListener = l;
    }

    public void setData(List<GiftCard.GreetingText> greetings){
        this.greetings = greetings;
    }

    class BlessHolder extends RecyclerView.ViewHolder{
        private TextView flagView;
        private TextView blessView;

        public BlessHolder(@NonNull View itemView) {
            super(itemView);
            flagView = itemView.findViewById(R.id.tv_select_flag);
            blessView = itemView.findViewById(R.id.text_bless);

            // The listener is read at click time, so it can be set after the holders are created.
            itemView.setOnClickListener(v -> {
                if(itemClickListener==null||StringUtils.isEmpty(greetings))return;
                // getAdapterPosition is -1 when the holder is no longer bound, and the range check
                // below drops such taps along with any index past the end.
                int pos = getAdapterPosition();
                if(pos>=0&&pos<greetings.size())
                    itemClickListener.onBlessClick(pos,greetings.get(pos).getMsg());
            });
        }

        private void bind(GiftCard.GreetingText gt){
            flagView.setSelected(gt.isSelect());
            blessView.setText(gt.getMsg());
        }
    }
}
