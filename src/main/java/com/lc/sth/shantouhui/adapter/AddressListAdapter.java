/*
 * Binds address records (AddressListBody.DataBean) into a RecyclerView through the helper's
 * AppRecyclerAdapter. The constructor maps that data class to the AddressListView holder. Each row
 * shows name, phone, province and detail address, and marks a record whose status is 1 as the
 * default. Taps go three ways: the default selector and the row body go to the OnMrClickListener
 * set on the adapter, and the edit icon starts AddNewAddressActivity directly with the record. The
 * listener is optional; when none is set, default and row taps do nothing.
 */
package com.lc.sth.shantouhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.AddNewAddressActivity;
import com.lc.sth.shantouhui.request.AddressListBody;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class AddressListAdapter extends AppRecyclerAdapter {
    public AddressListAdapter(Object object) {
        super(object);
        // Only DataBean items get a holder from this registration; the holder's layout and bound
        // views come from resourceId and the @BoundView fields below.
        addItemHolder(AddressListBody.DataBean.class, AddressListView.class);
    }


    /**
     * Instance field that holders reach by casting their adapter reference, so AddressListView
     * only works inside an AddressListAdapter.
     */
    private  OnMrClickListener mOnMrClickListener;

    public  void setOnMrClickListener(OnMrClickListener mOnScClickListener){
        this.mOnMrClickListener=mOnScClickListener;
    }

    /**
     * onMr gets the address id when the default selector is tapped; onItem gets the whole record
     * when the row body is tapped.
     */
    public interface  OnMrClickListener{
            void onMr(int id);
            void onItem(AddressListBody.DataBean dataBean);
    }

    public static class AddressListView extends ViewHolder<AddressListBody.DataBean> {

        public AddressListView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @BoundView(R.id.tv_name)
        private TextView tv_name;
        @BoundView(R.id.tv_phone)
        private TextView tv_phone;
        @BoundView(R.id.tv_start_address)
        private TextView tv_start_address;
        @BoundView(R.id.tv_end_address)
        private TextView tv_end_address;
        @BoundView(R.id.tv_default)
        private TextView tv_default;
        @BoundView(value = R.id.iv_default,isClick =true)
        private ImageView iv_default;
        @BoundView(value = R.id.iv_edit,isClick =true)
        private ImageView iv_edit;
        @BoundView(value = R.id.ll_default_select)
        private LinearLayout ll_default_select;

        @Override
        public int resourceId() {
            return R.layout.item_address;
        }

        @Override
        public void load(int position, AddressListBody.DataBean data) {
            tv_name.setText(data.getName());
            tv_phone.setText(data.getPhone());
            tv_start_address.setText(data.getProv());
            tv_end_address.setText(data.getAddress());
            // Only status 1 counts as default; any other value hides the label and shows the
            // unselected icon. Both branches set both views, so a recycled holder never keeps the
            // previous row's state.
            if (data.getStatus()==1){
                tv_default.setVisibility(View.VISIBLE);
                iv_default.setImageResource(R.mipmap.chongzhi_xuanzhong);
            }else{
                tv_default.setVisibility(View.GONE);
                iv_default.setImageResource(R.mipmap.chongzhi_weixuanzhong);
            }




            // Listeners are attached again on every load, so each closure captures this bind's
            // data and not the data from an earlier use of the recycled holder.
            ll_default_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (((AddressListAdapter) adapter).mOnMrClickListener != null){
                        Log.e("默认地址::", "" + data.getId());
                        ((AddressListAdapter) adapter).mOnMrClickListener.onMr(data.getId());
                    }
                }
            });
            //编辑
            iv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the mode flag addOrAlter as 2 plus the record itself; this putExtra
                    // overload compiles only because DataBean is Serializable or Parcelable.
                    Intent intent=new Intent(context,AddNewAddressActivity.class);
                    intent.putExtra("addOrAlter",2);
                    intent.putExtra("addressBean", data);
                    context.startActivity(intent);
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (((AddressListAdapter) adapter).mOnMrClickListener != null){
                        ((AddressListAdapter) adapter).mOnMrClickListener.onItem(data);
                    }
                }
            });
        }
    }
}
