/*
 * Shows one group of ProjectItem entries as a single-column list. newInstance stores the list in
 * the fragment's arguments under "list_fragment". onCreateView binds the views, reads that list
 * back and hands it to a ProjectListAdapter. Arguments are restored when the fragment is
 * re-created, so the list comes from them and not from a field.
 */
package com.sms.virtualnumber;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.purchase.ProjectListAdapter;

import com.sms.virtualnumber.data.ProjectItem;

import java.util.ArrayList;

public class ListFragment extends Fragment {
  @BindView(R.id.mov_rv)
  public RecyclerView movRv;
  public Unbinder unbinder;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
          Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.list_frament, container, false);
    unbinder = ButterKnife.bind(this, rootView);

    // getArguments() is null for a fragment not made through newInstance, and the cast is
    // unchecked.
    ArrayList<ProjectItem> arg = (ArrayList<ProjectItem>)
            getArguments().getSerializable("list_fragment");
    // A span count of 1 gives one item per row.
    GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
    movRv.setLayoutManager(gridLayoutManager);

    ProjectListAdapter projectListAdapter = new ProjectListAdapter(getContext(), arg);
    movRv.setAdapter(projectListAdapter);

    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Uses the unbinder set in onCreateView, so it relies on that method having run.
    unbinder.unbind();
  }

  public static ListFragment newInstance(ArrayList<ProjectItem> i) {
    Bundle bundle = new Bundle();
    bundle.putSerializable("list_fragment", i);
    ListFragment fragment = new ListFragment();
    fragment.setArguments(bundle);
    return fragment;
  }
}
