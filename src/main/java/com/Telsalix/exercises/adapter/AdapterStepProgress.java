/*
 * Draws a row of size step markers. Those before pos take the color1 of the list data picked by
 * getPos, and the rest take the step_undone colour. The data is fetched once in the constructor
 * and reused for every bind.
 */
package com.Telsalix.exercises.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.Telsalix.exercises.R;
import com.Telsalix.exercises.Utils;
import com.Telsalix.exercises.model.ModelMultiListData;

public class AdapterStepProgress extends RecyclerView.Adapter<AdapterStepProgress.MyViewHolder> {

    /**
     * size is the number of markers; pos is how many of them count as done.
     */
    private int size, pos;
    private Activity activity;
    private ModelMultiListData modelMultiListData;

    public AdapterStepProgress(int size, Activity activity, int pos, int getPos) {
        this.size = size;
        this.activity = activity;
        this.pos = pos;
        // color1 must be a string Color.parseColor accepts, such as "#RRGGBB", or binding a done
        // step throws IllegalArgumentException.
        this.modelMultiListData = Utils.getListByPos(getPos, activity);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_step_progress, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Steps before the current exercise are done and take the card's colour
        if (position < pos) {
            // With size 10 and pos 3, rows 0 to 2 get color1 and rows 3 to 9 get the undone
            // colour.
            holder.viewStep.setBackgroundColor(Color.parseColor(modelMultiListData.color1));
        } else {
            holder.viewStep.setBackgroundColor(ContextCompat.getColor(activity, R.color.step_undone));
        }
    }

    @Override
    public int getItemCount() {
        return size;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        View viewStep;

        public MyViewHolder(View itemView) {
            super(itemView);
            viewStep = itemView.findViewById(R.id.viewStep);
        }
    }
}
