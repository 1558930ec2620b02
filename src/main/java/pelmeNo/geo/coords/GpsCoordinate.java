/*
 * Immutable latitude and longitude pair in decimal degrees, compared by exact double equality.
 */
package pelmeNo.geo.coords;

/**
 * A position in decimal degrees; south and west are negative.
 */
public final class GpsCoordinate {
    private final double latitude;
    private final double longitude;

    public GpsCoordinate(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof GpsCoordinate
                && ((GpsCoordinate) other).latitude == latitude
                && ((GpsCoordinate) other).longitude == longitude;
    }

    @Override
    public int hashCode() {
        // Example: the latitude's hash is multiplied by 31 and the longitude's hash is added, so
        // swapping the two values usually changes the hash.
        return Double.hashCode(latitude) * 31 + Double.hashCode(longitude);
    }

    @Override
    public String toString() {
        // Example: latitude 48.5 and longitude -2.25 print as "48.5, -2.25".
        return latitude + ", " + longitude;
    }
}
