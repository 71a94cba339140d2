/*
 * The constructor measures every cell once with textPaint to fix columnWidths and rowHeight.
 * onMeasure and onDraw only read those values, so the cell strings and rowCount must not change
 * after construction. cellText maps a grid position to its string, and both measuring and drawing
 * use it, so they always agree on the text.
 */
package cn.selrivo.android.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * A drawn table of score lines: row 0 holds the headers, row i holds data[i - 1]. Each column is
 * as wide as its widest text, and the view measures to the whole table.
 */
public class ScoreTableView extends View {

	/**
	 * Counts the header row too, so data needs rowCount - 1 lines to fill the table.
	 */
	private int rowCount;
	private int columnCount;
	private String[] headers;
	private String[][] data;

	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint linePaint = new Paint();
	private int[] columnWidths;
	private int rowHeight;
	private int cellPadding;

	public ScoreTableView(Context context, int rowCount, int columnCount, String[] headers, String[][] data) {
		super(context);
		this.rowCount = rowCount;
		this.columnCount = columnCount;
		this.headers = headers;
		this.data = data;
		float density = context.getResources().getDisplayMetrics().density;
		// Padding and text size are given in dp; at density 2 the padding is 8 px and the text is
		// 22 px.
		cellPadding = (int) (4 * density);
		textPaint.setTextSize(11 * density);
		textPaint.setColor(Color.DKGRAY);
		linePaint.setColor(Color.GRAY);
		linePaint.setStrokeWidth(1);

		columnWidths = new int[columnCount];
		for (int row = 0; row < rowCount; row++) {
			for (int column = 0; column < columnCount; column++) {
				// A cell whose text measures 40 px gets 40 + 2 * 8 = 56 px at density 2, and each
				// column keeps the widest cell over all rows.
				int width = (int) textPaint.measureText(cellText(row, column)) + 2 * cellPadding;
				columnWidths[column] = Math.max(columnWidths[column], width);
			}
		}
		Paint.FontMetrics metrics = textPaint.getFontMetrics();
		// Every row has the same height: the font's full ascent-to-descent span plus padding above
		// and below.
		rowHeight = (int) (metrics.descent - metrics.ascent) + 2 * cellPadding;
	}

	private String cellText(int row, int column) {
		// A null data array, a row past its end or a short row gives an empty cell instead of an
		// exception.
		String[] cells = row == 0 ? headers : (data != null && row - 1 < data.length ? data[row - 1] : null);
		String text = cells != null && column < cells.length ? cells[column] : null;
		return text == null ? "" : text;
	}

	private int tableWidth() {
		int width = 0;
		for (int w : columnWidths) {
			width += w;
		}
		return width;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The extra pixel leaves room for the closing grid lines drawn at x = tableWidth and y =
		// rowCount * rowHeight.
		setMeasuredDimension(resolveSize(tableWidth() + 1, widthMeasureSpec),
				resolveSize(rowCount * rowHeight + 1, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = tableWidth();
		int height = rowCount * rowHeight;
		// Draws rowCount + 1 horizontal lines, including the top and bottom borders.
		for (int row = 0; row <= rowCount; row++) {
			canvas.drawLine(0, row * rowHeight, width, row * rowHeight, linePaint);
		}
		int x = 0;
		for (int column = 0; column <= columnCount; column++) {
			canvas.drawLine(x, 0, x, height, linePaint);
			// columnWidths has only columnCount entries, so the last vertical line stays at the
			// right edge.
			if (column < columnCount) {
				x += columnWidths[column];
			}
		}
		// ascent is negative, so subtracting it puts the tops of the glyphs cellPadding below each
		// row's top line.
		float baseline = cellPadding - textPaint.getFontMetrics().ascent;
		for (int row = 0; row < rowCount; row++) {
			// The paint is shared by all rows, so bold is set again for every row. Widths were
			// measured without bold.
			textPaint.setFakeBoldText(row == 0);
			x = 0;
			for (int column = 0; column < columnCount; column++) {
				canvas.drawText(cellText(row, column), x + cellPadding, row * rowHeight + baseline, textPaint);
				x += columnWidths[column];
			}
		}
	}
}
