package unnamed;

import java.lang.ref.WeakReference;

final class TilePainter implements Drawable
{
	private final Node bounds;
	private WeakReference cachedTile;

	private Drawable delegate;
	/**
	 * Net count of cache misses. Hits lower it, misses raise it, and at 5 caching stops for good,
	 * since the direct-paint branch never changes it.
	 */
	private int cacheScore;
	Layer overlay;

	public TilePainter(Node node)
	{
		bounds = node;
	}

	public TilePainter(Node node, Layer layer, Drawable old)
	{
		bounds = node;
		overlay = layer;
		delegate = old;
	}

	private static void paintTile(Fill fill, Widget g, int x, int y, int width, int height)
	{
		switch (fill.getType())
		{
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

			case 8:
			{
				g.setColor(fill.getSecondaryColor());
				g.drawArc(x, y, width, height);
				int aWidth = (int)(width * (1.0f - fill.getStretchX()));
				int aHeight = (int)(height * (1.0f - fill.getStretchY()));
				int aX = x + (width / 2 - aWidth);
				int aY = y + (height / 2 - aHeight);
				int size = (int)(Math.min(width, height) * fill.getRadiusRatio());
				g.drawShadow(fill.getColor(), fill.getSecondaryColor(), aX, aY, size, size);
				break;
			}

			default:
			{
				g.setColor(fill.getColor());
				g.drawAlpha(x, y, width, height, fill.getTint());
				break;
			}
		}
	}

	public final void paint(Widget g, Box clip)
	{
		// With a delegate set, the delegate paints and the overlay goes over it; the fill is ignored.
		if (delegate != null)
		{
			delegate.paint(g, clip);
			if (overlay != null)
				overlay.paint(g);
		}
		else
		{
			Fill fill = bounds.getFill();

			int x = clip.x;
			int y = clip.y;
			int width = clip.size.width;
			int height = clip.size.height;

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
							Bitmap pimp = null;

							if (cachedTile != null)
							{
								pimp = (Bitmap)cachedTile.get();

								if (pimp != null && pimp.getWidth() == width && pimp.getHeight() == height)
								{
									g.paintWith(pimp, x, y);

									if (cacheScore > 0)
										--cacheScore;

									return;
								}
							}

							++cacheScore;
							// A fresh tile is drawn at the origin and then blitted, so the cached
							// copy can be reused at any position.
							pimp = Bitmap.create(width, height, -1);
							paintTile(fill, pimp.getGraphics(), 0, 0, width, height);
							g.paintWith(pimp, x, y);
							cachedTile = new WeakReference(pimp);
						}
						else
							TilePainter.paintTile(fill, g, x, y, width, height);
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

				switch (fill.getType())
				{
					case 1:
					{
						// The scaled bitmap is stored back into the fill, so later paints of the
						// same size skip scaling.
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
						// Align values other than these five draw nothing.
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
