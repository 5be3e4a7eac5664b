/*
 * Computes the CAM16 scene constants once in make, from a white point, an adapting luminance, a
 * background L* and a surround, and holds them for the appearance calculations. DEFAULT is the
 * only instance built here, since both the constructor and make are private.
 */
package o;

// CAM16 viewing conditions: the per-scene constants the color appearance model needs.
final class ViewingConditions {
    // sRGB D65 white, La = (200 / pi) * Y(L* 50) / 100, background L* 50, average surround.
    static final ViewingConditions DEFAULT = make(ColorSpaceUtils.WHITE_POINT_D65,
            (float) (200.0 / Math.PI * ColorSpaceUtils.yFromLstar(50.0F) / 100.0), 50.0F, 2.0F, false);

    private final float aw;
    private final float nbb;
    private final float ncb;
    private final float c;
    private final float nc;
    private final float n;
    private final float[] rgbD;
    private final float fl;
    private final float flRoot;
    private final float z;

    private ViewingConditions(float n, float aw, float nbb, float ncb, float c, float nc, float[] rgbD,
            float fl, float flRoot, float z) {
        this.n = n;
        this.aw = aw;
        this.nbb = nbb;
        this.ncb = ncb;
        this.c = c;
        this.nc = nc;
        this.rgbD = rgbD;
        this.fl = fl;
        this.flRoot = flRoot;
        this.z = z;
    }

    float[] getRgbD() {
        return rgbD;
    }

    float getFl() {
        return fl;
    }

    float getFlRoot() {
        return flRoot;
    }

    float getNbb() {
        return nbb;
    }

    float getNcb() {
        return ncb;
    }

    float getAw() {
        return aw;
    }

    float getC() {
        return c;
    }

    float getZ() {
        return z;
    }

    float getNc() {
        return nc;
    }

    float getN() {
        return n;
    }

    /**
     * Surround runs 0..2 (dark, dim, average). Discounting the illuminant forces full adaptation,
     * D = 1.
     */
    private static ViewingConditions make(float[] whitePoint, float adaptingLuminance, float backgroundLstar,
            float surround, boolean discounting) {
        float[][] m = ColorSpaceUtils.XYZ_TO_CAM_RGB;
        float[] rgbW = new float[3];
        for (int i = 0; i < 3; i++) {
            // Carries the white into cone space with M16, giving rgbW, the white's cone response.
            rgbW[i] = m[i][0] * whitePoint[0] + m[i][1] * whitePoint[1] + m[i][2] * whitePoint[2];
        }
        float f = 0.8F + surround / 10.0F;
        // Example: surround 2 gives F 1.0, which is at least 0.9, so c = 0.59 + 0.1 × 1 = 0.69;
        // surround 1 gives F 0.9 and c 0.59.
        float c = f >= 0.9F ? lerp(0.59F, 0.69F, (f - 0.9F) * 10.0F) : lerp(0.525F, 0.59F, (f - 0.8F) * 10.0F);
        float d = discounting ? 1.0F
                : f * (1.0F - (float) (1.0 / 3.6 * Math.exp((-adaptingLuminance - 42.0) / 92.0)));
        // The clamp keeps the degree of adaptation within 0..1.
        d = Math.max(0.0F, Math.min(1.0F, d));
        float nc = f;
        float[] rgbD = new float[3];
        for (int i = 0; i < 3; i++) {
            // Each channel is scaled toward the white by 100 / rgbW, weighted by d; with d at 0
            // every factor stays 1.
            rgbD[i] = d * (100.0F / rgbW[i]) + 1.0F - d;
        }
        float k = 1.0F / (5.0F * adaptingLuminance + 1.0F);
        float k4 = k * k * k * k;
        float k4F = 1.0F - k4;
        // FL mixes a linear term for low luminance with a cube-root term; k4 nears 0 as the
        // luminance grows, leaving mostly the cube-root term.
        float fl = k4 * adaptingLuminance + 0.1F * k4F * k4F * (float) Math.cbrt(5.0 * adaptingLuminance);
        // n is the background's Y relative to the white's; for DEFAULT, the Y of L* 50 ≈ 18.42
        // over 100 gives n ≈ 0.184.
        float n = ColorSpaceUtils.yFromLstar(backgroundLstar) / whitePoint[1];
        float z = 1.48F + (float) Math.sqrt(n);
        float nbb = 0.725F / (float) Math.pow(n, 0.2);
        // Ncb equals Nbb because both come from the same formula.
        float ncb = nbb;
        // Achromatic response of the white itself.
        float[] rgbA = new float[3];
        for (int i = 0; i < 3; i++) {
            float factor = (float) Math.pow(fl * rgbD[i] * rgbW[i] / 100.0, 0.42);
            rgbA[i] = 400.0F * factor / (factor + 27.13F);
        }
        float aw = (2.0F * rgbA[0] + rgbA[1] + 0.05F * rgbA[2]) * nbb;
        // flRoot is stored as FL to the power 0.25.
        return new ViewingConditions(n, aw, nbb, ncb, c, nc, rgbD, fl, (float) Math.pow(fl, 0.25), z);
    }

    private static float lerp(float start, float stop, float amount) {
        return start + (stop - start) * amount;
    }
}
