/*
 * Shows the ModelList entries of one category as rows that are either a text block or an image,
 * depending on which field of the entry is filled. The language id, category id and toolbar title
 * are given once at construction and shared by every row. A tap on either block opens
 * ActivityViewSubCategory with the row's adapter position plus those three strings. The opened
 * screen therefore receives both the index and the context of the list.
 */
package com.taltevik.Adepter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.taltevik.Activity.ActivityViewSubCategory;
import com.taltevik.Model.ModelList;
import com.taltevik.R;
import com.taltevik.UtilData.ConstData;

import java.util.List;

public class AdepterSubCategoryList extends RecyclerView.Adapter<AdepterSubCategoryList.RecyclerViewHolder> {

    List<ModelList> arreyList;
    Context context;
    /**
     * Fixed for the adapter's lifetime and copied unchanged into every click intent.
     */
    String strLanguageId, strCategoryId, strToolbarTitle;

    public AdepterSubCategoryList(Context context, List<ModelList> modelLists, String strLanguageId, String strCategoryId, String strToolbarTitle) {

        arreyList = modelLists;
        this.context = context;
        this.strLanguageId = strLanguageId;
        this.strCategoryId = strCategoryId;
        this.strToolbarTitle = strToolbarTitle;

    }

    @Override
    @NonNull
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.sub_category_list_adepter, parent, false);

        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerViewHolder holder, final int position) {

        ConstData.setFadeAnimation(holder.itemView);

        // Read once per bind so that each getter call below works on the same entry.
        ModelList modelList = arreyList.get(position);

        // Text takes priority: an entry with text "abc" and an image URL shows only "abc" in
        // tvText. With neither set, both blocks keep the visibility from the previous binding of
        // this holder.
        if (modelList.getText() != null && !modelList.getText().equalsIgnoreCase("")) {

            holder.tvText.setText(modelList.getText());
            holder.llImageClick.setVisibility(View.GONE);
            holder.llTextClick.setVisibility(View.VISIBLE);

        } else if (modelList.getImage() != null && !modelList.getImage().equalsIgnoreCase("")) {

            holder.llTextClick.setVisibility(View.GONE);
            holder.llImageClick.setVisibility(View.VISIBLE);

            // The default photo covers both the loading period and a failed load.
            Glide.with(context)
                    .load(modelList.getImage())
                    .error(R.drawable.default_photo)
                    .placeholder(R.drawable.default_photo)
                    .into(holder.ivImage);

        }

        // Handlers are set again on every bind, replacing those left by the previous row that used
        // this holder. Because they read getAdapterPosition at tap time, they do not rely on the
        // bind-time position.
        holder.llTextClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, ActivityViewSubCategory.class);
                intent.putExtra("position", holder.getAdapterPosition());
                intent.putExtra("LanguageId", strLanguageId);
                intent.putExtra("CategoryId", strCategoryId);
                intent.putExtra("ToolbarTitle", strToolbarTitle);
                context.startActivity(intent);

            }
        });

        holder.llImageClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same extras as the text handler in a different order; put order does not matter
                // for an Intent's extras.
                Intent intent = new Intent(context, ActivityViewSubCategory.class);
                intent.putExtra("position", holder.getAdapterPosition());
                intent.putExtra("CategoryId", strCategoryId);
                intent.putExtra("LanguageId", strLanguageId);
                intent.putExtra("ToolbarTitle", strToolbarTitle);
                context.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        // Must be non-null, since size() is called directly.
        return arreyList.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        TextView tvText;
        ImageView ivImage;
        LinearLayout llTextClick, llImageClick;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);

            tvText = itemView.findViewById(R.id.tvText);
            llTextClick = itemView.findViewById(R.id.llTextClick);
            llImageClick = itemView.findViewById(R.id.llImageClick);
            ivImage = itemView.findViewById(R.id.ivImage);
        }
    }
}
