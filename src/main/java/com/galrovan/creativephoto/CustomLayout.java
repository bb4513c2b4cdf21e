/*
 * A transparent FrameLayout that draws a closed polygon through the given points before its
 * children. The three-argument constructor paints the polygon filled in colorFill, since a new
 * Paint fills by default. The four-argument constructor paints only its outline, antialiased, at
 * the given width. Both constructors build the Path once from listPoint, so later changes to the
 * list do not reshape it. The software layer type makes path drawing and clipping run on a CPU
 * canvas.
 */
package com.galrovan.creativephoto;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Region;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

public class CustomLayout extends FrameLayout {
	Paint paint;

	List<Point> listPoint;
	Path path;
	Region region;
	int colorFill;
	int	stroke=0;
	
	public CustomLayout(Context context, List<Point> listPoint, int colorFill) {

		super(context);
		this.setBackgroundColor(Color.TRANSPARENT);
		this.listPoint = listPoint;
		this.colorFill = colorFill;
		paint = new Paint();
		paint.setColor(colorFill);
		path = new Path();
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);


		// listPoint needs at least one point. An empty list makes get(0) throw
		// IndexOutOfBoundsException.
		path.moveTo(listPoint.get(0).x, listPoint.get(0).y);

		for (int i = 1; i < listPoint.size(); i++) {

			path.lineTo(listPoint.get(i).x, listPoint.get(i).y);

		}

		// Closing joins the last point back to the first, in both constructors.
		path.close();

	}
	
	public CustomLayout(Context context, List<Point> listPoint,  int colorFill,int stroke) {

		super(context);
		this.setBackgroundColor(Color.TRANSPARENT);
		this.listPoint = listPoint;
		this.colorFill = colorFill;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		path = new Path();
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		// The width is set only on the paint. A width of 0, as OneEffectsActivity passes, draws a
		// one-pixel hairline.
		paint.setStrokeWidth(stroke);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(colorFill);
		paint.setAntiAlias(true);
		path.moveTo(listPoint.get(0).x, listPoint.get(0).y);

		for (int i = 1; i < listPoint.size(); i++) {

			path.lineTo(listPoint.get(i).x, listPoint.get(i).y);

		}
		path.close();

	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		// The path is drawn in onDraw, so it sits under the child views that the FrameLayout draws
		// afterwards.
		if (paint!=null) {
			
			// 1 = matrix save flag
			canvas.save(1);
			
			canvas.drawPath(path, paint);
			
			canvas.clipPath(path);
			
			canvas.restore();
	 
			}
	 
		}

	}
