/*
 * Holds the text and image views of one pro_list_item row. They are looked up by id once in the
 * constructor, so ProjectListAdapter can fill them on each bind without searching the layout
 * again.
 */
package app.purchase;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sms.virtualnumber.R;

public class ProjectViewHolder extends RecyclerView.ViewHolder {

    public TextView serviceNameView;
    public TextView countryNameView;
    public TextView costView;
    public ImageView serviceImageView;
    public ImageView countryImageView;

    public ProjectViewHolder(View itemView) {
        super(itemView);
        this.countryNameView = itemView.findViewById(R.id.cn_name);
        this.serviceNameView = itemView.findViewById(R.id.service_name);
        this.costView = itemView.findViewById(R.id.cost);
        this.serviceImageView = itemView.findViewById(R.id.service_img);
        this.countryImageView = itemView.findViewById(R.id.cn_img);
    }
}
