package com.selrotia.technology.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.selrotia.technology.R;

/**
 * ImageView that draws its drawable, whatever its kind, centre-cropped to a circle, inside up to
 * two rings of border_thickness: border_outside_color outside, border_inside_color within it
 * (a ring only for a colour that is set).
 */
public class RoundImageView extends ImageView {

	private final int borderThickness;
	private final int insideColor;
	private final int outsideColor;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.roundedimageview);
		borderThickness = a.getDimensionPixelSize(R.styleable.roundedimageview_border_thickness, 0);
		insideColor = a.getColor(R.styleable.roundedimageview_border_inside_color, 0);
		outsideColor = a.getColor(R.styleable.roundedimageview_border_outside_color, 0);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		float cx = getWidth() / 2f, cy = getHeight() / 2f, radius = Math.min(cx, cy);
		for (int color : new int[] { outsideColor, insideColor }) {
			if (color != 0) {
				paint.setShader(null);
				paint.setColor(color);
				canvas.drawCircle(cx, cy, radius, paint);
				radius -= borderThickness;
			}
		}
		int size = (int) (radius * 2);
		if (drawable == null || size <= 0) {
			return;
		}
		// The drawable is drawn into a square bitmap, scaled to cover it and centred.
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Rect bounds = drawable.copyBounds();
		int w = drawable.getIntrinsicWidth(), h = drawable.getIntrinsicHeight();
		if (w > 0 && h > 0) {
			float scale = Math.max((float) size / w, (float) size / h);
			int sw = (int) (w * scale), sh = (int) (h * scale);
			drawable.setBounds((size - sw) / 2, (size - sh) / 2, (size + sw) / 2, (size + sh) / 2);
		} else {
			drawable.setBounds(0, 0, size, size);
		}
		drawable.draw(new Canvas(bitmap));
		drawable.setBounds(bounds);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		Matrix matrix = new Matrix();
		matrix.setTranslate(cx - radius, cy - radius);
		shader.setLocalMatrix(matrix);
		paint.setShader(shader);
		canvas.drawCircle(cx, cy, radius, paint);
	}
}
