/*
 * Scrolls a list of lines upward through the view and pauses on even-indexed lines near the
 * middle. When the scroll ends it either turns into a single-line marquee of its own text or tells
 * a listener it has finished. The last list entry is a flag, not a line: "true" selects the
 * marquee. setTextList starts the scroll over.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class VerticalScrollTextView extends TextView{
	private OnScrollCompletedListener scrollCompletedListener;
	/**
	 * Pixels scrolled so far; it grows by 2.4 on each drawn frame until the marquee starts.
	 */
	private float scrollOffset = 0;
	private List<String> textList = new ArrayList<String>();
	/**
	 * While this is true, onDraw asks for no new frame, so the scroll stays still until something
	 * else invalidates the view.
	 */
	boolean pausedAtCenter = false;
	private boolean marqueeStarted = false;
	private Paint textPaint;
	public VerticalScrollTextView(Context context) {
		super(context);
		textPaint = getPaint();
	}
	public VerticalScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint = getPaint();
	}
	//竖直滚动
	@Override
	public void onDraw(Canvas canvas) {
		// With no lines the view acts as a plain marquee and reports completion on every such
		// draw, so the listener must be set beforehand.
		if (this.textList == null || this.textList.size() == 0){
			setFocusable(true);
			setFocusableInTouchMode(true);
			setSingleLine();
			requestFocus();
			setEllipsize(TextUtils.TruncateAt.MARQUEE);
			setMarqueeRepeatLimit(-1);
			super.onDraw(canvas);
			setSelectAllOnFocus(true);
			setSelected(true);
			scrollCompletedListener.scrollCompleted();
			return;
		}
		if (!marqueeStarted) {
			setFocusable(false);
			setSelectAllOnFocus(false);
			setSelected(false);
			setFocusableInTouchMode(false);
			for (int i = 0; i < textList.size() - 1; i++) {		
				canvas.drawText(textList.get(i), 15, getHeight() + (i + 1) * textPaint.getTextSize() - scrollOffset, getPaint());
				// 偶数行滚动到中线附近时暂停两秒
				if(i%2!=1){
					// True only when the baseline minus a third of the text size sits less than
					// 2.4 px above the center, which is one scroll step. Each even-indexed line
					// therefore pauses at most once per pass. getHeight() / 2 is integer division.
					if(getHeight() + (i + 1) * textPaint.getTextSize() - scrollOffset - textPaint.getTextSize() / 3 +2.4 > getHeight() / 2 
							&& getHeight() + (i + 1) * textPaint.getTextSize() - scrollOffset - textPaint.getTextSize() / 3 -2.4< getHeight() / 2
							&& getHeight() + (i + 1) * textPaint.getTextSize() - scrollOffset - textPaint.getTextSize() / 3 < getHeight() / 2){
						pausedAtCenter = true;
						new Handler().postDelayed(new PauseResetRunnable(this), 2000);
					}
				}
			}		
			scrollOffset += 2.4f;
		}
		// The scroll ends when every line has passed the top. With height 100, size 20, and two
		// lines plus the flag, that is at offset 140. After the marquee starts, each redraw comes
		// back here and draws the marquee again.
		if (scrollOffset >= getHeight() + (textList.size() - 1) * textPaint.getTextSize()) {
			if (textList.get(textList.size() - 1).equals("true")) {
				marqueeStarted = true;
				setFocusable(true);
				setFocusableInTouchMode(true);
				setSingleLine();
				requestFocus();
				setEllipsize(TextUtils.TruncateAt.MARQUEE);
				setMarqueeRepeatLimit(-1);
				super.onDraw(canvas);
			} else {
				scrollCompletedListener.scrollCompleted();
			}
		} else if (!pausedAtCenter) {
			invalidate();
		}
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	public void setOnOrderScrollCompleted(OnScrollCompletedListener listener) {
		this.scrollCompletedListener = listener;
	}
	
	public void setTextList(List<String> textList) {
		this.textList = textList;
		marqueeStarted = false;
		setSelectAllOnFocus(false);
		setSelected(false);
		scrollOffset = 0;
		invalidate();
	}
}
