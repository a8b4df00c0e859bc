package com.solsator.aion;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solsator.aion.datamodel.Visit;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet listing the client's tasks with yes / no / rejected. The answers are written into
 * the visit's Task objects and handed to the delegate when the sheet closes. Set the visit and
 * delegate before showing it.
 */
public class TasksFragment extends BottomSheetDialogFragment {
    private TasksFragmentDelegate delegate;
    private Visit visit;

    public void setVisit(Visit visit) {
        this.visit = visit;
    }

    public void setDelegate(TasksFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // A sheet that Android recreated has no delegate or visit, and closes with the visit sheet.
        if (delegate != null) {
            delegate.didDismissTasksForVisit(visit);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (visit == null) {
            return;
        }
        RecyclerView taskList = view.findViewById(R.id.task_list);
        taskList.setLayoutManager(new LinearLayoutManager(getContext()));
        taskList.setAdapter(new TaskAdapter(visit.getClient().getTasks()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tasks, container, false);
    }
}
