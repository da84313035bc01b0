/*
 * Shows the entries of a single ModelLatest object as rows, where each row is either a text block
 * or an image, picked by which field of the entry is filled. Tapping either block opens
 * ActivityLatest with only the row's current adapter position as the "position" extra. The item
 * count comes from mData, and a null list is treated as empty.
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
import com.taltevik.Activity.ActivityLatest;
import com.taltevik.Model.ModelLatest;
import com.taltevik.R;
import com.taltevik.UtilData.ConstData;

public class AdepterLatestList extends RecyclerView.Adapter<AdepterLatestList.RecyclerViewHolder> {


    /**
     * Wrapper whose mData list supplies the rows; the object itself must be non-null, though mData
     * may be null.
     */
    ModelLatest mModelLatest;
    Context context;

    public AdepterLatestList(Context context, ModelLatest mModelLatest) {
        this.mModelLatest = mModelLatest;
        this.context = context;
    }

    @Override
    @NonNull
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.latest_adp, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerViewHolder holder, int position) {

        // Only reached for positions below getItemCount, so a null mData never gets here.
        ModelLatest.Data mData = mModelLatest.mData.get(position);

        ConstData.setFadeAnimation(holder.itemView);

        // Text wins over image, so an entry with both filled shows only the text block. An entry
        // that has neither leaves both blocks at whatever visibility the layout or the previous
        // binding of this holder set.
        if (mData.mText != null && !mData.mText.equalsIgnoreCase("")) {
            holder.tvText.setText(mData.mText);
            holder.llImageClick.setVisibility(View.GONE);
            holder.llTextClick.setVisibility(View.VISIBLE);

        } else if (mData.mImage != null && !mData.mImage.equalsIgnoreCase("")) {
            // Glide shows the default photo while loading and also when the load fails.
            Glide.with(context)
                    .load(mData.mImage)
                    .error(R.drawable.default_photo)
                    .placeholder(R.drawable.default_photo)
                    .into(holder.ivImage);

            holder.llTextClick.setVisibility(View.GONE);
            holder.llImageClick.setVisibility(View.VISIBLE);
        }

        holder.llTextClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, ActivityLatest.class);
                // The position is read at tap time rather than bind time, so it reflects moves
                // since binding; it can be RecyclerView.NO_POSITION (-1) while the row is being
                // removed.
                intent.putExtra("position", holder.getAdapterPosition());
                context.startActivity(intent);

            }
        });

        holder.llImageClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, ActivityLatest.class);
                intent.putExtra("position", holder.getAdapterPosition());
                context.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        // With a null mData this returns 0, so onBindViewHolder is never called.
        if (mModelLatest.mData != null) {
            return mModelLatest.mData.size();
        } else {
            return 0;
        }
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        TextView tvText;
        ImageView ivImage;
        LinearLayout llTextClick;
        LinearLayout llImageClick;
        View mView;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);

            this.mView = itemView;

            llTextClick = itemView.findViewById(R.id.llTextClick);
            llImageClick = itemView.findViewById(R.id.llImageClick);
            tvText = itemView.findViewById(R.id.tvText);
            ivImage = itemView.findViewById(R.id.ivImage);
        }
    }
}
