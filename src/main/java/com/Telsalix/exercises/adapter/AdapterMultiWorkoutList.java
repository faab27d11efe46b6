/*
 * Shows a workout's exercises as rows the user can reorder by dragging. Each row loads its
 * exercise's name and GIF from DataManager by exercise_id and shows the stored duration. When the
 * static ActivityMultiWorkoutList.isShuffle flag is on, a drag handle appears, and pressing it
 * asks the OnStartDragListener to start a drag. The ItemTouchHelperAdapter side then calls
 * onItemMove, which swaps entries in the backing list. Callers read the new order with
 * getMultiList or replace the list with setMultiList, and row taps report the position through
 * clickInterface.
 */
package com.Telsalix.exercises.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Telsalix.exercises.ActivityMultiWorkoutList;
import com.Telsalix.exercises.R;
import com.Telsalix.exercises.Utils;
import com.Telsalix.exercises.data.DataManager;
import com.Telsalix.exercises.draghelper.ItemTouchHelperAdapter;
import com.Telsalix.exercises.draghelper.OnStartDragListener;
import com.Telsalix.exercises.model.ModelExercise;
import com.Telsalix.exercises.model.ModelExerciseDetail;
import com.bumptech.glide.Glide;

import java.util.Collections;
import java.util.List;

public class AdapterMultiWorkoutList extends RecyclerView.Adapter<AdapterMultiWorkoutList.MyViewHolder> implements ItemTouchHelperAdapter{

    private Activity activity;
    private List<ModelExercise> modelWorkoutLists;
    /**
     * Gets the holder to drag; the touch handler calls it without a null check, so it must be
     * supplied.
     */
    OnStartDragListener onStartDragListener;
    private clickInterface anInterface;
    /**
     * Shared instance from DataManager.getInstance; each lookup opens and closes it.
     */
    private DataManager dataManager;
    int cat_id;

    public AdapterMultiWorkoutList(Activity activity, List<ModelExercise> modelWorkoutLists, OnStartDragListener onStartDragListener,int cat_id) {
        this.onStartDragListener=onStartDragListener;
        this.activity = activity;
        this.modelWorkoutLists=modelWorkoutLists;
        this.dataManager = DataManager.getInstance(activity);
        this.cat_id=cat_id;
    }

    public void setListeners(clickInterface objInterface)
    {
        anInterface=objInterface;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Swaps the two entries in place and reports the move so the list stays in step with what
        // is on screen; for example, a call with (0, 1) makes rows 0 and 1 trade places.
        Log.e("from_poss===","--"+fromPosition+"--"+toPosition);
        Collections.swap(modelWorkoutLists,fromPosition,toPosition);
        notifyItemMoved(fromPosition,toPosition);
    }

    @Override
    public void onItemDismiss(int position) {

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_workout_level, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        dataManager.open();
        // The detail must exist for the id, since its fields are read without a check.
        ModelExerciseDetail exerciseDetail =dataManager.getExerciseDetail(modelWorkoutLists.get(position).exercise_id);
        dataManager.close();


        // Rows with no image name fall back to a bundled drawable, loaded as a GIF.
        if (!TextUtils.isEmpty(exerciseDetail.exercise_img))
            Glide.with(activity).asGif().load(Utils.ASSET_GIF_PATH + exerciseDetail.exercise_img + Utils.EXTENSION).into(holder.imgWorkoutExercise);
        else {
            Glide.with(activity).asGif().load(R.drawable.bench_dips1).into(holder.imgWorkoutExercise);
        }
        holder.tvTitle.setText(exerciseDetail.exercise_name);

        holder.tvTime.setText(modelWorkoutLists.get(position).duration);
        // isShuffle is static and read only during binding, so after it changes, rows need a
        // rebind before the handle shows or hides.
        if(ActivityMultiWorkoutList.isShuffle)
        {
            holder.imgSwap.setVisibility(View.VISIBLE);
            holder.tvDrag.setVisibility(View.VISIBLE);

        }
        else
        {
            holder.imgSwap.setVisibility(View.GONE);
            holder.tvDrag.setVisibility(View.GONE);
        }
        // Touching the swap handle starts dragging the row
        holder.imgSwap.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only ACTION_DOWN starts the drag, so the drag begins as soon as the handle is
                // pressed; returning false leaves the event for other handlers.
                if(motionEvent.getAction()== MotionEvent.ACTION_DOWN)
                {
                    onStartDragListener.onStartDrag(holder);
                }
                return false;
            }
        });

    }

    /**
     * Returns the live list that onItemMove reorders, so it reflects the dragged order.
     */
    public List<ModelExercise> getMultiList()
    {
        return modelWorkoutLists;
    }

    public void setMultiList(List<ModelExercise> list)
    {
        // Keeps the given list by reference and redraws every row.
        modelWorkoutLists=list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return modelWorkoutLists.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imgWorkoutExercise,imgSwap;
        TextView tvTitle,tvTime;
        TextView tvDrag;

        public MyViewHolder(View itemView) {
            super(itemView);

            imgSwap=itemView.findViewById(R.id.imgSwap);
            imgWorkoutExercise=itemView.findViewById(R.id.imgWorkoutExercise);
            tvTime=itemView.findViewById(R.id.tvTime);
            tvTitle=itemView.findViewById(R.id.tvTitle);
            tvDrag=itemView.findViewById(R.id.tvDrag);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(anInterface!=null)
            {
                // Only the position is reported; the host gets the item through getMultiList.
                anInterface.onRecItemClick(v,this.getAdapterPosition());
            }
        }
    }

    public interface clickInterface{

        void onRecItemClick(View view, int position);
    }
}
