/*
 * Describes an image upload for a company: a company id, a file extension, the image File and an
 * action, all bound for the company handler.
 */
package cn.belbevia.myjjoobb.api.request2;

import java.io.File;

import d.f.a.i.a;

/*
 * 上传企业图片
 *
 */

public class CompanyImageUploadRequest implements a {
    //企业id
    private String ComId;
    //图片后缀
    private String Extend;
    //文件内容
    private File imgfile;
    //请求action
    private String action;

    public CompanyImageUploadRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public CompanyImageUploadRequest setComId(String comId) {
        ComId = comId;
        return this;
    }

    public CompanyImageUploadRequest setExtend(String extend) {
        Extend = extend;
        return this;
    }

    /**
     * Only the File reference is stored; nothing here opens, reads or checks the file.
     */
    public CompanyImageUploadRequest setImgfile(File imgfile) {
        this.imgfile = imgfile;
        return this;
    }

    @Override
    public String a() {
        return "Company/CompanyHandler.ashx";
    }
}
