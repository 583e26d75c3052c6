/*
 * Lists projects in a RecyclerView, and each row shows a project name above a nested RecyclerView
 * of its task logs. Two parallel lists back it. arrList holds the ProjectLogEntry items, and
 * taskLogAdapterArrayList holds the TaskLogAdapter for that project's tasks at the same index.
 * updateList has to build a position's child adapter before that row is bound, because binding
 * reads it by index. Removal and clearing drop entries from both lists together, and removal also
 * renumbers the later child adapters and switches the empty-state image.
 */
package com.drarovo.cyberengine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.cyberengine.R;
import com.drarovo.cyberengine.listener.UpdateProjectListAfterDeletingTaskListener;
import com.drarovo.cyberengine.models.polog.ProjectLogEntry;
import com.drarovo.cyberengine.models.polog.TaskLog;

import java.util.ArrayList;

public class ProjectLogAdapter extends RecyclerView.Adapter<ProjectLogAdapter.MyViewHolder> {

    private Context context;
    private int newPosition;
    /**
     * This image is shown when the project list becomes empty and hidden when rows remain.
     */
    private ImageView iv_no_data_found;
    /**
     * Index i is the child adapter for arrList index i. The two lists must stay the same length
     * for binding to find an adapter.
     */
    private ArrayList<TaskLogAdapter> taskLogAdapterArrayList = new ArrayList<>();
    private ArrayList<ProjectLogEntry> arrList;

    UpdateProjectListAfterDeletingTaskListener mUpdateProjectListAfterDeletingTaskListener;

    public ProjectLogAdapter(Context context, ArrayList<ProjectLogEntry> arrList, ImageView iv_no_data_found,UpdateProjectListAfterDeletingTaskListener mUpdateProjectListAfterDeletingTaskListener) {
        this.context = context;
        this.arrList = arrList;
        this.iv_no_data_found = iv_no_data_found;
        this.mUpdateProjectListAfterDeletingTaskListener = mUpdateProjectListAfterDeletingTaskListener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvProjectName;
        private RecyclerView rvSubProjectLogDetails;

        MyViewHolder(View view) {
            super(view);
            tvProjectName = view.findViewById(R.id.tvProjectName);
            rvSubProjectLogDetails = view.findViewById(R.id.rvSubProjectLogDetails);
            // The nested list gets its vertical layout manager once, when the holder is created,
            // not on each bind.
            rvSubProjectLogDetails.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false));
            rvSubProjectLogDetails.setItemAnimator(new DefaultItemAnimator());

        }

        private void onClickOnTheAddButton(){
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){

            }
        }
    }

    @Override
    public ProjectLogAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_po_entry_project, parent, false);

        return new ProjectLogAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ProjectLogAdapter.MyViewHolder holder, final int position) {
        ProjectLogEntry projectLogEntry = arrList.get(position);
        newPosition = position;

        holder.tvProjectName.setText(projectLogEntry.getProjectName());
        // This throws IndexOutOfBoundsException if no child adapter has been added for this
        // position yet.
        holder.rvSubProjectLogDetails.setAdapter(taskLogAdapterArrayList.get(position));
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return arrList.size();
    }

    /**
     * Appends the task to the project's own task list, then creates a new child adapter for that
     * project. A list size of one means this is the project's first task, so a new adapter is
     * inserted at that index. A larger size means one already exists there, so it is replaced.
     * Example: the first task for position 2 gives size 1 and inserts at index 2, and a second
     * task gives size 2 and replaces index 2.
     */
    public void updateList(TaskLog taskLog,int position,boolean isFromSubmit){
        ArrayList<TaskLog> taskLogArrayList = arrList.get(position).getTaskLogDetails();
        taskLogArrayList.add(taskLog);
        if(taskLogArrayList.size()>1){
            updateSubProjectAdapter(position,taskLogArrayList,isFromSubmit);
        }else {
            addSubProjectAdapter(position,taskLogArrayList,isFromSubmit);
        }
    }

    public void addSubProjectAdapter(int index,ArrayList<TaskLog> taskLogArrayList,boolean isFromSubmit){
        // List.add(index, ...) shifts the later adapters up by one, and index must not exceed the
        // current list size.
        taskLogAdapterArrayList.add(index,new TaskLogAdapter(context,taskLogArrayList,index,isFromSubmit,mUpdateProjectListAfterDeletingTaskListener));
    }

    private void updateSubProjectAdapter(int position,ArrayList<TaskLog> taskLogArrayList, boolean isFromSubmit){
        taskLogAdapterArrayList.set(position,new TaskLogAdapter(context,taskLogArrayList,position,isFromSubmit,mUpdateProjectListAfterDeletingTaskListener));
    }

    public void notifyProjectAdapterByPosition(int index){
        // Only the nested task list is refreshed, and the project row itself is not rebound.
        taskLogAdapterArrayList.get(index).notifyDataSetChanged();
    }

    /**
     * Both lists are emptied, including the caller's list passed to the constructor. No notify
     * call is made here.
     */
    public void clearTaskLogAdapterArrayList(){
        taskLogAdapterArrayList.clear();
        arrList.clear();
        iv_no_data_found.setVisibility(View.VISIBLE);
    }

    /**
     * After removing from both lists, each later child adapter is told its new index. Example:
     * with four projects, removing index 1 leaves three, and the adapters now at indexes 1 and 2
     * receive 1 and 2.
     */
    public void removeSingleProjectByPosition(int index){
        taskLogAdapterArrayList.remove(index);
        arrList.remove(index);
        if(index<arrList.size()){
            while (index < arrList.size()) {
                taskLogAdapterArrayList.get(index).updatePositionInParent(index);
                ++index;
            }
        }
        notifyDataSetChanged();
        if(arrList.size()==0){
            iv_no_data_found.setVisibility(View.VISIBLE);
        }else {
            iv_no_data_found.setVisibility(View.GONE);
        }
    }
}
