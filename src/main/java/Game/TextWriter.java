package Game;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Writes the game's text, light on the dark board, with the phone's own font.
 */
public class TextWriter
{
    Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);

    /**
     * charW and charH are ignored; the size comes from the font.
     */
    public TextWriter(int charW, int charH)
    {
    }

    /**
     * Writes text with its top at y, centred on x when align is 1, else starting at x.
     */
    public void paint(Graphics g, int type, String text, int x, int y, int space, int align)
    {
        // type and space are not used; colour and font are set on every call because g is shared.
        g.setColor(240, 240, 255);
        g.setFont(font);
        if(align==1)
        {
            g.drawString(text, x, y, Graphics.HCENTER | Graphics.TOP);
        }
        else
        {
            g.drawString(text, x, y, Graphics.LEFT | Graphics.TOP);
        }
    }
}
