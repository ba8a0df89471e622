/*
 * Serializable record of one project: ids, names and images for its cn and service parts, plus an
 * integer cost. Because it is Serializable, lists of it can be put into a Bundle, as
 * ListFragment.newInstance does. MainActivity groups items by getCn_id and titles each tab with
 * getCn_name of the group's first item.
 */
package com.sms.virtualnumber.data;

import java.io.Serializable;

public class ProjectItem implements Serializable {
    /**
     * Seven strings come before the int cost, so swapped string arguments still compile.
     */
    public ProjectItem(String id, String cn_id, String service_id, String service_name, String cn_name, String cn_img, String service_img, int cost) {
        this.id = id;
        this.cn_id = cn_id;
        this.service_id = service_id;
        this.service_name = service_name;
        this.cn_name = cn_name;
        this.cn_img = cn_img;
        this.service_img = service_img;
        this.cost = cost;
    }

    /**
     * A null or empty value keeps the item out of every tab in MainActivity.
     */
    public String getCn_id() {
        return cn_id;
    }

    public String getCn_img() {
        return cn_img;
    }

    /**
     * Only the first item of each cn_id group supplies the tab title, so a different name on a
     * later item is never shown.
     */
    public String getCn_name() {
        return cn_name;
    }

    public int getCost() {
        return cost;
    }

    public String getId() {
        return id;
    }

    public String getService_id() {
        return service_id;
    }

    public String getService_img() {
        return service_img;
    }

    public String getService_name() {
        return service_name;
    }

    public void setCn_id(String cn_id) {
        this.cn_id = cn_id;
    }

    public void setCn_img(String cn_img) {
        this.cn_img = cn_img;
    }

    public void setCn_name(String cn_name) {
        this.cn_name = cn_name;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public void setService_img(String service_img) {
        this.service_img = service_img;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public String id;
    public String cn_id;
    public String service_id;
    public String service_name;
    public String cn_name;
    public String cn_img;
    public String service_img;
    public int cost;
}
