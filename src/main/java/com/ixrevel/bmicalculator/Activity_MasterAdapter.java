/*
 * Binds an ArrayList of Activity_master entries to rows of the item_activity_master layout, one
 * row per entry in list order. Each row shows the activity type, the duration with " min" and the
 * burned calories with " kcal". Its edit and delete buttons pass the row's position to the
 * RecycleItemClick given by the owner, and that object makes the actual change.
 */
package com.ixrevel.bmicalculator;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixrevel.bmicalculator.Model.Activity_master;
import com.ixrevel.bmicalculator.Utils.RecycleItemClick;

import java.util.ArrayList;

/**
 * Rows of the calories-burned list: the activity, its minutes and its burned calories, with edit
 * and delete buttons that hand the row's position to the RecycleItemClick.
 */
public class Activity_MasterAdapter extends RecyclerView.Adapter<Activity_MasterAdapter.ViewHolder> {

    Context context;
    /**
     * The owner's list is shown as it is, not copied, so after changing it the owner must notify
     * the adapter for the rows to update.
     */
    ArrayList<Activity_master> activity_masterArrayList;
    RecycleItemClick recycleItemClick;

    public Activity_MasterAdapter(Context context, ArrayList<Activity_master> activity_masterArrayList, RecycleItemClick recycleItemClick) {
        this.context = context;
        this.activity_masterArrayList = activity_masterArrayList;
        this.recycleItemClick = recycleItemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_activity_master, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Activity_master activity_master = activity_masterArrayList.get(position);
        holder.txtActivityType.setText(activity_master.getActivity_type());
        // The number is appended unformatted, so a duration of 30 is shown as "30 min" and 240
        // burned calories as "240 kcal".
        holder.txtDuration.setText(activity_master.getDuration() + " min");
        holder.txtBurnedCal.setText(activity_master.getBurned_cal() + " kcal");
        holder.btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured from position. A row
                // that moved after an insert or delete therefore still reports its current index,
                // and during a removal animation it can be RecyclerView.NO_POSITION.
                recycleItemClick.updateItem(holder.getAdapterPosition());
            }
        });
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recycleItemClick.deleteItem(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the list's live size, so the count always matches what onBindViewHolder can index.
        return activity_masterArrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtActivityType, txtDuration, txtBurnedCal;
        Button btnEdit, btnDelete;

        ViewHolder(View itemView) {
            super(itemView);
            txtActivityType = (TextView) itemView.findViewById(R.id.txtActivityType);
            txtDuration = (TextView) itemView.findViewById(R.id.txtDuration);
            txtBurnedCal = (TextView) itemView.findViewById(R.id.txtBurnedCal);
            btnEdit = (Button) itemView.findViewById(R.id.btnEdit);
            btnDelete = (Button) itemView.findViewById(R.id.btnDelete);
        }
    }
}
