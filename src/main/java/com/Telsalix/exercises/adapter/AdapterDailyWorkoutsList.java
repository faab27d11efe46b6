/*
 * Shows a list of daily workouts as rows. Each row has the first character of its title, a
 * numbered heading, an exercise count read from a JSON id array, and an HTML description. The host
 * registers an optionClick listener through setListeners. Taps on a row and taps on its
 * more-options icon both report the workout's id to that listener, and nothing is reported while
 * no listener is set. Rows are bound straight from the list given to the constructor, so that list
 * is shared with the caller.
 */
package com.Telsalix.exercises.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.Telsalix.exercises.R;
import com.Telsalix.exercises.model.ModelDailyExercise;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class AdapterDailyWorkoutsList extends RecyclerView.Adapter<AdapterDailyWorkoutsList.MyViewHolder> {

    private Context context;
    /**
     * Optional callback target that stays null until setListeners is called; every click path
     * checks it before use.
     */
    private optionClick clickObj;
    /**
     * Backing list held by reference, so changes the caller makes show up on the next bind or size
     * query.
     */
    private List<ModelDailyExercise> dailyExercises;

    public AdapterDailyWorkoutsList(List<ModelDailyExercise> dailyExercises, Context context) {
        this.dailyExercises = dailyExercises;
        this.context = context;
    }

    public void setListeners(optionClick objInterface) {
        clickObj = objInterface;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_daily_workout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // A missing string resource or malformed exercise JSON only prints a stack trace, so the
        // row can keep views from an earlier binding.
        try {

            // Needs a non-empty title, since its first char becomes the badge text.
            holder.tv_no.setText(String.valueOf(dailyExercises.get(position).title.charAt(0)));
            // Position is zero-based, so position 0 reads as the workout string, then 1, then " :
            // " and the title.
            holder.tv_title.setText(context.getResources().getString(R.string.workout) + (position + 1) + " : " + dailyExercises.get(position).title);

            // The exercise field holds a JSON array of exercise ids
            if (dailyExercises.get(position).exercise != null) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic List<Integer> type for Gson;
                // for example "[3,7,12]" gives three ids and the text "3 " plus the exercise
                // string.
                List<Integer> list = gson.fromJson(dailyExercises.get(position).exercise, new TypeToken<List<Integer>>() {
                }.getType());
                holder.tv_exercise_counts.setText(list.size() + " " + this.context.getResources().getString(R.string.exercise));
            } else {
                holder.tv_exercise_counts.setText("0 " + this.context.getResources().getString(R.string.exercise));
            }
            holder.tv_exercise_counts.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_dumbell), null, null, null);
            holder.tv_desc.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_info_outline_black_24dp), null, null, null);
            // Both icons are reset on every bind, with a padding of 15 pixels between icon and
            // text.
            holder.tv_desc.setCompoundDrawablePadding(15);
            holder.tv_exercise_counts.setCompoundDrawablePadding(15);
            // Stored text is parsed as HTML, so tags in it become formatting instead of literal
            // characters.
            holder.tv_desc.setText(Html.fromHtml(dailyExercises.get(position).description));

            // A new listener is attached on each bind and reads the id at the position passed to
            // this bind.
            holder.more_opt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickObj != null) {
                        clickObj.onOptionClick(v, dailyExercises.get(position).id);
                    }
                }
            });
        } catch (Resources.NotFoundException | JsonSyntaxException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return dailyExercises.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_no, tv_title, tv_rest, tv_exercise_counts, tv_desc;
        ImageView more_opt;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_no = itemView.findViewById(R.id.tv_no);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_rest = itemView.findViewById(R.id.tv_rest);
            tv_exercise_counts = itemView.findViewById(R.id.tv_exercise_counts);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            more_opt = itemView.findViewById(R.id.more_opt);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read when the tap happens, so the id follows the row's current place
            // in the adapter.
            if (clickObj != null) {
                clickObj.onRecItemClick(v, dailyExercises.get(this.getAdapterPosition()).id);
            }
        }
    }

    /**
     * Gives the host the workout id rather than the position, with one method for the whole row
     * and one for the more-options icon.
     */
    public interface optionClick {
        void onRecItemClick(View v, int id);

        void onOptionClick(View v, int id);
    }
}
