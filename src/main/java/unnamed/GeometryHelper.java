package unnamed;

public final class GeometryHelper {
    /** End y of a slat of length len that starts at sy and is tilted by angle (radians). */
    public static double computeEndY(double angle, double len, double sy) {
        return sy + len * Math.sin(angle);
    }
}
