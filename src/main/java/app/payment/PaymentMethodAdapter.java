/*
 * RecyclerView adapter that lists payment methods from a fixed list of PaymentMethodType values.
 * Each row is inflated from item_payment_method and gets a title and icon chosen by the value's
 * ordinal. Row clicks are forwarded as the row's adapter position to the optional
 * itemClickListener. The listener is read at click time, so it can be assigned after the adapter
 * is attached.
 */
package app.payment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import java.util.List;
import mx.youfix.client.R;

public final class PaymentMethodAdapter extends RecyclerView.Adapter {
    /**
     * Stored as passed, with an unchecked cast and no copy. Later changes to the caller's list
     * show through, but the adapter gets no change notification for them.
     */
    public final List<PaymentMethodType> items;
    /**
     * When null, clicks are ignored.
     */
    public Function1<? super Integer, Unit> itemClickListener;

    public PaymentMethodAdapter(List<? extends PaymentMethodType> list) {
        this.items = (List<PaymentMethodType>) list;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        return new PaymentMethodViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_payment_method, viewGroup, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        PaymentMethodViewHolder paymentMethodViewHolder = (PaymentMethodViewHolder) holder;
        PaymentMethodType paymentMethodType = this.items.get(i);
        // Selection is by ordinal: 0, 1 and 2 each set a fixed title string and icon drawable. The
        // declaration order of PaymentMethodType must stay in step with these cases. Other
        // ordinals leave the title and icon untouched.
        switch (paymentMethodType.ordinal()) {
            case 0:
                paymentMethodViewHolder.setTitle(R.string.payment_method_cards);
                paymentMethodViewHolder.setIcon(R.drawable.ic_payment_cards);
                return;
            case 1:
                paymentMethodViewHolder.setTitle(R.string.payment_method_cards_list);
                paymentMethodViewHolder.setIcon(R.drawable.ic_payment_cards_list);
                return;
            case 2:
                paymentMethodViewHolder.setTitle(R.string.payment_method_visa_pay);
                paymentMethodViewHolder.setIcon(R.drawable.ic_payment_visa_pay);
                return;
            default:
                return;
        }
    }

    public final class PaymentMethodViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        public final ImageView iconView;
        public final TextView titleView;

        public PaymentMethodViewHolder(View view) {
            super(view);
            this.itemView = view;
            this.titleView = (TextView) view.findViewById(R.id.payment_method_title);
            this.iconView = (ImageView) view.findViewById(R.id.payment_method_icon);
            // One listener is created per holder. It looks up the position on each click instead
            // of capturing it here, so the position stays correct after rows move.
            view.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View clickedView) {
                    PaymentMethodAdapter.PaymentMethodViewHolder.handleClick(PaymentMethodAdapter.this, PaymentMethodViewHolder.this, clickedView);
                }
            });
        }

        /**
         * getAdapterPosition() can return RecyclerView.NO_POSITION (-1) during removal or before
         * layout, and that value is passed on unchanged.
         */
        public static final void handleClick(PaymentMethodAdapter paymentMethodAdapter, PaymentMethodViewHolder paymentMethodViewHolder, View view) {
            Function1 configureBlock = paymentMethodAdapter.itemClickListener;
            if (configureBlock != null) {
                configureBlock.invoke(Integer.valueOf(paymentMethodViewHolder.getAdapterPosition()));
            }
        }

        public final void setIcon(int i) {
            // Resources are resolved against the item view's context, so that context's theme
            // applies.
            this.iconView.setImageDrawable(ContextCompat.getDrawable(this.itemView.getContext(), i));
        }

        public final void setTitle(int i) {
            this.titleView.setText(this.itemView.getContext().getString(i));
        }
    }
}
