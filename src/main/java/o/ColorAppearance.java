/*
 * Converts ARGB colors to appearance coordinates and back, following the CAM16 model and its
 * uniform space. fromArgbInConditions goes forward: ARGB to XYZ, into adapted cone responses, then
 * hue, lightness J, chroma and derived values. toArgbInConditions runs the same steps in reverse.
 * argbFromHclInConditions searches for a color: an outer binary search on chroma calls
 * findByLightness, which binary-searches J. Every J candidate goes through fromJch and toArgb and
 * is accepted only if it round-trips closely. If no candidate is found, the result falls back to a
 * gray of the requested L*.
 */
package o;

// Color appearance coordinates (hue, chroma, lightness and derived values) under given viewing conditions.
class ColorAppearance {
    private final float hue;
    private final float chroma;
    private final float lightness;
    private final float brightness;
    private final float colorfulness;
    private final float saturation;
    /**
     * The uniform-space coordinates are read only by distance; ucsA and ucsB project the
     * log-scaled colorfulness onto the cosine and sine of the hue.
     */
    private final float ucsLightness;
    private final float ucsA;
    private final float ucsB;

    float getHue() {
        return hue;
    }

    float getChroma() {
        return chroma;
    }

    float getLightness() {
        return lightness;
    }

    float getUcsLightness() {
        return ucsLightness;
    }

    float getUcsA() {
        return ucsA;
    }

    float getUcsB() {
        return ucsB;
    }

    ColorAppearance(float hue, float chroma, float lightness, float brightness, float colorfulness,
            float saturation, float ucsLightness, float ucsA, float ucsB) {
        this.hue = hue;
        this.chroma = chroma;
        this.lightness = lightness;
        this.brightness = brightness;
        this.colorfulness = colorfulness;
        this.saturation = saturation;
        this.ucsLightness = ucsLightness;
        this.ucsA = ucsA;
        this.ucsB = ucsB;
    }

    /**
     * Uses the default viewing conditions for the final conversion to ARGB.
     */
    static int argbFromHcl(float hue, float chroma, float lstar) {
        return argbFromHclInConditions(hue, chroma, lstar, ViewingConditions.DEFAULT);
    }

    static ColorAppearance fromArgb(int argb) {
        return fromArgbInConditions(argb, ViewingConditions.DEFAULT);
    }

    static ColorAppearance fromArgbInConditions(int argb, ViewingConditions conditions) {
        float[] xyz = ColorSpaceUtils.xyzFromArgb(argb);
        float[][] toCamRgb = ColorSpaceUtils.XYZ_TO_CAM_RGB;
        float x = xyz[0];
        float[] row0 = toCamRgb[0];
        float m00 = row0[0];
        float y = xyz[1];
        float m01 = row0[1];
        float z = xyz[2];
        float m02 = row0[2];
        float[] row1 = toCamRgb[1];
        float m10 = row1[0];
        float m11 = row1[1];
        float m12 = row1[2];
        float[] row2 = toCamRgb[2];
        float m20 = row2[0];
        float m21 = row2[1];
        float m22 = row2[2];
        // The matrix turns XYZ into cone-like responses, and each channel is then scaled by its
        // discount factor from the conditions.
        float rD = conditions.getRgbD()[0] * (m00 * x + m01 * y + m02 * z);
        float gD = conditions.getRgbD()[1] * (m10 * x + m11 * y + m12 * z);
        float bD = conditions.getRgbD()[2] * (x * m20 + y * m21 + z * m22);
        // Compresses the magnitude as pow(FL*|x|/100, 0.42) and then maps it to 400*f/(f+27.13)
        // with the original sign, so f = 1 gives about 14.22.
        float rAF = (float) Math.pow(conditions.getFl() * Math.abs(rD) / 100.0, 0.42);
        float gAF = (float) Math.pow(conditions.getFl() * Math.abs(gD) / 100.0, 0.42);
        float bAF = (float) Math.pow(conditions.getFl() * Math.abs(bD) / 100.0, 0.42);
        float rA = Math.signum(rD) * 400.0F * rAF / (rAF + 27.13F);
        float gA = Math.signum(gD) * 400.0F * gAF / (gAF + 27.13F);
        float bA = Math.signum(bD) * 400.0F * bAF / (bAF + 27.13F);
        // Forms the opponent axes a and b, the eccentricity denominator u and the weighted
        // achromatic sum used for J.
        float a = (float) (rA * 11.0 + gA * -12.0 + bA) / 11.0F;
        float b = (float) (rA + gA - bA * 2.0) / 9.0F;
        float greenScaled = gA * 20.0F;
        float u = (rA * 20.0F + greenScaled + 21.0F * bA) / 20.0F;
        float achromatic = (rA * 40.0F + greenScaled + bA) / 20.0F;
        // Converts atan2 radians to degrees and wraps them into [0, 360), so -90 becomes 270.
        float hue = (float) Math.atan2(b, a) * 180.0F / 3.1415927F;
        if (hue < 0.0F) {
            hue += 360.0F;
        } else if (hue >= 360.0F) {
            hue -= 360.0F;
        }
        float hueRadians = 3.1415927F * hue / 180.0F;
        // J = 100 * (A*Nbb/Aw)^(c*z), so an achromatic response equal to Aw/Nbb gives J = 100.
        float j = (float) Math.pow(achromatic * conditions.getNbb() / conditions.getAw(),
                conditions.getC() * conditions.getZ()) * 100.0F;
        float fourOverC = 4.0F / conditions.getC();
        float jRoot = (float) Math.sqrt(j / 100.0F);
        float aw = conditions.getAw();
        float flRoot = conditions.getFlRoot();
        // For hue below 20.14 the cosine gets 360 added to its angle. The eccentricity term is
        // then scaled by 50000/13 (3846.1538), Nc and Ncb, and divided by u + 0.305.
        float t = (float) (Math.cos((hue < 20.14 ? 360.0F + hue : hue) * 3.141592653589793 / 180.0 + 2.0) + 3.8)
                * 0.25F * 3846.1538F * conditions.getNc() * conditions.getNcb()
                * (float) Math.sqrt(a * a + b * b) / (u + 0.305F);
        // Chroma is alpha times sqrt(J/100), so J = 0 always gives chroma 0.
        float alpha = (float) Math.pow(1.64 - Math.pow(0.29, conditions.getN()), 0.73)
                * (float) Math.pow(t, 0.9);
        float chroma = alpha * (float) Math.sqrt(j / 100.0);
        float colorfulness = chroma * conditions.getFlRoot();
        float saturationRoot = (float) Math.sqrt(alpha * conditions.getC() / (conditions.getAw() + 4.0F));
        // M' = ln(1 + 0.0228*M) / 0.0228, where 43.85965 is 1/0.0228; M = 0 gives 0.
        float ucsColorfulness = (float) Math.log(0.0228F * colorfulness + 1.0F) * 43.85965F;
        float cosHue = (float) Math.cos(hueRadians);
        float sinHue = (float) Math.sin(hueRadians);
        // The fourth argument is brightness, (4/c) * sqrt(J/100) * (Aw + 4) * FL^0.25. Saturation
        // is 50 * sqrt(alpha*c/(Aw + 4)).
        return new ColorAppearance(hue, chroma, j, flRoot * (fourOverC * jRoot * (aw + 4.0F)), colorfulness,
                saturationRoot * 50.0F, 1.7F * j / (0.007F * j + 1.0F), ucsColorfulness * cosHue, ucsColorfulness * sinHue);
    }

    /**
     * Builds the same derived values straight from J, C and hue with no ARGB step, so the result
     * may not be a displayable color.
     */
    private static ColorAppearance fromJch(float j, float c, float h) {
        return fromJchInConditions(j, c, h, ViewingConditions.DEFAULT);
    }

    private static ColorAppearance fromJchInConditions(float j, float c, float h, ViewingConditions conditions) {
        float fourOverC = 4.0F / conditions.getC();
        double jScaled = j / 100.0;
        float jRoot = (float) Math.sqrt(jScaled);
        float aw = conditions.getAw();
        float flRoot = conditions.getFlRoot();
        float colorfulness = conditions.getFlRoot() * c;
        // c / sqrt(J/100) recovers the alpha factor that the forward path multiplies by
        // sqrt(J/100).
        float saturationRoot = (float) Math.sqrt(c / (float) Math.sqrt(jScaled) * conditions.getC()
                / (conditions.getAw() + 4.0F));
        float ucsColorfulness = (float) Math.log(colorfulness * 0.0228 + 1.0) * 43.85965F;
        double hueRadians = 3.1415927F * h / 180.0F;
        float cosHue = (float) Math.cos(hueRadians);
        float sinHue = (float) Math.sin(hueRadians);
        return new ColorAppearance(h, c, j, fourOverC * jRoot * (aw + 4.0F) * flRoot, colorfulness, saturationRoot * 50.0F,
                1.7F * j / (0.007F * j + 1.0F), ucsColorfulness * cosHue, ucsColorfulness * sinHue);
    }

    /**
     * Takes the Euclidean distance d in the uniform space and returns 1.41 * d^0.63, so identical
     * colors give 0 and d = 1 gives 1.41.
     */
    float distance(ColorAppearance other) {
        float dL = getUcsLightness() - other.getUcsLightness();
        float dA = getUcsA() - other.getUcsA();
        float dB = getUcsB() - other.getUcsB();
        return (float) (Math.pow(Math.sqrt(dL * dL + dA * dA + dB * dB), 0.63) * 1.41);
    }

    int toArgb() {
        return toArgbInConditions(ViewingConditions.DEFAULT);
    }

    int toArgbInConditions(ViewingConditions conditions) {
        // Inverts the chroma step: alpha = C / sqrt(J/100), or 0 when C or J is 0. Then t = (alpha
        // / (1.64 - 0.29^n)^0.73)^(1/0.9).
        float t = (float) Math.pow((getChroma() != 0.0 && getLightness() != 0.0
                ? getChroma() / (float) Math.sqrt(getLightness() / 100.0) : 0.0F)
                / Math.pow(1.64 - Math.pow(0.29, conditions.getN()), 0.73), 1.1111111111111112);
        double hueRadians = getHue() * 3.1415927F / 180.0F;
        // No shift below 20.14 is needed here, because adding 360 degrees does not change the
        // cosine.
        float eHue = (float) (Math.cos(2.0 + hueRadians) + 3.8);
        float aw = conditions.getAw();
        // Inverts the J formula: A = Aw * (J/100)^(1/(c*z)) / Nbb.
        float jFactor = (float) Math.pow(getLightness() / 100.0, 1.0 / conditions.getC() / conditions.getZ());
        float nc = conditions.getNc();
        float ncb = conditions.getNcb();
        float achromatic = aw * jFactor / conditions.getNbb();
        float hueSin = (float) Math.sin(hueRadians);
        float hueCos = (float) Math.cos(hueRadians);
        // gamma is the magnitude of (a, b) that reproduces t for this hue. a and b are then gamma
        // times the hue's cosine and sine.
        float gamma = (0.305F + achromatic) * 23.0F * t
                / (eHue * 0.25F * 3846.1538F * nc * ncb * 23.0F + 11.0F * t * hueCos + t * 108.0F * hueSin);
        float a = hueCos * gamma;
        float b = gamma * hueSin;
        float achromaticScaled = achromatic * 460.0F;
        // A fixed linear combination over 1403 recovers the three compressed responses from A, a
        // and b.
        float rA = (451.0F * a + achromaticScaled + 288.0F * b) / 1403.0F;
        float gA = (achromaticScaled - 891.0F * a - 261.0F * b) / 1403.0F;
        float bA = (achromaticScaled - a * 220.0F - b * 6300.0F) / 1403.0F;
        // Undoes the compression as 27.13|x|/(400-|x|), raised to 1/0.42 and scaled by 100/FL.
        // When |x| > 400 the ratio turns negative and is clamped to 0. The forward example
        // inverts: 14.22 gives a base near 1.
        float rBase = (float) Math.max(0.0, Math.abs(rA) * 27.13 / (400.0 - Math.abs(rA)));
        float rSign = Math.signum(rA);
        float rScale = 100.0F / conditions.getFl();
        float rC = (float) Math.pow(rBase, 2.380952380952381);
        float gBase = (float) Math.max(0.0, Math.abs(gA) * 27.13 / (400.0 - Math.abs(gA)));
        float gSign = Math.signum(gA);
        float gScale = 100.0F / conditions.getFl();
        float gC = (float) Math.pow(gBase, 2.380952380952381);
        float bBase = (float) Math.max(0.0, Math.abs(bA) * 27.13 / (400.0 - Math.abs(bA)));
        float bSign = Math.signum(bA);
        float bScale = 100.0F / conditions.getFl();
        float bC = (float) Math.pow(bBase, 2.380952380952381);
        // Restores each sign and divides out the per-channel discount, giving responses that the
        // inverse matrix maps back to XYZ.
        float rF = rSign * rScale * rC / conditions.getRgbD()[0];
        float gF = gSign * gScale * gC / conditions.getRgbD()[1];
        float bF = bSign * bScale * bC / conditions.getRgbD()[2];
        float[][] toXyz = ColorSpaceUtils.CAM_RGB_TO_XYZ;
        float[] row0 = toXyz[0];
        float m00 = row0[0];
        float m01 = row0[1];
        float m02 = row0[2];
        float[] row1 = toXyz[1];
        float m10 = row1[0];
        float m11 = row1[1];
        float m12 = row1[2];
        float[] row2 = toXyz[2];
        return XyzColors.argbFromXyz(m00 * rF + m01 * gF + m02 * bF, m10 * rF + m11 * gF + m12 * bF,
                rF * row2[0] + gF * row2[1] + bF * row2[2]);
    }

    // Binary search on chroma for the strongest color with the given hue and L*.
    static int argbFromHclInConditions(float hue, float chroma, float lstar, ViewingConditions conditions) {
        // Chroma below 1, or an L* that rounds to 0 or 100 or beyond, skips the search and returns
        // the plain gray for that L*.
        if (!(chroma < 1.0) && !(Math.round(lstar) <= 0.0) && !(Math.round(lstar) >= 100.0)) {
            // Clamps hue to [0, 360].
            float clampedHue = hue < 0.0F ? 0.0F : Math.min(360.0F, hue);
            boolean firstPass = true;
            ColorAppearance best = null;
            float low = 0.0F;
            float mid = chroma;
            // The first pass tries the full requested chroma and returns at once if it fits. Later
            // passes narrow [low, chroma]: a miss lowers the upper bound and a hit raises low and
            // keeps the candidate. The loop stops once the gap is under 0.4. For chroma 40, a miss
            // leads to tries at 20, then 30 after a hit, then 25 after a miss.
            while (Math.abs(low - chroma) >= 0.4F) {
                ColorAppearance candidate = findByLightness(clampedHue, mid, lstar);
                if (firstPass) {
                    if (candidate != null) {
                        return candidate.toArgbInConditions(conditions);
                    }
                    mid = (chroma - low) / 2.0F + low;
                    firstPass = false;
                    continue;
                }
                if (candidate == null) {
                    chroma = mid;
                } else {
                    low = mid;
                    best = candidate;
                }
                mid = (chroma - low) / 2.0F + low;
            }
            // Nothing at any tried chroma matched, so the result is the gray with the same L*.
            if (best == null) {
                return ColorSpaceUtils.argbFromLstar(lstar);
            }
            return best.toArgbInConditions(conditions);
        }
        return ColorSpaceUtils.argbFromLstar(lstar);
    }

    // Binary search on lightness for a color close to the wanted L* that round-trips within a small distance.
    private static ColorAppearance findByLightness(float hue, float chroma, float lstar) {
        float bestLstarDiff = 1000.0F;
        float low = 0.0F;
        ColorAppearance best = null;
        float high = 100.0F;
        float bestDistance = 1000.0F;
        while (Math.abs(low - high) > 0.01F) {
            float mid = (high - low) / 2.0F + low;
            int argb = fromJch(mid, chroma, hue).toArgb();
            float candidateLstar = ColorSpaceUtils.lstarFromArgb(argb);
            float lstarDiff = Math.abs(lstar - candidateLstar);
            if (lstarDiff < 0.2F) {
                // Converts the displayable color back and compares it with the ideal at the same J
                // and C but the requested hue, which measures how far the hue has drifted.
                ColorAppearance roundTrip = fromArgb(argb);
                float distance = roundTrip.distance(fromJch(roundTrip.getLightness(),
                        roundTrip.getChroma(), hue));
                if (distance <= 1.0F) {
                    best = roundTrip;
                    bestLstarDiff = lstarDiff;
                    bestDistance = distance;
                }
            }
            // Stops early only on an exact L* match that also has zero drift.
            if (bestLstarDiff == 0.0F && bestDistance == 0.0F) {
                break;
            }
            // A candidate lighter than or equal to the target moves the upper bound down.
            if (candidateLstar < lstar) {
                low = mid;
                continue;
            }
            high = mid;
        }
        return best;
    }
}
