/*
 * Lists workout entries as RecyclerView rows with an animated exercise image, its name and the
 * entry's duration. Each bind looks up the entry's exercise_id through the DataManager from
 * getInstance, opening and closing it around that single query. It then loads the GIF with Glide
 * from the asset path or from a fallback drawable. Taps on a whole row are reported, with the
 * row's adapter position, to the clickInterface set through setListeners.
 */
package com.Telsalix.exercises.adapter;

import android.app.Activity;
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

public class AdapterWorkoutList extends RecyclerView.Adapter<AdapterWorkoutList.MyViewHolder> {

    private Activity activity;
    private List<ModelWorkoutList> workoutLists;
    private clickInterface anInterface;
    private DataManager dataManager;

    public AdapterWorkoutList(Activity activity, List<ModelWorkoutList> workoutLists) {
        this.activity = activity;
        this.workoutLists = workoutLists;
        this.dataManager = DataManager.getInstance(activity);
    }

    public void setListeners(clickInterface objInterface) {
        anInterface = objInterface;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_workout_level, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The database is opened and closed around every bind, so each bound row costs one open,
        // one query and one close. The detail is read before close and used afterwards.
        dataManager.open();
        ModelExerciseDetail exerciseDetail = dataManager.getExerciseDetail(workoutLists.get(position).exercise_id);
        dataManager.close();

        // An empty or null image name falls back to a bundled GIF. Otherwise the path is
        // ASSET_GIF_PATH, then the name, then EXTENSION.
        if (!TextUtils.isEmpty(exerciseDetail.exercise_img))
            Glide.with(activity).asGif().load(Utils.ASSET_GIF_PATH + exerciseDetail.exercise_img + Utils.EXTENSION).into(holder.imgWorkoutExercise);
        else {
            Glide.with(activity).asGif().load(R.drawable.bench_dips1).into(holder.imgWorkoutExercise);
        }
        holder.tvTitle.setText(exerciseDetail.exercise_name);
        holder.tvTime.setText(workoutLists.get(position).duration);
    }

    @Override
    public int getItemCount() {
        return workoutLists.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imgWorkoutExercise;
        TextView tvTitle, tvTime;

        public MyViewHolder(View itemView) {
            super(itemView);
            imgWorkoutExercise = itemView.findViewById(R.id.imgWorkoutExercise);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (anInterface != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
                // removed or before layout, and that value is passed on as is.
                anInterface.onRecItemClick(v, this.getAdapterPosition());
            }
        }
    }

    public interface clickInterface {
        void onRecItemClick(View v, int position);
    }
}
