/*
 * Shows reminder entries from a list as RecyclerView rows with a time, repeat text, an on/off
 * switch and a delete icon. The list is kept by reference, so the row count and each bind read its
 * current contents. Switch and delete taps are passed, with the row's ReminderModel, to the
 * clickInterface given through setListeners. The adapter itself changes neither the list nor its
 * items.
 */
package com.Telsalix.exercises.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Telsalix.exercises.R;
import com.Telsalix.exercises.model.ReminderModel;

import java.util.List;

public class AdapterReminder extends RecyclerView.Adapter<AdapterReminder.MyViewHolder> {

    private Context context;
    private List<ReminderModel> reminderList;
    /**
     * Optional receiver for row taps. It stays null until setListeners is called, and taps before
     * then are dropped.
     */
    private clickInterface anInterface;

    public AdapterReminder(List<ReminderModel> reminderList, Context context) {
        this.reminderList = reminderList;
        this.context = context;
    }

    public void setListeners(clickInterface objInterface) {
        anInterface = objInterface;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_reminder, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tv_time.setText(reminderList.get(position).time);
        holder.tv_days.setText(reminderList.get(position).repeat);
        // Only the exact string "1" turns the switch on. Null or any other value, such as "0",
        // leaves it off without throwing.
        holder.switch_on.setChecked("1".equals(reminderList.get(position).ison));
        holder.switch_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (anInterface != null) {
                    // A Switch toggles itself before its click listener runs, so isOn is the new
                    // state the user just chose.
                    anInterface.onSwitchClick(reminderList.get(position), holder.switch_on.isChecked());
                }
            }
        });
        holder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (anInterface != null) {
                    // The adapter doesn't remove the row itself; it only passes the item on.
                    anInterface.onDeleteClick(reminderList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return reminderList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time, tv_days;
        Switch switch_on;
        ImageView img_delete;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_days = itemView.findViewById(R.id.tv_days);
            switch_on = itemView.findViewById(R.id.switch_on);
            img_delete = itemView.findViewById(R.id.img_delete);
        }
    }

    public interface clickInterface {
        void onSwitchClick(ReminderModel reminderModel, boolean isOn);

        void onDeleteClick(ReminderModel reminderModel);
    }
}
