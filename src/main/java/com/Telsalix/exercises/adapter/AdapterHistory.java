/*
 * Lists the exercises of one workout for a history screen. Each row shows the exercise's name, an
 * animated GIF and a mark saying whether the exercise was recorded for a given date. The
 * constructor loads that date's recorded exercise ids once through DataManager. Each bind then
 * opens the database again to fetch the exercise's details. When a clickInterface is set, row taps
 * report the position and the list item's id.
 */
package com.Telsalix.exercises.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Telsalix.exercises.R;
import com.Telsalix.exercises.Utils;
import com.Telsalix.exercises.data.DataManager;
import com.Telsalix.exercises.model.ModelExerciseDetail;
import com.Telsalix.exercises.model.ModelWorkoutList;
import com.bumptech.glide.Glide;

import java.util.List;

public class AdapterHistory extends RecyclerView.Adapter<AdapterHistory.MyViewHolder> {
    private clickInterface interfaceObj;
    private List<ModelWorkoutList> list;
    private Context context;
    /**
     * Shared DataManager instance; every use here is wrapped in open and close.
     */
    private DataManager manager;
    /**
     * Exercise ids recorded for the constructor's date, held as strings; they are read once, so a
     * later history change needs a new adapter.
     */
    private List<String> historyList;

    public AdapterHistory(List<ModelWorkoutList> list, Context context,String historyDate) {
        this.list = list;
        this.context = context;
        manager = DataManager.getInstance(context);
        manager.open();
        // The history query runs while the adapter is built, before any row binds.
        historyList= manager.getAllHistoryExercise(historyDate);
        manager.close();

    }

    public void setListeners(clickInterface objInterface) {
        interfaceObj = objInterface;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.history_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Each bind does its own database lookup, and the result must be non-null because its
        // fields are read right after.
        manager.open();
        ModelExerciseDetail exerciseDetail= manager.getExerciseDetail(list.get(position).exercise_id);
        manager.close();
        String name=exerciseDetail.exercise_name;
        // Green check for exercises recorded in the history, red otherwise
        if(historyList.contains(String.valueOf(list.get(position).exercise_id)))
        {
            // Ids are compared as text, so an exercise_id of 12 matches the stored entry "12".
            holder.img_done.setImageResource(R.drawable.ic_check_green);
        }
        else
        {
            holder.img_done.setImageResource(R.drawable.ic_check_red);
        }
        // Concatenating with "" turns a null name into the text "null" instead of passing null to
        // setText.
        holder.tv_title.setText(""+name);
        // With an image name, the asset path is ASSET_GIF_PATH + name + EXTENSION; without one, a
        // bundled drawable is loaded as the GIF.
        if (!TextUtils.isEmpty(exerciseDetail.exercise_img))
            Glide.with(this.context).asGif().load(Utils.ASSET_GIF_PATH + exerciseDetail.exercise_img + Utils.EXTENSION).into(holder.img_exercise);
        else {
            Glide.with(this.context).asGif().load(R.drawable.bench_dips1).into(holder.img_exercise);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_title;
        ImageView img_exercise, img_done;


        MyViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            img_exercise = itemView.findViewById(R.id.img_exercise);
            img_done = itemView.findViewById(R.id.img_done);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (interfaceObj != null) {
                // Reports the list item's id, not the exercise_id used for the detail lookup.
                interfaceObj.onRecItemClick(this.getAdapterPosition(), list.get(this.getAdapterPosition()).id);
            }
        }
    }
    public interface clickInterface {
        void onRecItemClick(int position,int exerciseId);
    }

}
