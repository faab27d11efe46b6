/*
 * Lists exercises that can be picked for a workout, each with a checkbox and a rest duration
 * changed in steps of five. Selection comes from the static
 * ActivitySelectExercise.selectedIdslist. A row whose id is in that list binds as checked, with
 * its rest duration loaded from DataManager for this workoutId. Checking a row passes its id and
 * the shown duration to onAddClick, and unchecking it calls onDeleteClick. The plus and minus
 * buttons change the shown value; for selected rows only, they also write it to the database and
 * rebind all rows.
 */
package com.Telsalix.exercises.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Telsalix.exercises.ActivitySelectExercise;
import com.Telsalix.exercises.R;
import com.Telsalix.exercises.Utils;
import com.Telsalix.exercises.data.DataManager;
import com.Telsalix.exercises.model.ModelDailyExerciseRest;
import com.Telsalix.exercises.model.ModelExercise;
import com.Telsalix.exercises.model.ModelExerciseDetail;
import com.bumptech.glide.Glide;

import java.util.List;

public class AdapterPagerCat extends RecyclerView.Adapter<AdapterPagerCat.MyViewHolder> {

    private Context context;
    private List<ModelExercise> exerciseList;
    private clickInterfaces objClick;
    private DataManager dataManager;
    /**
     * Workout whose rest entries are read and updated; it is passed with every rest query and
     * update.
     */
    private int workoutId;

    public AdapterPagerCat(List<ModelExercise> exerciseList, Context context, int workoutId) {
        this.exerciseList = exerciseList;
        this.workoutId = workoutId;
        this.context = context;
        dataManager = DataManager.getInstance(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_cat_pager_select, parent, false);
        return new MyViewHolder(itemView);
    }

    public void setListeners(clickInterfaces objInterface) {
        objClick = objInterface;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {
        dataManager.open();
        // The exercise detail must exist, since its name and image are read without a check.
        ModelExerciseDetail exerciseDetail = dataManager.getExerciseDetail(exerciseList.get(position).exercise_id);
        dataManager.close();

        myViewHolder.tv_name.setText(exerciseDetail.exercise_name);
        if (!TextUtils.isEmpty(exerciseDetail.exercise_img))
            Glide.with(this.context).asGif().load(Utils.ASSET_GIF_PATH + exerciseDetail.exercise_img + Utils.EXTENSION).into(myViewHolder.img_exercise);
        else {
            Glide.with(this.context).asGif().load(R.drawable.bench_dips1).into(myViewHolder.img_exercise);
        }
        myViewHolder.checkExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // isChecked already holds the new state when the click listener runs, so this
                    // branch is the box being ticked.
                    if (myViewHolder.checkExercise.isChecked()) {
                        // An add is reported only when a listener is set and the duration text is
                        // non-empty and positive; for example "15" sends 15, while "0" sends
                        // nothing.
                        if (objClick != null && !TextUtils.isEmpty(myViewHolder.tv_duration.getText().toString())) {
                            int duration = Integer.parseInt(myViewHolder.tv_duration.getText().toString());
                            if (duration > 0) {
                                objClick.onAddClick(myViewHolder.itemView, exerciseList.get(position).id, duration);
                            }
                        }
                    } else {
                        if (objClick != null) {
                            objClick.onDeleteClick(myViewHolder.itemView, exerciseList.get(position).id);
                        }
                    }


                } catch (NumberFormatException e) {
                    // Non-numeric duration text lands here, so the click reports nothing while the
                    // box stays ticked.
                    e.printStackTrace();
                }

            }
        });
        // Rest duration changes in steps of 5 and is saved only for selected exercises
        myViewHolder.btnAddRest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text view is the only source of the current value, so for example 10 becomes
                // 15 and is shown at once.
                int duration = Integer.parseInt(myViewHolder.tv_duration.getText().toString());

                duration = duration + 5;
                myViewHolder.tv_duration.setText(String.valueOf(duration));
                // The database is written only for ids in selectedIdslist; for other rows only the
                // shown text changes.
                if (ActivitySelectExercise.selectedIdslist.contains(exerciseList.get(position).id)) {
                    dataManager.open();
                    dataManager.updateWorkoutRestData(duration, exerciseList.get(position).id, workoutId);
                    dataManager.close();
                    // All rows are rebound after the write so each one reloads its state from the
                    // selection list and database.
                    notifyDataSetChanged();
                }
            }
        });
        myViewHolder.btnRemoveRest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int duration = Integer.parseInt(myViewHolder.tv_duration.getText().toString());
                // Five is the floor, so 10 goes to 5, while 5 and anything below stay unchanged.
                if (duration > 5) {
                    duration = duration - 5;
                    myViewHolder.tv_duration.setText(String.valueOf(duration));
                    if (ActivitySelectExercise.selectedIdslist.contains(exerciseList.get(position).id)) {
                        dataManager.open();
                        dataManager.updateWorkoutRestData(duration, exerciseList.get(position).id, workoutId);
                        dataManager.close();
                        notifyDataSetChanged();
                    }
                }

            }
        });
        // setChecked does not fire the checkbox's OnClickListener, so restoring the state here
        // reports nothing to the host.
        if (ActivitySelectExercise.selectedIdslist != null && ActivitySelectExercise.selectedIdslist.contains(exerciseList.get(position).id)) {
            dataManager.open();
            // A rest record must exist for every selected id, since its duration is read directly.
            ModelDailyExerciseRest dailyExerciseRest = dataManager.getRestByExercise(exerciseList.get(position).id, workoutId);
            dataManager.close();
            myViewHolder.tv_duration.setText(dailyExerciseRest.duration);
            myViewHolder.checkExercise.setChecked(true);
        } else {
            // Unselected rows only clear the tick; tv_duration keeps whatever text it already
            // holds.
            myViewHolder.checkExercise.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return exerciseList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CheckBox checkExercise;
        ImageView btnAddRest, btnRemoveRest, img_exercise;
        TextView tv_name, tv_duration;

        public MyViewHolder(View itemView) {
            super(itemView);
            checkExercise = itemView.findViewById(R.id.checkExercise);
            btnAddRest = itemView.findViewById(R.id.btnAddRest);
            btnRemoveRest = itemView.findViewById(R.id.btnRemoveRest);
            img_exercise = itemView.findViewById(R.id.img_exercise);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_duration = itemView.findViewById(R.id.tv_duration);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (objClick != null) {
                // A tap on the whole row reports the exercise's list id through onItemClick,
                // separate from the checkbox path.
                objClick.onItemClick(v, exerciseList.get(this.getAdapterPosition()).id);
            }
        }
    }

    /**
     * onAddClick carries the rest duration as shown in the row.
     */
    public interface clickInterfaces {
        void onItemClick(View v, int id);

        void onAddClick(View v, int id, int restDuration);

        void onDeleteClick(View v, int id);
    }
}
