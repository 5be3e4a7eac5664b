/*
 * Tests ColorAppearance against known CAM16 values for pure red and blue, and checks that fromArgb
 * then toArgb returns each test colour exactly. It checks that argbFromHcl hits the requested L*
 * and, where reachable, the hue and chroma, and that low chroma or extreme L* gives a gray.
 * Distance must be zero from a colour to itself and grow with colour difference.
 */
package o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ColorAppearanceTest {
    private static final int RED = 0xFFFF0000;
    private static final int BLUE = 0xFF0000FF;

    /**
     * Hue, chroma and lightness J must each match within 0.05.
     */
    private static void assertCam(int argb, double hue, double chroma, double j) {
        ColorAppearance cam = ColorAppearance.fromArgb(argb);
        assertEquals(hue, cam.getHue(), 0.05);
        assertEquals(chroma, cam.getChroma(), 0.05);
        assertEquals(j, cam.getLightness(), 0.05);
    }

    /**
     * A gray has alpha 0xFF and equal red, green and blue bytes, and its L* must lie within 0.5 of
     * the target.
     */
    private static void assertGray(int argb, float lstar) {
        int r = (argb >> 16) & 0xFF;
        assertEquals(0xFF, argb >>> 24);
        assertEquals(r, (argb >> 8) & 0xFF);
        assertEquals(r, argb & 0xFF);
        assertEquals(lstar, ColorSpaceUtils.lstarFromArgb(argb), 0.5);
    }

    @Test
    public void fromArgbGivesCam16AndToArgbGivesTheColourBack() {
        assertCam(RED, 27.41, 113.36, 46.45);
        assertCam(BLUE, 282.76, 87.23, 25.46);
        for (int argb : new int[] {RED, BLUE, 0xFF3366CC}) {
            // The hex string is the failure message, naming the colour that failed the round trip.
            assertEquals(Integer.toHexString(argb), argb, ColorAppearance.fromArgb(argb).toArgb());
        }
    }

    @Test
    public void argbFromHclFindsTheColourOfThatLstar() {
        ColorAppearance red = ColorAppearance.fromArgb(RED);
        // Feeding red's own hue, chroma and L* back in must give RED exactly, not just a near
        // colour.
        assertEquals(RED, ColorAppearance.argbFromHcl(red.getHue(), red.getChroma(),
                ColorSpaceUtils.lstarFromArgb(RED)));
        // A reachable target comes out at that hue and chroma; 200 at hue 120 is out of gamut,
        // so the search settles on the strongest chroma there (about 53).
        float[][] targets = {{200, 30, 60}, {120, 200, 50}};
        float[] expectedChroma = {30, 53};
        for (int i = 0; i < targets.length; i++) {
            float[] t = targets[i];
            int argb = ColorAppearance.argbFromHcl(t[0], t[1], t[2]);
            ColorAppearance cam = ColorAppearance.fromArgb(argb);
            assertEquals(t[2], ColorSpaceUtils.lstarFromArgb(argb), 0.5);
            assertEquals(t[0], cam.getHue(), 1.5);
            assertEquals(expectedChroma[i], cam.getChroma(), 1.5);
        }
        // Chroma below 1, or an L* that rounds to 0 or 100, gives the gray of that L*.
        assertGray(ColorAppearance.argbFromHcl(200, 0.9F, 60), 60);
        assertGray(ColorAppearance.argbFromHcl(27, 100, 0.4F), 0.4F);
        assertGray(ColorAppearance.argbFromHcl(27, 100, 99.6F), 99.6F);
    }

    @Test
    public void distanceIsZeroToItselfAndGrowsWithTheDifference() {
        ColorAppearance gray = ColorAppearance.fromArgb(0xFF808080);
        // A delta of 0 demands exactly zero, not merely a small value.
        assertEquals(0, gray.distance(gray), 0);
        float near = gray.distance(ColorAppearance.fromArgb(0xFF888888));
        float far = gray.distance(ColorAppearance.fromArgb(0xFFA0A0A0));
        float farther = gray.distance(ColorAppearance.fromArgb(RED));
        assertTrue(near > 0 && near < far && far < farther);
    }
}
