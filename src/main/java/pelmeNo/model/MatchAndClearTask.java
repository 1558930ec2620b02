/*
 * Per-image step with progress step 4: calls clearGps on the image and then matchBean, in that
 * order.
 */
package pelmeNo.model;

import pelmeNo.model.beans.GeoImage;

public final class MatchAndClearTask extends BeanTask {
    private final TrackMatcher matcher;

    public MatchAndClearTask(TrackMatcher matcher) {
        super(4, null);
        this.matcher = matcher;
    }

    @Override
    protected void process(GeoImage bean) {
        bean.clearGps();
        matcher.matchBean(bean);
    }
}
