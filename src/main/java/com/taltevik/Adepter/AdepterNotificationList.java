/*
 * Lists ModelNotification entries, each row showing a title and a date plus either a text body or
 * an image. The text body is used when getShayri_text is non-null and non-empty; otherwise a
 * non-empty getShayri_img is loaded with Glide into the image view. Rows get no click handling
 * here.
 */
package com.taltevik.Adepter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.taltevik.Model.ModelNotification;
import com.taltevik.R;
import com.taltevik.UtilData.ConstData;

import java.util.List;

public class AdepterNotificationList extends RecyclerView.Adapter<AdepterNotificationList.RecyclerViewHolder> {

    /**
     * Must be non-null, since getItemCount calls size() on it without a check.
     */
    List<ModelNotification> ListNotification;

    Context mContext;

    public AdepterNotificationList(Context mContext, List<ModelNotification> mNotification_model) {
        this.ListNotification = mNotification_model;
        this.mContext = mContext;
    }

    @Override
    @NonNull
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.notification_list_adepter, parent, false);

        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerViewHolder holder, final int position) {

        ConstData.setFadeAnimation(holder.itemView);

        // Title and date are set on every bind, whichever kind of body the row shows.
        holder.tvTitle.setText(ListNotification.get(position).getCategory_title());
        holder.tvTime.setText(ListNotification.get(position).getDate());

        // Text is checked first, so an entry with both text and image shows only the text. With
        // neither, the description and image views keep their earlier visibility and, for a
        // recycled row, their earlier content.
        if (ListNotification.get(position).getShayri_text() != null && !ListNotification.get(position).getShayri_text().equalsIgnoreCase("")) {
            holder.imgNotification.setVisibility(View.GONE);
            holder.tvDescription.setVisibility(View.VISIBLE);
            holder.tvDescription.setText(ListNotification.get(position).getShayri_text());
        } else if (ListNotification.get(position).getShayri_img() != null && !ListNotification.get(position).getShayri_img().equalsIgnoreCase("")){
            holder.tvDescription.setVisibility(View.GONE);
            holder.imgNotification.setVisibility(View.VISIBLE);
            // The default photo is displayed during loading and if the image fails to load.
            Glide.with(mContext)
                    .load(ListNotification.get(position).getShayri_img())
                    .error(R.drawable.default_photo)
                    .placeholder(R.drawable.default_photo)
                    .into(holder.imgNotification);
        }
    }

    @Override
    public int getItemCount() {
        return ListNotification.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        /**
         * Title, time, description text and notification image are found once per inflated row.
         */
        TextView tvDescription, tvTitle, tvTime;
        ImageView imgNotification;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDescription = itemView.findViewById(R.id.tvDescription);
            tvTime = itemView.findViewById(R.id.tvTime);
            imgNotification = itemView.findViewById(R.id.imgNotification);
        }
    }
}
