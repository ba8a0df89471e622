/*
 * Shows project items in scrollable tabs, one tab per cn_id group. onCreate uses
 * BuyController.projects if it already holds items. Otherwise it shows a loading popup and
 * requests the config, and the list later arrives as an EventBus event on the main thread.
 * showItems groups the items, builds one ListFragment per group and replaces the pager's adapter.
 * The activity registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.sms.virtualnumber;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.sms.virtualnumber.data.ProjectItem;

import app.purchase.TabPagerAdapter;
import app.buy.BuyController;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppCompatActivity {
  @BindView(R.id.tab_layout)
  public TabLayout secTablayout;
  @BindView(R.id.page)
  public ViewPager viewpager;

  public TabPagerAdapter adapter = null;
  public LoadingPopupView loadingPopup = null;
  /**
   * LinkedHashMap keeps groups in the order their cn_id first appears, so tab order follows the
   * input list.
   */
  public Map<String, ArrayList<ProjectItem>> groupedItems = new LinkedHashMap<String, ArrayList<ProjectItem>>();
  public ArrayList<String> tabTitles = new ArrayList<String>();
  public List<ProjectItem> projectItems = new ArrayList<ProjectItem>();

  public void showItems(List<ProjectItem> items) {
    this.groupedItems.clear();
    this.tabTitles.clear();

    for (int i = 0; i < items.size(); i++) {
      String groupByKey = items.get(i).getCn_id();

      // Items with a null or empty cn_id are skipped and appear in no tab.
      if (groupByKey == null || groupByKey.isEmpty()) continue;
      // Example: cn_ids A, B, A give A holding the first and third items and B the second, so the
      // tabs are A then B.
      if (!this.groupedItems.containsKey(groupByKey)) {
        ArrayList<ProjectItem> groupList = new ArrayList<ProjectItem>();
        groupList.add(items.get(i));
        this.groupedItems.put(groupByKey, groupList);
      } else {
        this.groupedItems.get(groupByKey).add(items.get(i));
      }
    }

    ArrayList<ListFragment> fragments = new ArrayList<ListFragment>();
    for (Map.Entry<String, ArrayList<ProjectItem>> item : this.groupedItems.entrySet()) {
      // Each tab title is taken from the first item in its group.
      tabTitles.add(item.getValue().get(0).getCn_name());
      fragments.add(ListFragment.newInstance(item.getValue()));
    }

    // The pages of an earlier list go, or the pager would find them again by their position.
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    for (Fragment page : getSupportFragmentManager().getFragments()) transaction.remove(page);
    // Committing now finishes the removal before the new adapter attaches; allowing state loss
    // avoids an exception after the state is saved.
    transaction.commitNowAllowingStateLoss();
    this.adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
    this.viewpager.setAdapter(adapter);
    secTablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    secTablayout.setupWithViewPager(viewpager);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().getAttributes().flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
    setContentView(R.layout.activity_main);
    ButterKnife.bind(this);
    // Registering before the request is made means the result event has a subscriber when it is
    // posted.
    EventBus.getDefault().register(this);

    // 最简单的加载对话框
    PopupInfo popupInfo = new PopupInfo();
    // This local shadows the field until it is assigned to it below.
    LoadingPopupView loadingPopup = new LoadingPopupView(this);
    loadingPopup.title = "loading...";
    TextView title = loadingPopup.tv_title;
    // If tv_title is still null, only the title field is set and the text view is left alone.
    if (title != null) {
      title.setVisibility(View.VISIBLE);
      loadingPopup.tv_title.setText(loadingPopup.title);
    }
    loadingPopup.popupInfo = popupInfo;
    this.loadingPopup = loadingPopup;

    this.projectItems = BuyController.projects;
    if (this.projectItems.size() > 0) {
      showItems(this.projectItems);
    } else {
      this.loadingPopup.show();
      BuyController.getInstance().requestProjectConfig();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * EventBus matches on the erased type, so any List posted to the default bus arrives here.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMain(List<ProjectItem> data){
    // Dismissed even for an empty list; in that case the tabs shown before stay unchanged.
    this.loadingPopup.dismiss();
    if (data.size() > 0) {
      projectItems = data;
      showItems(projectItems);
    }
  }
}
