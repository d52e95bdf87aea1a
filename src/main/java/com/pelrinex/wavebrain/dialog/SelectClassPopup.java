/*
 * Shows an attach-style popup listing ClassModel names in a RecyclerView. The list given to the
 * constructor feeds both the adapter and the click handler, so a clicked position indexes the same
 * list. A tap passes that model and its position to the listener, if there is one, and then
 * dismisses. Row colour depends on Account.isExpireTime().
 */
package com.pelrinex.wavebrain.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.core.AttachPopupView;
import com.pelrinex.wavebrain.R;
import com.pelrinex.wavebrain.account.Account;
import com.pelrinex.wavebrain.model.ClassModel;

import java.util.List;

public class SelectClassPopup extends AttachPopupView {
    private Context mContext;
    private SelectClickListener selectClickListener;
    /**
     * Held by reference and passed unchanged to MyAdapter, so adapter rows and mList.get(position)
     * refer to the same objects.
     */
    private List<ClassModel> mList = null;

    public SelectClassPopup(@NonNull Context context, List<ClassModel> list, SelectClickListener selectClickListener) {
        super(context);
        this.mList = list;
        this.mContext = context;
        this.selectClickListener = selectClickListener;

    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView recyclerView = findViewById(R.id.mRecyclerViw);
        MyAdapter adapter = new MyAdapter(mList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                if (selectClickListener != null) {
                    selectClickListener.onSelect(mList.get(position), position);
                }
                // Dismisses on every tap, including when no listener was given.
                SelectClassPopup.this.dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected Drawable getPopupBackground() {
        // A ColorDrawable built with no colour has colour 0, fully transparent, so the popup
        // layout draws its own look.
        return new ColorDrawable();
    }

    public class MyAdapter extends BaseQuickAdapter<ClassModel, BaseViewHolder> {

        public MyAdapter(@Nullable List<ClassModel> data) {
            super(R.layout.item_selectclass, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ClassModel item) {
            // Expired: row 0 keeps the blue and every later row uses textSecond; not expired: all
            // rows are blue. Example: expired with three classes gives blue, textSecond,
            // textSecond. This changes colour only; taps on any row still go through.
            if (Account.isExpireTime() && helper.getLayoutPosition() != 0) {
                helper.setTextColor(R.id.className,mContext.getResources().getColor(R.color.textSecond));
            } else {
                helper.setTextColor(R.id.className, Color.parseColor("#016db8"));
            }
            helper.setText(R.id.className, item.getClassName());
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_selectclasspopup;
    }




    public interface SelectClickListener {
        void onSelect(ClassModel classModel, int position);
    }
}
