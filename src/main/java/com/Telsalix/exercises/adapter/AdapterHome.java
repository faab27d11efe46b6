/*
 * Builds the home screen's list of workout entries. Each row shows a background image, a title and
 * a side image, and the side that holds the image flips from row to row. Taps hand back the
 * position and the whole ModelMultiListData item to the clickInterfaces listener set through
 * setListeners.
 */
package com.Telsalix.exercises.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Telsalix.exercises.R;
import com.Telsalix.exercises.model.ModelMultiListData;

import java.util.List;

public class AdapterHome extends RecyclerView.Adapter<AdapterHome.MyViewHolder> {

    /**
     * The Activity is kept and used as the Context for inflating rows.
     */
    private Activity context;
    private List<ModelMultiListData> modelMultiListData;
    private clickInterfaces interfaces;

    public AdapterHome(List<ModelMultiListData> list, Activity context) {
        this.modelMultiListData = list;
        this.context = context;
    }

    public void setListeners(clickInterfaces objInterface) {
        interfaces = objInterface;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_home, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // btnBgImage and subImage are used as drawable resource ids.
        holder.relWorkout.setBackgroundResource(modelMultiListData.get(position).btnBgImage);
        holder.tvWorkout.setText(modelMultiListData.get(position).title);

        // Alternate the side of the sub image on every row
        if (position % 2 == 0) {
            // Even positions show the image on the right, so position 3 shows it on the left; both
            // views are set every time because recycled holders keep the visibility from their
            // previous row.
            holder.imgLeft.setVisibility(View.GONE);
            holder.imgRight.setVisibility(View.VISIBLE);
            holder.imgRight.setImageResource(modelMultiListData.get(position).subImage);
        } else {
            holder.imgLeft.setVisibility(View.VISIBLE);
            holder.imgRight.setVisibility(View.GONE);
            holder.imgLeft.setImageResource(modelMultiListData.get(position).subImage);
        }

    }

    @Override
    public int getItemCount() {
        return modelMultiListData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imgRight, imgLeft;
        TextView tvWorkout;
        LinearLayout relWorkout;

        public MyViewHolder(View itemView) {
            super(itemView);

            imgRight = itemView.findViewById(R.id.imgRight);
            imgLeft = itemView.findViewById(R.id.imgLeft);
            tvWorkout = itemView.findViewById(R.id.tvWorkout);
            relWorkout = itemView.findViewById(R.id.relWorkout);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (interfaces != null) {
                // The position is read at tap time and is used both as the reported value and to
                // pick the item.
                interfaces.onRecItemClick(this.getAdapterPosition(), modelMultiListData.get(this.getAdapterPosition()));
            }
        }
    }

    /**
     * The host gets the whole item, so it can act without looking it up again.
     */
    public interface clickInterfaces {
        void onRecItemClick(int position, ModelMultiListData modelMultiListData);
    }
}
