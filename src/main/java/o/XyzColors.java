/*
 * Converts XYZ in three steps: a fixed matrix gives linear channels, each is gamma-encoded and
 * clamped to a byte, then the bytes are packed under alpha 0xFF.
 */
package o;

// CIE XYZ (D65, Y in 0..100) back to opaque sRGB argb.
final class XyzColors {
    private XyzColors() {
    }

    static int argbFromXyz(float x, float y, float z) {
        // Inverse of the matrix in ColorSpaceUtils.xyzFromArgb, taking 0..100 input to linear 0..1.
        double r = (3.24045416 * x - 1.53713851 * y - 0.49853141 * z) / 100.0;
        double g = (-0.96926603 * x + 1.87601085 * y + 0.04155602 * z) / 100.0;
        double b = (0.05564343 * x - 0.20402591 * y + 1.05722519 * z) / 100.0;
        return 0xFF000000 | (delinearized(r) << 16) | (delinearized(g) << 8) | delinearized(b);
    }

    // sRGB gamma companding of a linear 0..1 value, clamped and rounded to 0..255.
    private static int delinearized(double linear) {
        double v = linear <= 0.0031308 ? linear * 12.92 : 1.055 * Math.pow(linear, 1.0 / 2.4) - 0.055;
        // Out-of-gamut values are clamped: linear 1.2 encodes to about 1.083, rounds to 276 and
        // becomes 255, and any negative value becomes 0.
        long channel = Math.round(v * 255.0);
        return (int) Math.max(0L, Math.min(255L, channel));
    }
}
