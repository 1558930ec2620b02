/*
 * Function0 that runs matchBean over every loaded image of the matcher's ImageModel, not just the
 * selection, and reports no progress.
 */
package pelmeNo.model;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import pelmeNo.model.beans.GeoImage;

final class MatchRunnable
        extends Lambda implements Function0 {
    final TrackMatcher matcher;

    MatchRunnable(TrackMatcher trackMatcher) {
        super(0);
        this.matcher = trackMatcher;
    }

    public final void runMatching() {
        Iterator it = TrackMatcher.getImageModel(matcher).iterator();
        // Cancellation is checked before each image; images matched before a cancel keep their new
        // data.
        while (!matcher.isCancelled() && it.hasNext()) {
            GeoImage bean = (GeoImage) it.next();
            matcher.matchBean(bean);
        }
    }

    @Override
    public Object invoke() {
        runMatching();
        return Unit.INSTANCE;
    }
}
