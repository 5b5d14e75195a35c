/*
 * Draws a string with manual word wrapping, where the first indentedLines lines are narrowed by
 * indentWidth, and animates its own height between a collapsed and an expanded value when tapped.
 * The sizes and the collapsed flag live in a JSONObject stored as the tag under R.id.item. onDraw
 * writes the expanded height "max_height" into that object, and setText and onClick read it back
 * to set the layout height. The tag under R.id.link holds another view, which onClick shows or
 * hides with each toggle. The view listens to its own clicks and to the ValueAnimator it starts,
 * and that animator changes the height on every frame.
 */
package kr.co.garriro.rightnowlocker.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import kr.co.garriro.rightnowlocker.R;
import kr.co.garriro.rightnowlocker.util.FlurryUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class IndentedTextView extends View implements View.OnClickListener, ValueAnimator.AnimatorUpdateListener{

	private static final String TAG = "IndentedTextView";
	private String text;
	private Paint paint;
	private float indentWidth;
	private int indentedLines;
	private float lineHeight;
	
	private int lines;
	private DisplayMetrics displayMetrics;
	
	public IndentedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		text = "";
		lines = 0;
		
		setOnClickListener(this);
		displayMetrics = context.getResources().getDisplayMetrics();

		
		paint = new Paint();
		paint.setAntiAlias(true);
		
		// The 13.2dp default is converted to pixels here and replaced below only when the textSize
		// attribute is positive.
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13.2f, displayMetrics));			// by default
		paint.setColor(0xFFFFFFFF);
		
		Typeface nanumBarunGothic = Typeface.createFromAsset(context.getAssets(), "fonts/NanumBarunGothic.otf");
		paint.setTypeface(nanumBarunGothic);

		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IndentedTextView);
		
	    String ta_text = ta.getString(R.styleable.IndentedTextView_text);
	    if(ta_text != null)
	    	setText(ta_text);
	    
	    // The color is always applied, so the white set above is replaced by opaque black unless
	    // textColor is given.
	    int ta_color = ta.getColor(R.styleable.IndentedTextView_textColor, 0xFF000000);
	    setTextColor(ta_color);
	    
	    float ta_size = ta.getDimension(R.styleable.IndentedTextView_textSize, 0);
	    if(ta_size > 0)
	    	setTextSize(ta_size);
	    
	    // getDimension yields 0 when the attribute is absent, which still passes the >= 0 test, so
	    // indentation is off by default.
	    float ta_indentWidth = ta.getDimension(R.styleable.IndentedTextView_indentWidth, 0);
	    if(ta_indentWidth >= 0)
	    	setIndentWidth(ta_indentWidth);
	    
	    int ta_indentedLines = ta.getInt(R.styleable.IndentedTextView_indentedLines, 0);
	    if(ta_indentedLines > 0)
	    	setIndentedLines(ta_indentedLines);
	    
	    // The default line height is the current text size, so this must run after textSize has
	    // been applied.
	    float ta_lineHeight = ta.getDimension(R.styleable.IndentedTextView_lineHeight, paint.getTextSize());
	    setLineHeight(ta_lineHeight);
	    
	    ta.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		int start = 0;
		int end = text.length();
		int line = 0;

		while(start < end) {
			while(start < end && Character.isWhitespace(text.charAt(start)))
				start++;
			
			if(start >= end)
				break;
			
			float width = (line < indentedLines) ? getWidth() - indentWidth : getWidth();
			
			int count = paint.breakText(text, start, end, true, width, null);

			canvas.drawText(text, start, start + count, 0, line * lineHeight + paint.getTextSize(), paint);

			start += count;
			line++;
		}
		
		// The line count from the last draw is kept only for the log in onClick.
		lines = line;
		
		JSONObject item = (JSONObject)getTag(R.id.item);
		if(item != null) {
			try {
				// The expanded height is known only after a draw; for example, 3 lines at
				// lineHeight 20 give 60.
				item.put("max_height", (int)(lineHeight * lines));
			} catch (JSONException e) {
			}
		}
	}

	public CharSequence getText() {
		return text;
	}

	/**
	 * The item tag must be set before this call for the height to follow it. A collapsed item gets
	 * content_default_height, and an expanded one gets the max_height from its last draw.
	 */
	public void setText(String text) {
		this.text = text;
		JSONObject item = (JSONObject)getTag(R.id.item);
		if(item != null) {
			ViewGroup.LayoutParams lp = getLayoutParams();
			boolean wrapped = item.optBoolean("wrapped");
			if(wrapped == true)
				lp.height = item.optInt("content_default_height");
			else
				lp.height = item.optInt("max_height");
			
			this.setLayoutParams(lp);
		}
		invalidate();
	}
	
	public void setTextSize(float textSize) {
		paint.setTextSize(textSize);
		requestLayout();
		invalidate();
	}
	
	public void setTextColor(int color) {
		paint.setColor(color);
		invalidate();
	}
	
	public void setIndentWidth(float indentWidth) {
		this.indentWidth = indentWidth;
		requestLayout();
		invalidate();
	}

	public void setIndentedLines(int indentedLines) {
		this.indentedLines = indentedLines;
		requestLayout();
		invalidate();
	}
	
	public void setLineHeight(float lineHeight) {
		this.lineHeight = lineHeight;
		requestLayout();
		invalidate();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
	}
	
	/**
	 * In EXACTLY mode the spec size is used. Otherwise the whole text is measured as one line plus
	 * horizontal padding, capped by the spec in AT_MOST mode.
	 */
	private int measureWidth(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		
		if(specMode == MeasureSpec.EXACTLY)
			result = specSize;
		else {
			result = ((int)paint.measureText(text)) + getPaddingLeft() + getPaddingRight();
			if(specMode == MeasureSpec.AT_MOST)
				result = Math.min(result, specSize);
		}
		
		return result;
	}
	
	/**
	 * Measures the height of a single line, -ascent + descent plus padding; for example, ascent
	 * -14 and descent 4 give 18. Taller heights arrive only through layout params.
	 */
	private int measureHeight(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		int mAscent = (int) paint.ascent();
		
		if(specMode == MeasureSpec.EXACTLY)
			result = specSize;
		else {
			result = (int) (-mAscent + paint.descent()) + getPaddingTop() + getPaddingBottom();
			if(specMode == MeasureSpec.AT_MOST)
				result = Math.min(result, specSize);
		}
		return result;
	}

	@Override
	public void onClick(View view) {
		Log.d(TAG, "lines: " + lines);
		
		JSONObject item = (JSONObject)getTag(R.id.item);
		View viewlink = (View) getTag(R.id.link);
		boolean wrapped = item.optBoolean("wrapped");
		int content_default_height = item.optInt("content_default_height");
		int max_height = item.optInt("max_height");
		
		int startValue = 0;
		int endValue = 0;
			
		ViewGroup.LayoutParams lp = getLayoutParams();			
		
		if(wrapped == true) {				
			FlurryUtil.logNewsClickEvent(item.optString("keyword"));
			
			startValue = lp.height;
			endValue = max_height;
			viewlink.setVisibility(View.VISIBLE);
		}
		else {
			startValue = lp.height;
			endValue = content_default_height;
			viewlink.setVisibility(View.GONE);
		}
		
		try {
			item.put("wrapped", !wrapped);
		} catch (JSONException e) {
		}
		

		// The animator uses its default duration and interpolator and calls onAnimationUpdate on
		// every frame.
		ValueAnimator anim = ValueAnimator.ofInt(startValue, endValue);
		anim.addUpdateListener(this);
		anim.start();
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
	    ViewGroup.LayoutParams lp = getLayoutParams();
	    lp.height = (Integer) animation.getAnimatedValue();
	    setLayoutParams(lp);
	}

}
