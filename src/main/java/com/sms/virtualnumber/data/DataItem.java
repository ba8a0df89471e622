/*
 * Serializable holder of four strings: a url, a download url, an image url and a config id. It has
 * getters and setters, and its fields are also public.
 */
package com.sms.virtualnumber.data;

import java.io.Serializable;

public class DataItem implements Serializable {
    /**
     * All four parameters are strings, so passing them in a different order still compiles; they
     * go in the order url, download_url, image_url, config_id.
     */
    public DataItem(String url, String download_url, String image_url, String config_id) {
        this.url = url;
        this.download_url = download_url;
        this.image_url = image_url;
        this.config_id = config_id;
    }

    public String getConfig_id() {
        return config_id;
    }

    public String getDownload_url() {
        return download_url;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getUrl() {
        return url;
    }

    public void setConfig_id(String config_id) {
        this.config_id = config_id;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String url;
    public String download_url;
    public String image_url;
    public String config_id;
}
