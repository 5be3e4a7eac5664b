/*
 * Colour math for the CAM16 code: ARGB is linearized per channel and converted to XYZ, and Y is
 * turned into L* and back; ViewingConditions reads the white point and the cone matrices.
 */
package o;

// sRGB, CIE XYZ and L* conversions, plus the matrices into and out of the CAM16 cone space.
final class ColorSpaceUtils {
    // D65 reference white, Y scaled to 100.
    static final float[] WHITE_POINT_D65 = {95.047F, 100.0F, 108.883F};

    // CAM16 M16: XYZ to the model's RGB.
    static final float[][] XYZ_TO_CAM_RGB = {
            {0.401288F, 0.650173F, -0.051461F},
            {-0.250268F, 1.204414F, 0.045854F},
            {-0.002079F, 0.048952F, 0.953127F},
    };

    // Inverse of XYZ_TO_CAM_RGB.
    static final float[][] CAM_RGB_TO_XYZ = {
            {1.8620678F, -1.0112547F, 0.14918678F},
            {0.38752654F, 0.62144744F, -0.00897398F},
            {-0.0158415F, -0.03412294F, 1.0499644F},
    };

    // CIE constants: epsilon = 216/24389 and kappa = 24389/27.
    private static final double EPSILON = 216.0 / 24389.0;
    private static final double KAPPA = 24389.0 / 27.0;

    private ColorSpaceUtils() {
    }

    /**
     * Returns {X, Y, Z} with Y in 0..100. The matrix is the sRGB one derived from the primaries and
     * WHITE_POINT_D65, so white maps exactly onto that white point.
     */
    static float[] xyzFromArgb(int argb) {
        // Channels come from bits 16-23, 8-15 and 0-7; alpha is ignored.
        float r = linearized((argb >> 16) & 0xFF);
        float g = linearized((argb >> 8) & 0xFF);
        float b = linearized(argb & 0xFF);
        float x = 0.41245644F * r + 0.35757608F * g + 0.18043748F * b;
        float y = 0.21267285F * r + 0.71515216F * g + 0.07217499F * b;
        float z = 0.0193339F * r + 0.11919203F * g + 0.95030408F * b;
        return new float[] {x, y, z};
    }

    // The opaque gray whose L* is lstar.
    static int argbFromLstar(float lstar) {
        // X and Z of the white are scaled by the same Y/100, which keeps the colour neutral; L*
        // 100 gives Y 100 and so the white point itself.
        float y = yFromLstar(lstar);
        float scale = y / 100.0F;
        return XyzColors.argbFromXyz(WHITE_POINT_D65[0] * scale, y, WHITE_POINT_D65[2] * scale);
    }

    static float lstarFromArgb(int argb) {
        // Only Y is needed, so X and Z are computed and then dropped.
        return lstarFromY(xyzFromArgb(argb)[1]);
    }

    // Inverse CIE lightness: L* to Y in 0..100.
    static float yFromLstar(float lstar) {
        // Example: L* 50 gives fy = 66/116 ≈ 0.569 and a cube ≈ 0.184, which is above epsilon, so
        // Y ≈ 18.4.
        double fy = (lstar + 16.0) / 116.0;
        double cube = fy * fy * fy;
        // Above epsilon the cube applies; below it the linear segment does.
        double ratio = cube > EPSILON ? cube : lstar / KAPPA;
        return (float) (ratio * 100.0);
    }

    // CIE lightness: Y in 0..100 to L*.
    private static float lstarFromY(float y) {
        double ratio = y / 100.0;
        // Inverts yFromLstar: Y 18.42 gives a ratio of 0.1842, a cube root ≈ 0.569 and so L* ≈ 50.
        double f = ratio > EPSILON ? Math.cbrt(ratio) : (KAPPA * ratio + 16.0) / 116.0;
        return (float) (116.0 * f - 16.0);
    }

    // sRGB EOTF, giving a linear channel in 0..100.
    private static float linearized(int channel) {
        double v = channel / 255.0;
        // At or below 0.04045 the curve is linear; channel 255 gives v 1 and linear 100, and
        // channel 0 gives 0.
        double linear = v <= 0.04045 ? v / 12.92 : Math.pow((v + 0.055) / 1.055, 2.4);
        return (float) (linear * 100.0);
    }
}
