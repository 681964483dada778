/*
 * Describes a border and background style by an integer kind plus up to four colours, corner arc
 * sizes and a line count. draw paints the background inside a node's bounds and drawBorder paints
 * its edge, both restoring the widget's colour before returning. next builds the paired style,
 * such as the same shape inset or with its colours swapped, returning a new object for kinds 1 to
 * 7 and itself otherwise. A shared kind 5 instance with fixed colours is built once in the static
 * initializer.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class TileShape
{
	private static TileShape shared;

	/**
	 * True exactly for kinds 2, 3 and 8, the only ones draw gives a background.
	 */
	public final boolean hasSize()
	{
		return kind == 2 || kind == 3 || kind == 8;
	}

	public final TileShape unwrap()
	{
		return this;
	}

	// Returns the paired variant of this shape
	public final TileShape next()
	{
		switch ( kind )
		{
			case 2:
			{
				// Kinds 2 and 3 toggle into each other, keeping arc sizes, primary colour and
				// shadow flag; createSized yields kind 2, so only the kind differs.
				TileShape shape = createSized( width, height, primary );
				shape.shadow = shadow;
				shape.kind = 3;
				return shape;
			}

			case 3:
			{
				TileShape shape = createSized( width, height, primary );
				shape.shadow = shadow;
				return shape;
			}

			case 5:
			{
				// Kinds 4 and 5 toggle into each other with primary and secondary swapped.
				TileShape shape = new TileShape();
				shape.kind = 4;
				shape.primary = secondary;
				shape.secondary = primary;
				shape.shadow = shadow;
				return shape;
			}

			case 4:
			{
				TileShape shape = createColored( secondary, primary );
				shape.shadow = shadow;
				return shape;
			}

			case 6:
			{
				// Kinds 6 and 7 toggle while keeping all four colours; drawBorder uses them in
				// opposite order.
				TileShape shape = new TileShape();
				shape.kind = 7;
				shape.primary = primary;
				shape.secondary = secondary;
				shape.tertiary = tertiary;
				shape.quaternary = quaternary;
				shape.shadow = shadow;
				return shape;
			}

			case 7:
			{
				TileShape shape = new TileShape();
				shape.kind = 6;
				shape.primary = primary;
				shape.secondary = secondary;
				shape.tertiary = tertiary;
				shape.quaternary = quaternary;
				shape.shadow = shadow;
				return shape;
			}

			case 1:
			{
				// Each step adds one more nested rectangle and clears the shadow flag; the other
				// colours stay zero.
				TileShape shape = new TileShape();
				shape.kind = 1;
				shape.shadow = false;
				shape.count = count + 1;
				shape.primary = primary;
				return shape;
			}

			default:
			{
				return this;
			}
		}
	}

	public final void draw( Widget g, Node node )
	{
		int old = g.color;
		int x = node.getX();
		int y = node.getY();
		int w = node.getWidth();
		int h = node.getHeight();

		switch ( kind )
		{
			case 3:
			{
				// Inset by one pixel, then continue as kind 2
				++x;
				++y;
				w -= 2;
				h -= 2;
			}

			case 2:
			{
				// Fill the border area
				--w;
				--h;

				Fill fill = node.getFill();

				// Bitmap or drawable fills are masked to the rounded rectangle and cached in the
				// fill. The cache is rebuilt only when it was collected or the size changed.
				if ( fill.getBitmap() != null && fill.getType() == 1 || fill.getType() > 1 )
				{
					// By operator precedence the test reads (bitmap set and type 1) or any type
					// above 1; type 1 uses the scaled bitmap, higher types paint the fill's
					// drawable.
					Bitmap tile = null;

					if ( fill.cachedBitmap != null )
						tile = (Bitmap)fill.cachedBitmap.get();

					if ( tile == null || tile.getWidth() != w || tile.getHeight() != h )
					{
						tile = Bitmap.create( w, h, -1 );
						Widget tileGraphics = tile.getGraphics();
						tileGraphics.setColor( 0 );
						// The arcs come from this shape's width and height fields, not from the
						// node's size.
						tileGraphics.fillRoundRect( 0, 0, w, h, width, height );
						int shape[] = tile.getPixels();
						// The top-left pixel is taken as outside the rounded rectangle. Every pixel
						// of that value is treated as background.
						int outsideColor = shape[0];
						int pixels[] = null;

						if ( fill.getType() == 1 )
							pixels = fill.getBitmap().scaled( w, h ).getPixels();
						else
						{
							// Render the drawable into a scratch bitmap
							Bitmap temp = Bitmap.create( w, h, -1 );
							fill.getDrawable().paint( temp.getGraphics(), new Box( 0, 0, w, h ) );
							pixels = temp.getPixelsCopy();
						}

						// Make pixels outside the shape transparent
						for ( int i = 0; i < shape.length; i++ )
							if ( shape[i] == outsideColor )
								pixels[i] = 0;

						// The cache is keyed only by size, so a fill whose content changes at the
						// same size keeps showing the cached pixels until the reference is
						// cleared.
						tile = new PixelBuffer( pixels, w, h );
						fill.cachedBitmap = new WeakReference( tile );
						g.paintWith( tile, x, y );
					}
					else
						g.paintWith( tile, x, y );
				}
				else if ( fill.getTint() == -1 )
				{
					// Tint -1 draws an opaque round rect here; tint 0 draws no background at all,
					// and any other value takes the alpha path below.
					g.setColor( fill.getColor() );
					g.fillRoundRect( x, y, w, h, width, height );
				}
				else if ( fill.getTint() != 0 )
				{
					g.setColor( fill.getColor() );

					// Do the graphics
					Bitmap tile = Bitmap.create( w, h, -1 );
					Widget tileGraphics = tile.getGraphics();
					int pixels[];

					if ( g.color != 0xFFFFFF )
					{
						tileGraphics.setColor( g.color );
						tileGraphics.fillRoundRect( 0, 0, w, h, width, height );
						pixels = tile.getPixels();
					}
					else
					{
						// For white, the tile is first filled with 0 so the sampled corner pixel
						// can differ from the shape colour.
						tileGraphics.setColor( 0 );
						tileGraphics.fillAlphaRect( 0, 0, w, h );
						tileGraphics.setColor( g.color );
						tileGraphics.fillRoundRect( 0, 0, w, h, width, height );
						pixels = tile.getPixels();
					}

					int outsideColor = pixels[0];
					int color;
					int mask = 0xFF000000;
					// The low byte of the tint becomes the alpha: tint 0x80 gives 0x80000000, so
					// an inside pixel 0xFF336699 becomes 0x80336699.
					int alpha = ( ( fill.getTint() & 0xFF ) << 24 ) & mask;

					// For each pixel
					for ( int t = 0; t < w * h; t++ )
					{
						// The loop assumes the pixel array holds exactly w*h entries; inside
						// pixels whose alpha bits are zero stay unchanged.
						if ( outsideColor == pixels[t] )
							pixels[t] = 0;
						else if ( ( pixels[t] & mask ) != 0 )
						{
							color = pixels[t] & 0x00FFFFFF;
							pixels[t] = color | alpha;
						}
					}

					g.paintWith( new PixelBuffer( pixels, w, h ), x, y );
				}

				g.setColor( old );

				break;
			}

			case 8:
			{
				int nx = g.getClipX();
				int ny = g.getClipY();
				int nw = g.getClipWidth();
				int nh = g.getClipHeight();

				g.clipRect( x + ((Bitmap) null).getWidth(), y + ((Bitmap) null).getHeight(), w - ( ((Bitmap) null).getWidth() + ((Bitmap) null).getWidth() ), h - ( ((Bitmap) null).getHeight() + ((Bitmap) null).getHeight() ) );
				g.drawRect( nx, ny, nw, nh );

				x = node.getX();
				y = node.getY();
				w = node.getWidth();
				h = node.getHeight();

				// Draw the corners of the tile
				g.paintWith( (Bitmap) null, x, y );
				g.paintWith( (Bitmap) null, x, y + h - ((Bitmap) null).getHeight() );
				g.paintWith( (Bitmap) null, x + w - ((Bitmap) null).getWidth(), y );
				g.paintWith( (Bitmap) null, x + w - ((Bitmap) null).getWidth(), y + h - ((Bitmap) null).getHeight() );

				// Draw the rest of the tile
				g.drawRect( nx, ny, nw, nh );
				drawHorizontal( g, null, null, null, x, y, w );

				g.drawRect( nx, ny, nw, nh );
				drawHorizontal( g, null, null, null, x, y + h - ((Bitmap) null).getHeight(), w );

				g.drawRect( nx, ny, nw, nh );
				drawVertical( g, null, null, null, x, y, h );

				g.drawRect( nx, ny, nw, nh );
				drawVertical( g, null, null, null, x + w - ((Bitmap) null).getWidth(), y, h );

				g.drawRect( nx, ny, nw, nh );

				break;
			}
		}

		g.setColor( old );
	}

	public final void drawBorder( Widget g, Node node )
	{
		int old = g.color;
		int x = node.getX();
		int y = node.getY();
		int w = node.getWidth();
		int h = node.getHeight();

		// With shadow set no colour is picked here, so kinds 1 to 5 draw with the colour the
		// widget already holds, and kinds 4 and 5 derive their second shade from it.
		if ( shadow == false )
			g.setColor( primary );

		switch ( kind )
		{
			case 4:
			case 5:
			{
				g.strokeRect( x, y, w - 2, h - 2 );

				if ( shadow ) {
					if ( kind == 4 )
						g.brighten( 40 );
					else
						g.darken( 40 );
				} else
					g.setColor( secondary );

				// The inner left and top lines sit one pixel in, while the bottom and right lines
				// run along the node's outer edge, past the w-2 by h-2 stroked rectangle.
				g.drawLine( x + 1, y + h - 3, x + 1, y + 1 );
				g.drawLine( x + 1, y + 1, x + w - 3, y + 1 );
				g.drawLine( x, y + h - 1, x + w - 1, y + h - 1 );
				g.drawLine( x + w - 1, y + h - 1, x + w - 1, y );
				break;
			}

			case 3:
			{
				// Inset by one pixel, then continue as kind 2
				x += 1;
				y += 1;
				w -= 2;
				h -= 2;
			}

			case 2:
			{
				// Fill the border area
				--w;
				--h;

				if ( drawOutline ) {
					g.drawRoundRect( x, y, w, h, width, height );
				}
				break;
			}

			case 1:
			{
				// Outside border
				--w;
				--h;

				for ( int l = 0; l < count; l++ )
				{
					// Each pass moves one pixel inward and shrinks by two: count 3 on a 20 by 10
					// node gives rectangles at offsets 0, 1 and 2 sized 19x9, 17x7 and 15x5.
					g.strokeRect( x + l, y + l, w, h );
					w -= 2;
					h -= 2;
				}

				break;
			}

			// Four bands are drawn, outer top-left, inner top-left, outer bottom-right, inner
			// bottom-right, in primary to quaternary; in shadow mode they come from the fill
			// colour by brightening 50, then darkening 25, 50 and 25 in turn.
			case 6:
			{
				if ( shadow ) {
					g.setColor( node.getFill().getColor() );
					g.brighten( 50 );
				} else
					g.setColor( primary );

				g.drawLine( x, y, x, y + h - 2 );
				g.drawLine( x + 1, y, x + w - 2, y );

				if ( shadow ) {
					g.darken( 25 );
				} else
					g.setColor( secondary );

				g.drawLine( x + 1, y + 1, x + 1, y + h - 3 );
				g.drawLine( x + 2, y + 1, x + w - 3, y + 1 );

				if ( shadow ) {
					g.darken( 50 );
				} else
					g.setColor( tertiary );

				g.drawLine( x, y + h - 1, x + w - 1, y + h - 1 );
				g.drawLine( x + w - 1, y, x + w - 1, y + h - 2 );

				if ( shadow ) {
					g.darken( 25 );
				} else
					g.setColor( quaternary );

				g.drawLine( x + 1, y + h - 2, x + w - 2, y + h - 2 );
				g.drawLine( x + w - 2, y + 1, x + w - 2, y + h - 3 );

				break;
			}

			// Same bands as kind 6 with the colours in reverse, quaternary first; shadow mode
			// darkens 50, then brightens 25, 50 and 25.
			case 7:
			{
				if ( shadow ) {
					g.setColor( node.getFill().getColor() );
					g.darken( 50 );
				} else
					g.setColor( quaternary );

				g.drawLine( x, y, x, y + h - 1 );
				g.drawLine( x + 1, y, x + w - 1, y );

				if ( shadow ) {
					g.brighten( 25 );
				} else
					g.setColor( tertiary );

				g.drawLine( x + 1, y + 1, x + 1, y + h - 2 );
				g.drawLine( x + 2, y + 1, x + w - 2, y + 1 );

				if ( shadow ) {
					g.brighten( 50 );
				} else
					g.setColor( secondary );

				g.drawLine( x + 1, y + h - 1, x + w - 1, y + h - 1 );
				g.drawLine( x + w - 1, y + 1, x + w - 1, y + h - 2 );

				if ( shadow ) {
					g.brighten( 25 );
				} else
					g.setColor( primary );

				g.drawLine( x + 2, y + h - 2, x + w - 2, y + h - 2 );
				g.drawLine( x + w - 2, y + 2, x + w - 2, y + h - 3 );

				break;
			}
		}

		// Kinds not handled above, 8 included, draw no border.
		g.setColor( old );
	}

	private static void drawHorizontal( Widget g, Bitmap filler, Bitmap left, Bitmap right, int x, int y, int w )
	{
		int center = w - left.getWidth();

		if ( center > 0 )
		{
			int limit = x + filler.getWidth() + center;
			x += filler.getWidth();

			g.clipRect( x, y, center - filler.getWidth(), right.getHeight() );

			for ( int i = x, size = right.getWidth(); i < limit; i += size )
				g.paintWith( right, i, y );
		}
	}

	private static void drawVertical( Widget g, Bitmap filler, Bitmap left, Bitmap right, int x, int y, int h )
	{
		int center = h - left.getHeight();

		if ( center > 0 )
		{
			int limit = y + filler.getHeight() + center;
			y += filler.getHeight();

			g.clipRect( x, y, right.getWidth(), center - filler.getHeight() );

			for ( int i = y, size = right.getHeight(); i < limit; i += size )
				g.paintWith( right, x, i );
		}
	}

	static
	{
		shared = TileShape.createColored( 0x020202, 0xBBBBBB );
	}

	private int primary;
	private int secondary;
	private int tertiary;
	private int quaternary;

	private int width;
	private int height;
	private int count;
	private int kind;
	private boolean shadow;
	private boolean drawOutline = true;

	/**
	 * Builds a shadowed kind 2 shape with 10 by 10 corner arcs; its colour fields stay zero.
	 */
	public static TileShape create( int color, int type )
	{
		TileShape shape = new TileShape();
		shape.kind = 2;
		shape.shadow = true;
		shape.height = 10;
		shape.width = 10;
		return shape;
	}

	private static TileShape createSized( int w, int h, int color )
	{
		TileShape shape = new TileShape();
		shape.kind = 2;
		shape.shadow = false;
		shape.primary = color;
		shape.height = h;
		shape.width = w;
		return shape;
	}

	private static TileShape createColored( int primaryColor, int secondaryColor )
	{
		TileShape shape = new TileShape();
		shape.kind = 5;
		shape.shadow = false;
		shape.primary = primaryColor;
		shape.secondary = secondaryColor;
		return shape;
	}

	protected TileShape()
	{
	}

	public static TileShape getShared()
	{
		return shared;
	}
}
