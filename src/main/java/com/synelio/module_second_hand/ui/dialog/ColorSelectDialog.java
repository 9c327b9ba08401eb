/*
 * Bottom sheet where the user picks one or more standard colours loaded from SHApi's getColor. All
 * state lives in Builder: the loaded colours, the chosen ids, and the grid adapter over both.
 * setSelectColor preselects by id, create builds the dialog and starts the load, and Builder.show
 * or Builder.dismiss act only on a dialog made by create. On confirm, the listener gets the loaded
 * colours whose ids are chosen, in the server's order, and the dialog closes.
 */
package com.synelio.module_second_hand.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.billy.android.loading.Gloading;
import com.synelio.module_base.di.RequestUtils;
import com.synelio.module_base.http.exception.NetworkError;
import com.synelio.module_base.model.BaseResult;
import com.synelio.module_base.utils.ToastUtils;
import com.synelio.module_second_hand.R;
import com.synelio.module_second_hand.api.SHApi;
import com.synelio.module_second_hand.model.SecondHandGoods;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Bottom-anchored picker of the standard colours that the goods matches; several may be chosen.
 */
public class ColorSelectDialog extends Dialog {
    public ColorSelectDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * After the base show, it stretches the window to full width with wrapped height and anchors
     * it to the bottom of the screen.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    public static class Builder {
        /** Gets a new list of the chosen colours on confirm. */
        public interface OnColorListener {
            void onColor(List<SecondHandGoods.StandardColor> colors);
        }

        private Context context;
        private ColorSelectDialog dialog;
        private Gloading.Holder mHolder;
        private OnColorListener mListener;
        /**
         * Replaced as a whole by each successful load. The adapter reads this field, so notifying
         * it after the swap shows the new list.
         */
        private List<SecondHandGoods.StandardColor> mColors = new ArrayList<>();
        /** ids of the chosen colours */
        private List<String> mSelectIds = new ArrayList<>();
        private ColorViewAdapter mAdapter = new ColorViewAdapter();

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Replaces any earlier selection rather than adding to it. A null list throws
         * NullPointerException in the loop.
         */
        public Builder setSelectColor(List<SecondHandGoods.StandardColor> colors) {
            mSelectIds.clear();
            for (SecondHandGoods.StandardColor color : colors) mSelectIds.add(color.getId());
            return this;
        }

        /**
         * Sets the listener that confirm calls. Confirm calls it without a null check, so it must
         * be set before the user can confirm.
         */
        public Builder setOnAddressListener(OnColorListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Each call makes a new dialog and fetches the colours again. The Builder's selection and
         * adapter carry over.
         */
        public ColorSelectDialog create() {
            dialog = new ColorSelectDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.sh_dialog_color_select, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            RecyclerView rv_color = view.findViewById(R.id.sh_rv_color);
            // Four swatches per row.
            rv_color.setLayoutManager(new GridLayoutManager(context, 4));
            rv_color.setAdapter(mAdapter);
            // The loading, empty and failed states cover only the grid. Retry runs getColor again.
            mHolder = Gloading.getDefault().wrap(rv_color).withRetry(this::getColor);
            view.findViewById(R.id.sh_iv_close).setOnClickListener(v -> dismiss());
            // Keeps the loaded order and ignores chosen ids that are not among the loaded colours.
            // For example, loaded [red id 1, blue id 2, green id 3] with chosen ["3","1"] gives
            // [red, green].
            view.findViewById(R.id.sh_tv_sure).setOnClickListener(v -> {
                List<SecondHandGoods.StandardColor> selected = new ArrayList<>();
                for (SecondHandGoods.StandardColor color : mColors) {
                    if (mSelectIds.contains(color.getId())) selected.add(color);
                }
                // An empty choice shows a toast and leaves the dialog open.
                if (selected.size() == 0) {
                    ToastUtils.showShort("请选择颜色");
                    return;
                }
                mListener.onColor(selected);
                dismiss();
            });
            getColor();
            return dialog;
        }

        public void show() {
            if (dialog != null) dialog.show();
        }

        public void dismiss() {
            if (dialog != null) dialog.dismiss();
        }

        /**
         * Shows loading and then fetches. Success swaps in the list and shows either the empty
         * state or the grid, while an error or an unsuccessful reply shows the failed state with
         * retry.
         */
        private void getColor() {
            mHolder.showLoading();
            RequestUtils.create(SHApi.class)
                    .getColor()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<BaseResult<List<SecondHandGoods.StandardColor>>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            NetworkError.error(e);
                            mHolder.showLoadFailed();
                        }

                        @Override
                        public void onNext(BaseResult<List<SecondHandGoods.StandardColor>> data) {
                            if (data.isSuccess()) {
                                mColors = data.getData();
                                mAdapter.notifyDataSetChanged();
                                // Checked after the swap, so an empty result shows the empty state
                                // instead of a blank grid.
                                if (mColors.size() == 0) mHolder.showEmpty();
                                else mHolder.showLoadSuccess();
                            } else {
                                mHolder.showLoadFailed();
                            }
                        }
                    });
        }

        class ColorViewAdapter extends RecyclerView.Adapter<ColorViewAdapter.ViewHolder> {
            class ViewHolder extends RecyclerView.ViewHolder {
                View view_color;
                TextView tv_color;

                ViewHolder(View itemView) {
                    super(itemView);
                    view_color = itemView.findViewById(R.id.sh_view_color);
                    tv_color = itemView.findViewById(R.id.sh_tv_color);
                }
            }

            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
                return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sh_item_color, viewGroup, false));
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
                SecondHandGoods.StandardColor color = mColors.get(i);
                // Selection is recomputed from the ids on every bind, so a rebind reflects toggles
                // made elsewhere.
                boolean selected = mSelectIds.contains(color.getId());
                viewHolder.tv_color.setText(color.getName());
                viewHolder.tv_color.setTextColor(context.getResources().getColor(selected ? R.color.base_emz_red2 : R.color.base_emz_black1));
                viewHolder.itemView.setSelected(selected);
                // Any RuntimeException from parsing, such as the IllegalArgumentException for an
                // unrecognised colour string, falls back to light grey instead of crashing the
                // bind.
                try {
                    viewHolder.view_color.setBackgroundColor(Color.parseColor(color.getValue()));
                } catch (RuntimeException e) {
                    viewHolder.view_color.setBackgroundColor(Color.LTGRAY);
                }
                viewHolder.itemView.setOnClickListener(v -> {
                    // remove returns false when the id is absent, and the id is then added, so
                    // each tap toggles the choice.
                    if (!mSelectIds.remove(color.getId())) mSelectIds.add(color.getId());
                    // The holder's current position is used instead of the bound index i, because
                    // the item may have moved since it was bound.
                    notifyItemChanged(viewHolder.getAdapterPosition());
                });
            }

            @Override
            public int getItemCount() {
                return mColors.size();
            }
        }
    }
}
