/*
 * Per-image step with progress step 2 that writes an image's metadata only when its position or
 * title is marked modified; other images still add to progress.
 */
package pelmeNo.model;

import com.photo.metadata.MetadataStore;

import pelmeNo.model.beans.GeoImage;

public final class MetadataWriteTask extends BeanTask {
    public MetadataWriteTask() {
        super(2, null);
    }

    @Override
    protected void process(GeoImage bean) {
        if (bean.isPositionModified() || bean.isTitleModified()) {
            MetadataStore.INSTANCE.write(bean);
        }
    }
}
