/*
 * Per-image step with progress step 3: calls resetGps on the image and then matchBean, in that
 * order.
 */
package pelmeNo.model;

import pelmeNo.model.beans.GeoImage;

public final class MatchTask extends BeanTask {
    private final TrackMatcher matcher;

    public MatchTask(TrackMatcher matcher) {
        super(3, null);
        this.matcher = matcher;
    }

    @Override
    protected void process(GeoImage bean) {
        bean.resetGps();
        matcher.matchBean(bean);
    }
}
