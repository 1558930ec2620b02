/*
 * Reads one track file and hands each track in it to TaskModel's delegate as a name plus a list of
 * point segments. invoke picks the parser by the lowercased extension: .gpx through GPX, .kml and
 * .kmz through KML, and any other name produces no tracks. addGpx makes one track per trk and one
 * segment per trkseg. addKml gathers the placemarks of the Document and its Folder and turns each
 * gx:Track into a segment through toPoints. A missing track name falls back to the document name,
 * then to the file name.
 */
package pelmeNo.model;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import pelmeNo.geo.coords.GpsCoordinate;
import pelmeNo.model.beans.TrackPoint;
import pelmeNo.model.unmarshall.gpx.GPX;
import pelmeNo.model.unmarshall.gpx.GPXTrk;
import pelmeNo.model.unmarshall.gpx.GPXTrkPt;
import pelmeNo.model.unmarshall.gpx.GPXTrkSeg;
import pelmeNo.model.unmarshall.kml.GXCoord;
import pelmeNo.model.unmarshall.kml.GXMultitrack;
import pelmeNo.model.unmarshall.kml.GXTrack;
import pelmeNo.model.unmarshall.kml.KML;
import pelmeNo.model.unmarshall.kml.KMLPlacemark;

/**
 * Coroutine body that reads a track file by its extension and hands its tracks to the program.
 */
final class LoadTrackCoroutine implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final File file;

    LoadTrackCoroutine(File file, Continuation<? super Unit> completion) {
        this.file = file;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Lowercasing with Locale.ROOT keeps the check independent of the default locale; TRIP.GPX
        // takes the GPX branch.
        String name = file.getName().toLowerCase(Locale.ROOT);
        if (name.endsWith(".gpx")) {
            addGpx(GPX.unmarshallGPX(file));
        } else if (name.endsWith(".kml")) {
            addKml(KML.unmarshallKML(file));
        } else if (name.endsWith(".kmz")) {
            addKml(KML.unmarshallKMZ(file));
        }
        return Unit.INSTANCE;
    }

    // One track per trk, one point list per trkseg; points without a time are left out
    private void addGpx(GPX gpx) {
        // A null parse result or a file without trk elements adds no track.
        if (gpx == null || gpx.getTracks() == null) {
            return;
        }
        for (GPXTrk trk : gpx.getTracks()) {
            List<List<TrackPoint>> segments = new ArrayList<>();
            for (GPXTrkSeg seg : trk.getTrkseg()) {
                List<TrackPoint> points = new ArrayList<>();
                for (GPXTrkPt pt : seg.getTrkpt()) {
                    // Points without a time are skipped, so a segment can end up empty; it is
                    // still added as a segment.
                    if (pt.getTime() != null) {
                        // NaN marks a missing elevation in the TrackPoint.
                        Double ele = pt.getEle();
                        points.add(new TrackPoint(new GpsCoordinate(pt.getLat(), pt.getLon()),
                                pt.getTime().toDate(), ele == null ? Double.NaN : ele));
                    }
                }
                segments.add(points);
            }
            // The trk name wins; without it the gpx name is used, and addTrack falls back to the
            // file name.
            addTrack(trk.getName() != null ? trk.getName() : gpx.getName(), segments);
        }
    }

    // One track per placemark of the Document and its Folder, one point list per gx:Track
    private void addKml(KML kml) {
        if (kml == null) {
            return;
        }
        List<KMLPlacemark> placemarks = new ArrayList<>();
        // Only placemarks directly in the Document and in its one Folder are read, Document ones
        // first.
        if (kml.getDocument().getPlacemark() != null) {
            placemarks.addAll(kml.getDocument().getPlacemark());
        }
        if (kml.getDocument().getFolder() != null && kml.getDocument().getFolder().getPlacemark() != null) {
            placemarks.addAll(kml.getDocument().getFolder().getPlacemark());
        }
        for (KMLPlacemark placemark : placemarks) {
            List<List<TrackPoint>> segments = new ArrayList<>();
            GXMultitrack multitrack = placemark.getMultitrack();
            if (multitrack != null && multitrack.getTracks() != null) {
                for (GXTrack track : multitrack.getTracks()) {
                    // Each track inside a multitrack receives the multitrack's own elevation flag;
                    // tracks placed directly under the placemark receive false at 990.
                    segments.add(toPoints(track, track.isElevationUsable(multitrack.isElevationUsable())));
                }
            }
            if (placemark.getTracks() != null) {
                for (GXTrack track : placemark.getTracks()) {
                    segments.add(toPoints(track, track.isElevationUsable(false)));
                }
            }
            // A placemark with neither a multitrack nor tracks is still added, with an empty
            // segment list.
            addTrack(placemark.getName() != null ? placemark.getName() : kml.getDocument().getName(), segments);
        }
    }

    // when[i] goes with coord[i]
    private static List<TrackPoint> toPoints(GXTrack track, boolean elevationUsable) {
        List<TrackPoint> points = new ArrayList<>();
        // Missing times or coordinates give an empty segment rather than none.
        if (track.getTimes() == null || track.getCoords() == null) {
            return points;
        }
        // Unequal lists are cut to the shorter one; for example, 5 times and 4 coordinates give 4
        // points.
        int count = Math.min(track.getTimes().size(), track.getCoords().size());
        for (int i = 0; i < count; i++) {
            GXCoord coord = track.getCoords().get(i);
            points.add(new TrackPoint(new GpsCoordinate(coord.getLatitude(), coord.getLongitude()),
                    track.getTimes().get(i).toDate(), elevationUsable ? coord.getAltitude() : Double.NaN));
        }
        return points;
    }

    private void addTrack(String name, List<List<TrackPoint>> segments) {
        // The file's own name is the last fallback when no name was found in the file.
        TaskModel.Companion.getDelegate().addTrack(name != null ? name : file.getName(), segments);
    }
}
