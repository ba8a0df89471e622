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

/**
 * One tab's page. It shows the ProjectItem list passed in through newInstance as a single-column
 * grid.
 */
public class ListFragment extends Fragment {
  @BindView(R.id.mov_rv)
  public RecyclerView movRv;
  public Unbinder unbinder;

  @Override
  public View a(LayoutInflater inflater, ViewGroup container,
          Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.list_frament, container, false);
    unbinder = ButterKnife.a(this, rootView);

    // The key must match the one newInstance writes, or the adapter receives a null list.
    ArrayList<ProjectItem> arg = (ArrayList<ProjectItem>)
            g.getSerializable("list_fragment");
    GridLayoutManager gridLayoutManager = new GridLayoutManager(j(), 1);
    movRv.setLayoutManager(gridLayoutManager);

    ProjectListAdapter projectListAdapter = new ProjectListAdapter(j(), arg);
    movRv.setAdapter(projectListAdapter);

    return rootView;
  }

  @Override
  public void v() {
    // The bindings are cleared here because the fragment can outlive its view, so it must not keep
    // the view fields.
    F = true;
    unbinder.a();
  }

  /**
   * Creates the fragment only through its arguments bundle. The list is serialized, so the page
   * can be rebuilt from its arguments.
   */
  public static ListFragment newInstance(ArrayList<ProjectItem> i) {
    Bundle bundle = new Bundle();
    bundle.putSerializable("list_fragment", i);
    ListFragment fragment = new ListFragment();
    fragment.d(bundle);
    return fragment;
  }
}
