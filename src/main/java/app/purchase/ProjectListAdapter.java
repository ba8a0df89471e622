/*
 * Binds a list of ProjectItem entries to RecyclerView rows inflated from pro_list_item. Each
 * ProjectViewHolder gets service, country and cost text plus images looked up by resource name.
 * Tapping a row opens HistoryActivity with the item's name, country, cost and id as extras. The
 * adapter holds the list and context by reference, and the item count follows the list's size.
 */
package app.purchase;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sms.virtualnumber.HistoryActivity;
import com.sms.virtualnumber.R;
import com.sms.virtualnumber.data.ProjectItem;

import java.util.List;

public class ProjectListAdapter extends RecyclerView.Adapter {

    public List<ProjectItem> projects;
    public Context context;

    public ProjectListAdapter(Context context, List<ProjectItem> projects) {
        this.context = context;
        this.projects = projects;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ProjectViewHolder instances.
        ProjectViewHolder projectViewHolder = (ProjectViewHolder)holder;

        final ProjectItem item = projects.get(position);
        // A null entry leaves a recycled row showing its previous texts, images and click
        // listener.
        if (item != null) {
            projectViewHolder.serviceNameView.setText("Service: " + item.getService_name());
            projectViewHolder.countryNameView.setText("Country: " + item.getCn_name());
            projectViewHolder.costView.setText("Cost: " + item.getCost() + "");

            // Drawable resources are named after the image files, country flags carry a "p" prefix
            String serviceImgName = item.getService_img().replace(".png", "");
            // For example "us.png" becomes "pus".
            String countryImgName = "p" +item.getCn_img().replace(".png", "");

            // getIdentifier returns 0 when no drawable has the computed name.
            projectViewHolder.serviceImageView.setImageResource(this.context.getResources().getIdentifier(serviceImgName, "drawable", this.context.getPackageName()));
            projectViewHolder.countryImageView.setImageResource(this.context.getResources().getIdentifier(countryImgName, "drawable", this.context.getPackageName()));

            // The lambda captures the final item, so a click uses the data bound at this position.
            projectViewHolder.itemView.setOnClickListener((View view) -> {
                Intent intent = new Intent(this.context, HistoryActivity.class);
                intent.putExtra("service_name", item.getService_name());
                intent.putExtra("country_name", item.getCn_name());
                // The cost travels as a String extra, not as a number.
                intent.putExtra("cost", "" + item.getCost());
                intent.putExtra("id", item.getId());
                this.context.startActivity(intent);
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pro_list_item, parent, false);
        return new ProjectViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return projects.size();
    }
}
