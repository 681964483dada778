/*
 * Paints a node's fill into a box, either through a delegate plus overlay or from the fill itself.
 * Fills without a bitmap become a tinted solid colour for types below 6, or generated tiles for
 * types 6 and up that this painter caches weakly. Bitmap fills are scaled, repeated or aligned by
 * type. A running miss score decides whether generated tiles are cached at all.
 */
package unnamed;

import java.lang.ref.WeakReference;

final class TilePainter implements Drawable
{
	private final Node node;
	/**
	 * Last generated tile, held weakly so the collector may drop it; it is reused only while its
	 * size equals the box.
	 */
	private WeakReference cachedTile;

	private Drawable delegate;
	/**
	 * Rises by one on each cache miss and falls by one on each hit, never below zero; at 5 caching
	 * stops for good, since the direct-paint branch leaves it unchanged. A box whose size changes
	 * on every call reaches 5 after five misses.
	 */
	private int cacheScore;
	Layer overlay;

	public TilePainter(Node node)
	{
		this.node = node;
	}

	public TilePainter(Node node, Layer layer, Drawable delegate)
	{
		this.node = node;
		overlay = layer;
		this.delegate = delegate;
	}

	private static void paintTile(Fill fill, Widget g, int x, int y, int width, int height)
	{
		switch (fill.getType())
		{
			// Types 6 and 7 differ only in the last flag passed to drawRgb.
			case 6:
			{
				g.drawRgb(fill.getPixels(), fill.getSecondaryColor(), x, y, width, height, false);
				break;
			}

			case 7:
			{
				g.drawRgb(fill.getPixels(), fill.getSecondaryColor(), x, y, width, height, true);
				break;
			}

			// The shadow's corner is the box middle moved back by one minus each stretch: width
			// 100 and stretch X 0.25 give aWidth 75 and aX = x - 25; its square side is the
			// smaller box side times the radius ratio.
			case 8:
			{
				g.setColor(fill.getSecondaryColor());
				g.fillAlphaRect(x, y, width, height);
				int aWidth = (int)(width * (1.0f - fill.getStretchX()));
				int aHeight = (int)(height * (1.0f - fill.getStretchY()));
				int aX = x + (width / 2 - aWidth);
				int aY = y + (height / 2 - aHeight);
				int size = (int)(Math.min(width, height) * fill.getRadiusRatio());
				g.drawShadow(fill.getColor(), fill.getSecondaryColor(), aX, aY, size, size);
				break;
			}

			// Types above 8 fall back to a tinted solid colour.
			default:
			{
				g.setColor(fill.getColor());
				g.drawAlpha(x, y, width, height, fill.getTint());
				break;
			}
		}
	}

	public final void paint(Widget g, Box box)
	{
		// With a delegate set, the delegate paints and the overlay goes over it; the fill is ignored.
		if (delegate != null)
		{
			delegate.paint(g, box);
			if (overlay != null)
				overlay.paint(g);
		}
		else
		{
			Fill fill = node.getFill();

			int x = box.x;
			int y = box.y;
			int width = box.size.width;
			int height = box.size.height;

			// A box with zero or negative width or height paints nothing.
			if (width > 0 && height > 0)
			{
				Bitmap bitmap = fill.getBitmap();

				if (bitmap == null)
				{
					if (fill.getType() >= 6)
					{
						// Reuse the cached tile unless it keeps missing
						if (cacheScore < 5)
						{
							Bitmap tile = null;

							if (cachedTile != null)
							{
								tile = (Bitmap)cachedTile.get();

								if (tile != null && tile.getWidth() == width && tile.getHeight() == height)
								{
									g.paintWith(tile, x, y);

									if (cacheScore > 0)
										--cacheScore;

									return;
								}
							}

							++cacheScore;
							tile = Bitmap.create(width, height, -1);
							paintTile(fill, tile.getGraphics(), 0, 0, width, height);
							g.paintWith(tile, x, y);
							cachedTile = new WeakReference(tile);
						}
						else
							paintTile(fill, g, x, y, width, height);
					}
					else
					{
						g.setColor(fill.getColor());
						g.drawAlpha(x, y, width, height, fill.getTint());
					}

					return;
				}

				int w = bitmap.getWidth();
				int h = bitmap.getHeight();

				// With a bitmap set, fill types outside 1 to 5 paint nothing.
				switch (fill.getType())
				{
					case 1:
					{
						// The scaled copy is stored back into the fill, so later calls at the same
						// size skip scaling.
						if (w != width || h != height)
							fill.setBitmap(bitmap.scaled(width, height), true);

						g.paintWith(fill.getBitmap(), x, y);

						break;
					}

					case 2:
					{
						// A copy starts at each tile step inside the box, so the last one covers any
						// remainder narrower than one tile.
						for (int l = 0; l < width; l += w)
							for (int s = 0; s < height; s += h)
								g.paintWith(fill.getBitmap(), x + l, y + s);

						break;
					}

					case 3:
					{
						for (int l = 0; l < height; l += h)
							g.paintWith(fill.getBitmap(), x, y + l);

						break;
					}

					case 4:
					{
						for (int l = 0; l < width; l += w)
							g.paintWith(fill.getBitmap(), x + l, y);

						break;
					}

					case 5:
					{
						// Any align value other than these five paints nothing.
						switch (fill.getAlign())
						{
							case -91:
							{
								g.paintWith(fill.getBitmap(), x + width / 2 - w / 2, y + height / 2 - h / 2);
								break;
							}

							case -93:
							{
								g.paintWith(fill.getBitmap(), x, y + height / 2 - h / 2);
								break;
							}

							case -92:
							{
								g.paintWith(fill.getBitmap(), x + width - w, y + height / 2 - h / 2);
								break;
							}

							case -95:
							{
								g.paintWith(fill.getBitmap(), x + width - w, y);
								break;
							}

							case -94:
							{
								g.paintWith(fill.getBitmap(), x + width - w, y + height - h);
								break;
							}
						}

						break;
					}
				}
			}
		}
	}
}
