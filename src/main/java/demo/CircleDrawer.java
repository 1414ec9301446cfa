package demo;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import org.jfree.ui.Drawable;

/**
 * A sample class for drawing the circle in a legend item.
 */
public class CircleDrawer implements Drawable {

	private Paint outlinePaint;
	private Stroke outlineStroke;
	private Paint fillPaint;

	/**
	 * Creates a new instance.
	 * 
	 * @param outlinePaint the outline paint.
	 * @param outlineStroke the outline stroke.
	 * @param fillPaint the fill paint.
	 */
	public CircleDrawer(Paint outlinePaint, Stroke outlineStroke, Paint fillPaint) {
		this.outlinePaint = outlinePaint;
		this.outlineStroke = outlineStroke;
		this.fillPaint = fillPaint;
	}

	/**
	 * Draws the circle.
	 * 
	 * @param g2 the graphics device.
	 * @param area the area (<code>null</code> not permitted).
	 */
	@Override
	public void draw(Graphics2D g2, Rectangle2D area) {

		// The ellipse fills the whole area, so an area that is not square gives an oval, not a
		// circle.
		Ellipse2D.Double circle = new Ellipse2D.Double(area.getX(), area.getY(), area.getWidth(), area.getHeight());
		if (this.fillPaint != null) {
			g2.setPaint(this.fillPaint);
			g2.fill(circle);
		}
		// The outline is drawn only when both the paint and the stroke are set; if either is null,
		// the outline is skipped.
		if (this.outlinePaint != null && this.outlineStroke != null) {
			g2.setPaint(this.outlinePaint);
			g2.setStroke(this.outlineStroke);
			g2.draw(circle);
		}

		// The cross-hair is always drawn, even when fill and outline are skipped, and it leaves g2
		// with black paint and a 1.0 stroke.
		g2.setPaint(Color.black);
		g2.setStroke(new BasicStroke(1.0f));
		Line2D.Double line = new Line2D.Double(area.getCenterX(), area.getMinY(), area.getCenterX(), area.getMaxY());
		g2.draw(line);
		line = new Line2D.Double(area.getMinX(), area.getCenterY(), area.getMaxX(), area.getCenterY());
		g2.draw(line);
	}

}
