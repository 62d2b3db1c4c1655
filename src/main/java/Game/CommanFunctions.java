package Game;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Image;

/**
 * Helpers shared by the menu and the game. The layout in the canvases is drawn for a 240x400
 * screen, the Nokia Asha 501's, and scaled to the real one through getPercentage.
 */
public class CommanFunctions
{
    public static boolean _isNokiaAsha501;
    private static Random random = new Random();

    /**
     * Sets _isNokiaAsha501 from the platform string, which begins with "Nokia501" on that phone.
     */
    public static boolean isNokiaAsha501()
    {
        String platform = System.getProperty("microedition.platform");
        // The null check keeps a phone without the property at false instead of throwing.
        _isNokiaAsha501 = platform != null && platform.startsWith("Nokia501");
        return _isNokiaAsha501;
    }

    /**
     * Scales one pixel value of the 240x400 layout to a screen side of the given size: axis 1 for
     * x and widths (by size/240), axis 2 for y and heights (by size/400).
     */
    public static int getPercentage(int size, int value, int axis)
    {
        if(axis==1)
        {
            // Multiplying before dividing keeps precision, and the result truncates: on a 480-wide
            // screen, value 60 gives 480*60/240 = 120.
            return size*value/240;
        }
        return size*value/400;
    }

    /**
     * A random int from min to max, both included.
     */
    public static int randam(int min, int max)
    {
        // max must not be below min, or nextInt gets a bound under 1 and throws.
        return min+random.nextInt(max-min+1);
    }

    /**
     * Loads an image and scales it to width x height by nearest neighbour, alpha kept; 0,0 keeps
     * the image's own size.
     */
    public static Image LodeNscale(String path, int width, int height)
    {
        Image img;
        try
        {
            img = Image.createImage(path);
        }
        catch (IOException e)
        {
            // The checked IOException is rethrown unchecked, so a missing image stops the caller.
            throw new RuntimeException("cannot load "+path);
        }
        int w = img.getWidth();
        int h = img.getHeight();
        if((width==0 && height==0) || (width==w && height==h))
        {
            return img;
        }
        int[] src = new int[w*h];
        img.getRGB(src, 0, w, 0, 0, w, h);
        int[] dst = new int[width*height];
        for(int y=0;y<height;y++)
        {
            for(int x=0;x<width;x++)
            {
                // Source pixel by truncation: shrinking a 100-wide image to 50, x 10 reads column
                // 10*100/50 = 20.
                dst[y*width+x] = src[(y*h/height)*w+x*w/width];
            }
        }
        return Image.createRGBImage(dst, width, height, true);
    }
}
