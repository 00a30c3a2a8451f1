/*
 * Holds five public String fields describing one picture, each null until assigned.
 */
package cn.belbevia.myjjoobb.http.response;

public class PicInfo {
    public String Pic_id;
    public String Pic_number;
    public String Pic_title;
    public String Pic_url;
    public String Pic_href;
}
