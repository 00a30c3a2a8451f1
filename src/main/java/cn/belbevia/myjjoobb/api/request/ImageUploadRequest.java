/*
 * Holds one File set by a chainable setter, with a() returning "update/image"; only the reference
 * is stored.
 */
package cn.belbevia.myjjoobb.api.request;

import java.io.File;

public class ImageUploadRequest implements d.f.a.i.a {
    private File image;

    public ImageUploadRequest setImage(File image) {
        this.image = image;
        return this;
    }

    @Override
    public String a() {
        return "update/image";
    }
}
