/*
 * Fills a RecyclerView with category rows from a list of ModelList, one row per entry, each
 * showing a title and an image loaded with Picasso. Tapping the image button or the surrounding
 * layout of a row does the same thing in both cases. It stores the category id in preferences
 * under ConstData.Category_Id, then opens ActivitySubCategoryList with the title and id as extras
 * and a fade transition. The list is held by reference, so changes the caller makes to it show up
 * once the adapter is notified.
 */
package com.taltevik.Adepter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevik.Activity.ActivitySubCategoryList;
import com.taltevik.Model.ModelList;
import com.taltevik.R;
import com.taltevik.UtilData.ConstData;
import com.taltevik.UtilData.PrefManager;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AdepterHomeList extends RecyclerView.Adapter<AdepterHomeList.RecyclerViewHolder> {

    /**
     * Backing rows; must be non-null, since getItemCount calls size() on it directly.
     */
    List<ModelList> arreyList;
    /**
     * Used for inflation, preference writes and starting activities; the click handlers cast it to
     * Activity, so it must be one or the cast throws ClassCastException.
     */
    Context context;

    public AdepterHomeList(Context context, List<ModelList> modelCategoryLists) {

        this.arreyList = modelCategoryLists;
        this.context = context;

    }


    @Override
    @NonNull
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.home_adepter, parent, false);

        return new RecyclerViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final RecyclerViewHolder holder, final int position) {

        // Runs the shared fade animation on every bind, including when a recycled row view is
        // reused while scrolling.
        ConstData.setFadeAnimation(holder.itemView);

        holder.title.setText(arreyList.get(position).getCategory_title());
        // The default photo is shown while the image downloads.
        Picasso.get()
                .load(arreyList.get(position).getCategory_image())
                .placeholder(R.drawable.default_photo)
                .into(holder.image);

        holder.imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Saves the tapped category's id to preferences before the new screen is started;
                // the same id also travels in the intent as the "Category_id" extra.
                PrefManager.setStringValue(context, ConstData.Category_Id, arreyList.get(position).getCategory_id());

                Intent intent = new Intent(context, ActivitySubCategoryList.class);
                intent.putExtra("Category_title",arreyList.get(position).getCategory_title());
                intent.putExtra("Category_id",arreyList.get(position).getCategory_id());
                context.startActivity(intent);
                ((Activity)context) .overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

            }
        });

        // Repeats the image button handler step for step, so a tap anywhere on the row layout
        // opens the same screen with the same extras.
        holder.ll_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PrefManager.setStringValue(context, ConstData.Category_Id, arreyList.get(position).getCategory_id());

                Intent intent = new Intent(context, ActivitySubCategoryList.class);
                intent.putExtra("Category_title",arreyList.get(position).getCategory_title());
                intent.putExtra("Category_id",arreyList.get(position).getCategory_id());
                context.startActivity(intent);
                ((Activity)context) .overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

            }
        });
    }

    @Override
    public int getItemCount() {
        return arreyList.size();
    }

    /**
     * Holds the four child views, looked up once per inflated row so that binding does not repeat
     * findViewById.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        CircleImageView image;
        ImageButton imageButton;
        LinearLayout ll_click;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            image = itemView.findViewById(R.id.image);
            imageButton = itemView.findViewById(R.id.imageButton);
            ll_click = itemView.findViewById(R.id.ll_click);

        }
    }
}
