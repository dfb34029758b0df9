/*
 * Draws a filled triangle in the main_triangle_color resource, with its apex at (25, 0) and its
 * base from (0, 30) to (50, 30), in raw pixels.
 */
package cn.tormerio.weishang.weidian.home_page.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import cn.tormerio.weishang.R;

public class TrianglePic extends View {

	public TrianglePic(Context mContext,AttributeSet attributeSet){
		super(mContext,attributeSet);
	}

	public TrianglePic(Context context) {
		super(context);
	}

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	@Override
	protected void onDraw(Canvas canvas) {
		Path path = new Path();
		paint.setColor(getResources().getColor(R.color.main_triangle_color));
		path.moveTo(25, 0);
		path.lineTo(0, 30);
		path.lineTo(50, 30);
		path.close();
		canvas.drawPath(path, paint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Always reports 50 by 30 pixels, the path's bounds, whatever size the parent offers.
		this.setMeasuredDimension(50, 30);
	}
	
}
